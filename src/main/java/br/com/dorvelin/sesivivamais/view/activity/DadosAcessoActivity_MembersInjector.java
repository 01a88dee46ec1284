/*
 * Fills the viewModelFactory field of a DadosAcessoActivity. injectMembers takes a
 * ViewModelFactory<DadosAcessoViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.DadosAcessoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DadosAcessoActivity_MembersInjector
    implements MembersInjector<DadosAcessoActivity> {
  private final Provider<ViewModelFactory<DadosAcessoViewModel>> viewModelFactoryProvider;

  public DadosAcessoActivity_MembersInjector(
      Provider<ViewModelFactory<DadosAcessoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DadosAcessoActivity> create(
      Provider<ViewModelFactory<DadosAcessoViewModel>> viewModelFactoryProvider) {
    return new DadosAcessoActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DadosAcessoActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      DadosAcessoActivity instance, ViewModelFactory<DadosAcessoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
