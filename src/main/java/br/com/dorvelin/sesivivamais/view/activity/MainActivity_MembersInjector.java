/*
 * Fills the viewModelFactory field of a MainActivity. injectMembers takes a
 * ViewModelFactory<MainViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.MainViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory<MainViewModel>> viewModelFactoryProvider;

  public MainActivity_MembersInjector(
      Provider<ViewModelFactory<MainViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory<MainViewModel>> viewModelFactoryProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      MainActivity instance, ViewModelFactory<MainViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
