/*
 * Fills the viewModelFactory field of a TermosDeUsoActivity. injectMembers takes a
 * ViewModelFactory<TermosDeUsoViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.TermosDeUsoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermosDeUsoActivity_MembersInjector
    implements MembersInjector<TermosDeUsoActivity> {
  private final Provider<ViewModelFactory<TermosDeUsoViewModel>> viewModelFactoryProvider;

  public TermosDeUsoActivity_MembersInjector(
      Provider<ViewModelFactory<TermosDeUsoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TermosDeUsoActivity> create(
      Provider<ViewModelFactory<TermosDeUsoViewModel>> viewModelFactoryProvider) {
    return new TermosDeUsoActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TermosDeUsoActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      TermosDeUsoActivity instance, ViewModelFactory<TermosDeUsoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
