/*
 * Injects an IgevFragment's viewModelFactory with an IgevViewModel factory. The factory is taken
 * from the Provider on each injectMembers call and is then written straight into the fragment.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.IgevViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IgevFragment_MembersInjector implements MembersInjector<IgevFragment> {
  /**
   * Held for the injector's life and queried once per injected fragment.
   */
  private final Provider<ViewModelFactory<IgevViewModel>> viewModelFactoryProvider;

  public IgevFragment_MembersInjector(
      Provider<ViewModelFactory<IgevViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IgevFragment> create(
      Provider<ViewModelFactory<IgevViewModel>> viewModelFactoryProvider) {
    return new IgevFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IgevFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Overwrites any factory the fragment already holds, since it is a bare assignment.
   */
  public static void injectViewModelFactory(IgevFragment instance,
      ViewModelFactory<IgevViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
