/*
 * Gives a HistoricoVacinasFragment its CadastroVacinasViewModel factory. injectMembers pulls one
 * from the Provider and passes it to the static setter, which assigns the fragment's field.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoricoVacinasFragment_MembersInjector implements MembersInjector<HistoricoVacinasFragment> {
  /**
   * Same factory type that ProximasDosesFragment_MembersInjector holds, so both fragments build
   * their view model through a CadastroVacinasViewModel factory.
   */
  private final Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider;

  public HistoricoVacinasFragment_MembersInjector(
      Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HistoricoVacinasFragment> create(
      Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider) {
    return new HistoricoVacinasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HistoricoVacinasFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct field write, which requires the fragment's viewModelFactory to be reachable from this
   * package.
   */
  public static void injectViewModelFactory(HistoricoVacinasFragment instance,
      ViewModelFactory<CadastroVacinasViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
