/*
 * Sets the viewModelFactory field of a SaudeFragment, typed for SaudeViewModel, following Dagger's
 * MembersInjector contract. injectMembers pulls one factory from the stored Provider and passes it
 * to the static injectViewModelFactory. That setter only assigns the field and can be used on its
 * own when the factory is already resolved.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.SaudeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaudeFragment_MembersInjector implements MembersInjector<SaudeFragment> {
  private final Provider<ViewModelFactory<SaudeViewModel>> viewModelFactoryProvider;

  public SaudeFragment_MembersInjector(
      Provider<ViewModelFactory<SaudeViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SaudeFragment> create(
      Provider<ViewModelFactory<SaudeViewModel>> viewModelFactoryProvider) {
    return new SaudeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SaudeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SaudeFragment instance,
      ViewModelFactory<SaudeViewModel> viewModelFactory) {
    // Overwrites any earlier value, and a null argument is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
