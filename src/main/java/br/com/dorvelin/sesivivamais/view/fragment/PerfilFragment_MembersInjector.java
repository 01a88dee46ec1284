/*
 * Gives a PerfilFragment its PerfilViewModel factory. injectMembers obtains the factory from the
 * Provider and the static setter stores it in the fragment's field.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.PerfilViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerfilFragment_MembersInjector implements MembersInjector<PerfilFragment> {
  /**
   * Asked for a factory once per injected fragment and never at construction.
   */
  private final Provider<ViewModelFactory<PerfilViewModel>> viewModelFactoryProvider;

  public PerfilFragment_MembersInjector(
      Provider<ViewModelFactory<PerfilViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PerfilFragment> create(
      Provider<ViewModelFactory<PerfilViewModel>> viewModelFactoryProvider) {
    return new PerfilFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PerfilFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Bare assignment: it replaces any factory already set and needs the field reachable from this
   * package.
   */
  public static void injectViewModelFactory(PerfilFragment instance,
      ViewModelFactory<PerfilViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
