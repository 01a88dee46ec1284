/*
 * Writes a ViewModelFactory for AmigosViewModel into AmigosFragment's viewModelFactory field. The
 * provider is kept from construction, and create is a static shortcut to the constructor.
 * injectMembers fetches one factory per call and assigns it through the static
 * injectViewModelFactory, a direct field write that needs the field visible in this package.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.AmigosViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmigosFragment_MembersInjector implements MembersInjector<AmigosFragment> {
  private final Provider<ViewModelFactory<AmigosViewModel>> viewModelFactoryProvider;

  public AmigosFragment_MembersInjector(
      Provider<ViewModelFactory<AmigosViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AmigosFragment> create(
      Provider<ViewModelFactory<AmigosViewModel>> viewModelFactoryProvider) {
    return new AmigosFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AmigosFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AmigosFragment instance,
      ViewModelFactory<AmigosViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
