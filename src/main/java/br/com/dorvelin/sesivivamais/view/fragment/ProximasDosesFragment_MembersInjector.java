/*
 * Injects a ProximasDosesFragment with a CadastroVacinasViewModel factory. This is the same
 * factory type HistoricoVacinasFragment uses, taken from a Provider at each injectMembers call and
 * written through the static setter.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProximasDosesFragment_MembersInjector implements MembersInjector<ProximasDosesFragment> {
  /**
   * Consulted only when a fragment is injected, one get() per call.
   */
  private final Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider;

  public ProximasDosesFragment_MembersInjector(
      Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProximasDosesFragment> create(
      Provider<ViewModelFactory<CadastroVacinasViewModel>> viewModelFactoryProvider) {
    return new ProximasDosesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProximasDosesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain field write with no null check, so the fragment's field must be visible from this
   * package.
   */
  public static void injectViewModelFactory(ProximasDosesFragment instance,
      ViewModelFactory<CadastroVacinasViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
