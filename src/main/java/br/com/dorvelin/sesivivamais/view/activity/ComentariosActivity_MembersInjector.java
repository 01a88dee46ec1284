/*
 * Fills the viewModelFactory field of a ComentariosActivity. injectMembers takes a
 * ViewModelFactory<ComentariosViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.ComentariosViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComentariosActivity_MembersInjector
    implements MembersInjector<ComentariosActivity> {
  private final Provider<ViewModelFactory<ComentariosViewModel>> viewModelFactoryProvider;

  public ComentariosActivity_MembersInjector(
      Provider<ViewModelFactory<ComentariosViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ComentariosActivity> create(
      Provider<ViewModelFactory<ComentariosViewModel>> viewModelFactoryProvider) {
    return new ComentariosActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ComentariosActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      ComentariosActivity instance, ViewModelFactory<ComentariosViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
