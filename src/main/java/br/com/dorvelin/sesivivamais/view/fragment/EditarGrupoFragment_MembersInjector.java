/*
 * Injects EditarGrupoFragment's viewModelFactory, a ViewModelFactory for EditarGrupoViewModel. The
 * create method and the constructor both just keep the provider, which is asked for a factory only
 * in injectMembers, once per call. injectViewModelFactory then stores the factory directly in the
 * fragment's field, which has to be visible from this package.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.EditarGrupoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditarGrupoFragment_MembersInjector implements MembersInjector<EditarGrupoFragment> {
  private final Provider<ViewModelFactory<EditarGrupoViewModel>> viewModelFactoryProvider;

  public EditarGrupoFragment_MembersInjector(
      Provider<ViewModelFactory<EditarGrupoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditarGrupoFragment> create(
      Provider<ViewModelFactory<EditarGrupoViewModel>> viewModelFactoryProvider) {
    return new EditarGrupoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditarGrupoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditarGrupoFragment instance,
      ViewModelFactory<EditarGrupoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
