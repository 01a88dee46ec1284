/*
 * Sets DetalheGrupoFragment's viewModelFactory to a ViewModelFactory for DetalheGrupoViewModel,
 * taken from the provider held since construction. injectMembers makes one get call per fragment
 * and delegates to injectViewModelFactory. That static method is a single field write with no
 * check, so it also works on its own for a factory obtained elsewhere.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.DetalheGrupoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetalheGrupoFragment_MembersInjector implements MembersInjector<DetalheGrupoFragment> {
  private final Provider<ViewModelFactory<DetalheGrupoViewModel>> viewModelFactoryProvider;

  public DetalheGrupoFragment_MembersInjector(
      Provider<ViewModelFactory<DetalheGrupoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DetalheGrupoFragment> create(
      Provider<ViewModelFactory<DetalheGrupoViewModel>> viewModelFactoryProvider) {
    return new DetalheGrupoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DetalheGrupoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DetalheGrupoFragment instance,
      ViewModelFactory<DetalheGrupoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
