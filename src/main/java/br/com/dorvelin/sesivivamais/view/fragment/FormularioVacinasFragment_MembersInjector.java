/*
 * Sets the viewModelFactory field of a FormularioVacinasFragment under Dagger's MembersInjector
 * contract. The factory for CadastroNovasVacinasViewModel comes from a Provider, which is asked
 * again each time a fragment is injected.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.CadastroNovasVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormularioVacinasFragment_MembersInjector implements MembersInjector<FormularioVacinasFragment> {
  /**
   * Read only in injectMembers and never at construction, so no factory is fetched until a
   * fragment is injected.
   */
  private final Provider<ViewModelFactory<CadastroNovasVacinasViewModel>> viewModelFactoryProvider;

  public FormularioVacinasFragment_MembersInjector(
      Provider<ViewModelFactory<CadastroNovasVacinasViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FormularioVacinasFragment> create(
      Provider<ViewModelFactory<CadastroNovasVacinasViewModel>> viewModelFactoryProvider) {
    return new FormularioVacinasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FormularioVacinasFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's viewModelFactory must be visible from this
   * package. Callers that already hold a factory can use this without a Provider.
   */
  public static void injectViewModelFactory(FormularioVacinasFragment instance,
      ViewModelFactory<CadastroNovasVacinasViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
