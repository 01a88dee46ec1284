/*
 * Fills the viewModelFactory field of a PerguntaActivity. injectMembers takes a
 * ViewModelFactory<PerguntaViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.PerguntaViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerguntaActivity_MembersInjector
    implements MembersInjector<PerguntaActivity> {
  private final Provider<ViewModelFactory<PerguntaViewModel>> viewModelFactoryProvider;

  public PerguntaActivity_MembersInjector(
      Provider<ViewModelFactory<PerguntaViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PerguntaActivity> create(
      Provider<ViewModelFactory<PerguntaViewModel>> viewModelFactoryProvider) {
    return new PerguntaActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PerguntaActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      PerguntaActivity instance, ViewModelFactory<PerguntaViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
