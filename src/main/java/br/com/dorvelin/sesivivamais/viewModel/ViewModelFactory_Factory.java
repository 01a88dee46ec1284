/*
 * Supplies a ViewModelFactory for any BaseViewModel subtype T. Each get() takes one view model
 * from the stored provider and wraps it in a new ViewModelFactory.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactory_Factory<T extends BaseViewModel> implements Factory<ViewModelFactory<T>> {
  private final Provider<T> viewModelProvider;

  public ViewModelFactory_Factory(Provider<T> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelFactory<T> get() {
    // A separate ViewModelFactory is built on every call, and it holds whatever view model the
    // provider returns at that moment.
    return new ViewModelFactory<T>(viewModelProvider.get());
  }

  public static <T extends BaseViewModel> Factory<ViewModelFactory<T>> create(
      Provider<T> viewModelProvider) {
    return new ViewModelFactory_Factory<T>(viewModelProvider);
  }
}
