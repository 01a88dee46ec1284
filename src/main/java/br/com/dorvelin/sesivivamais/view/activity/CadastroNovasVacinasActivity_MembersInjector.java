/*
 * Fills the viewModelFactory field of a CadastroNovasVacinasActivity. injectMembers takes a
 * ViewModelFactory<CadastroNovasVacinasViewModel> from the held Provider and passes it to the
 * static injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.CadastroNovasVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CadastroNovasVacinasActivity_MembersInjector
    implements MembersInjector<CadastroNovasVacinasActivity> {
  private final Provider<ViewModelFactory<CadastroNovasVacinasViewModel>> viewModelFactoryProvider;

  public CadastroNovasVacinasActivity_MembersInjector(
      Provider<ViewModelFactory<CadastroNovasVacinasViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CadastroNovasVacinasActivity> create(
      Provider<ViewModelFactory<CadastroNovasVacinasViewModel>> viewModelFactoryProvider) {
    return new CadastroNovasVacinasActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CadastroNovasVacinasActivity instance) {
    // The provider is asked anew on each call, so injecting twice may store a different factory
    // object, depending on how the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without a Provider; there
   * is no null check, so null is stored as given.
   */
  public static void injectViewModelFactory(
      CadastroNovasVacinasActivity instance,
      ViewModelFactory<CadastroNovasVacinasViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
