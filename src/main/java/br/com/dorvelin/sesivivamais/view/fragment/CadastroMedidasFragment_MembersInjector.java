/*
 * Gives CadastroMedidasFragment the factory for its SaudeViewModel. injectMembers calls the stored
 * provider's get once per injected fragment and passes the result on. injectViewModelFactory only
 * writes the viewModelFactory field, with no null check, so a null factory is stored as is.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.SaudeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CadastroMedidasFragment_MembersInjector implements MembersInjector<CadastroMedidasFragment> {
  private final Provider<ViewModelFactory<SaudeViewModel>> viewModelFactoryProvider;

  public CadastroMedidasFragment_MembersInjector(
      Provider<ViewModelFactory<SaudeViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CadastroMedidasFragment> create(
      Provider<ViewModelFactory<SaudeViewModel>> viewModelFactoryProvider) {
    return new CadastroMedidasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CadastroMedidasFragment instance) {
    // Injecting the same fragment twice overwrites the field with whatever the provider returns
    // the second time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CadastroMedidasFragment instance,
      ViewModelFactory<SaudeViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
