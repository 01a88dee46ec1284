/*
 * Puts a MeusGruposViewModel factory into a MeusGruposFragment. injectMembers reads the factory
 * from the Provider at injection time and delegates the field write to the static setter.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.MeusGruposViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeusGruposFragment_MembersInjector implements MembersInjector<MeusGruposFragment> {
  /**
   * Read lazily, one get() per injectMembers call, never in the constructor or in create.
   */
  private final Provider<ViewModelFactory<MeusGruposViewModel>> viewModelFactoryProvider;

  public MeusGruposFragment_MembersInjector(
      Provider<ViewModelFactory<MeusGruposViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MeusGruposFragment> create(
      Provider<ViewModelFactory<MeusGruposViewModel>> viewModelFactoryProvider) {
    return new MeusGruposFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MeusGruposFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The fragment's viewModelFactory must be visible from this package for this assignment. A
   * second call replaces the earlier factory.
   */
  public static void injectViewModelFactory(MeusGruposFragment instance,
      ViewModelFactory<MeusGruposViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
