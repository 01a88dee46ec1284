/*
 * Sets AdicionarAmigosFragment's lateinit viewModelFactory, which its onCreate reads right after
 * graph.inject. The factory comes from a provider held since construction.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.AdicionarAmigosViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdicionarAmigosFragment_MembersInjector implements MembersInjector<AdicionarAmigosFragment> {
  private final Provider<ViewModelFactory<AdicionarAmigosViewModel>> viewModelFactoryProvider;

  public AdicionarAmigosFragment_MembersInjector(
      Provider<ViewModelFactory<AdicionarAmigosViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AdicionarAmigosFragment> create(
      Provider<ViewModelFactory<AdicionarAmigosViewModel>> viewModelFactoryProvider) {
    return new AdicionarAmigosFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AdicionarAmigosFragment instance) {
    // Each call asks the provider once and hands the result to the static setter, which a caller
    // already holding a factory can also use without any provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AdicionarAmigosFragment instance,
      ViewModelFactory<AdicionarAmigosViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
