/*
 * Fills the viewModelFactory field of a PrimeiroAcessoActivity. injectMembers takes a
 * ViewModelFactory<PrimeiroAcessoViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.PrimeiroAcessoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimeiroAcessoActivity_MembersInjector
    implements MembersInjector<PrimeiroAcessoActivity> {
  private final Provider<ViewModelFactory<PrimeiroAcessoViewModel>> viewModelFactoryProvider;

  public PrimeiroAcessoActivity_MembersInjector(
      Provider<ViewModelFactory<PrimeiroAcessoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PrimeiroAcessoActivity> create(
      Provider<ViewModelFactory<PrimeiroAcessoViewModel>> viewModelFactoryProvider) {
    return new PrimeiroAcessoActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PrimeiroAcessoActivity instance) {
    // The provider is asked anew on each call, so injecting the same activity twice may store a
    // different factory object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      PrimeiroAcessoActivity instance,
      ViewModelFactory<PrimeiroAcessoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
