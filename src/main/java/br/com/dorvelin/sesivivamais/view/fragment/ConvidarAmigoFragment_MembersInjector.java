/*
 * Puts a ViewModelFactory for ConvidarAmigoViewModel into ConvidarAmigoFragment's viewModelFactory
 * field. One injector serves any number of fragments, since each injectMembers call makes its own
 * get call on the same provider. The static injectViewModelFactory performs the plain field
 * assignment, which needs the field visible from this package.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.ConvidarAmigoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConvidarAmigoFragment_MembersInjector implements MembersInjector<ConvidarAmigoFragment> {
  private final Provider<ViewModelFactory<ConvidarAmigoViewModel>> viewModelFactoryProvider;

  public ConvidarAmigoFragment_MembersInjector(
      Provider<ViewModelFactory<ConvidarAmigoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ConvidarAmigoFragment> create(
      Provider<ViewModelFactory<ConvidarAmigoViewModel>> viewModelFactoryProvider) {
    return new ConvidarAmigoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ConvidarAmigoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ConvidarAmigoFragment instance,
      ViewModelFactory<ConvidarAmigoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
