/*
 * Assigns CadastroVacinasFragment's viewModelFactory, typed for CadastroVacinasViewModel, from a
 * provider kept since construction. Nothing runs at construction or in create; the provider is
 * first asked in injectMembers, once per call. The result goes to the static
 * injectViewModelFactory, which can also be called directly with a factory already in hand.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CadastroVacinasFragment_MembersInjector implements MembersInjector<CadastroVacinasFragment> {
  private final Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider;

  public CadastroVacinasFragment_MembersInjector(
      Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CadastroVacinasFragment> create(
      Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider) {
    return new CadastroVacinasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CadastroVacinasFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CadastroVacinasFragment instance,
      ViewModelFactory<CadastroVacinasViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
