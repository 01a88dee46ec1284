/*
 * Supplies a HomeFragment with its HomeViewModel factory. injectMembers asks the Provider for a
 * factory and stores it in the fragment through the static setter.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Not read until injectMembers runs, so creating this injector does no lookup.
   */
  private final Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider;

  public HomeFragment_MembersInjector(
      Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so that it can assign the field of any HomeFragment without an injector instance; no
   * null check is made.
   */
  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelFactory<HomeViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
