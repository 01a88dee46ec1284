/*
 * Fills the viewModelFactory field of an EsqueceuSenhaActivity. injectMembers takes a
 * ViewModelFactory<EsqueceuSenhaViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.EsqueceuSenhaViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EsqueceuSenhaActivity_MembersInjector
    implements MembersInjector<EsqueceuSenhaActivity> {
  private final Provider<ViewModelFactory<EsqueceuSenhaViewModel>> viewModelFactoryProvider;

  public EsqueceuSenhaActivity_MembersInjector(
      Provider<ViewModelFactory<EsqueceuSenhaViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EsqueceuSenhaActivity> create(
      Provider<ViewModelFactory<EsqueceuSenhaViewModel>> viewModelFactoryProvider) {
    return new EsqueceuSenhaActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EsqueceuSenhaActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      EsqueceuSenhaActivity instance, ViewModelFactory<EsqueceuSenhaViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
