/*
 * Fills the viewModelFactory field of a RemoverAmigoFragment through Dagger's MembersInjector
 * contract. The injector holds a Provider and asks it for a factory on each injectMembers call. It
 * then hands that value to the static setter, which can also be called directly when a factory is
 * already in hand.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.RemoverAmigoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoverAmigoFragment_MembersInjector implements MembersInjector<RemoverAmigoFragment> {
  private final Provider<ViewModelFactory<RemoverAmigoViewModel>> viewModelFactoryProvider;

  public RemoverAmigoFragment_MembersInjector(
      Provider<ViewModelFactory<RemoverAmigoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RemoverAmigoFragment> create(
      Provider<ViewModelFactory<RemoverAmigoViewModel>> viewModelFactoryProvider) {
    return new RemoverAmigoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RemoverAmigoFragment instance) {
    // A fresh get() runs on every call, so whether fragments share one factory depends on how the
    // provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RemoverAmigoFragment instance,
      ViewModelFactory<RemoverAmigoViewModel> viewModelFactory) {
    // The static setter writes the field directly, so the field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
