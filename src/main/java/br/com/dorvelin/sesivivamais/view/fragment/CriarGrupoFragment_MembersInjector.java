/*
 * Supplies CriarGrupoFragment with the factory for CriarGrupoViewModel by assigning its
 * viewModelFactory field through the static injectViewModelFactory.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.CriarGrupoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CriarGrupoFragment_MembersInjector implements MembersInjector<CriarGrupoFragment> {
  private final Provider<ViewModelFactory<CriarGrupoViewModel>> viewModelFactoryProvider;

  public CriarGrupoFragment_MembersInjector(
      Provider<ViewModelFactory<CriarGrupoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CriarGrupoFragment> create(
      Provider<ViewModelFactory<CriarGrupoViewModel>> viewModelFactoryProvider) {
    return new CriarGrupoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CriarGrupoFragment instance) {
    // The factory is fetched here, at injection time, not when the injector is made, so the
    // provider's get runs once for every fragment injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CriarGrupoFragment instance,
      ViewModelFactory<CriarGrupoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
