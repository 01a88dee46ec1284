/*
 * Supplies a SolicitacaoFragment with its ViewModelFactory for SolicitacaoViewModel. The instance
 * path, injectMembers, resolves the factory from the Provider held since construction and
 * delegates to the static setter. create is a static shorthand for the constructor, and the setter
 * alone serves callers that resolve the factory themselves.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.SolicitacaoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolicitacaoFragment_MembersInjector implements MembersInjector<SolicitacaoFragment> {
  private final Provider<ViewModelFactory<SolicitacaoViewModel>> viewModelFactoryProvider;

  public SolicitacaoFragment_MembersInjector(
      Provider<ViewModelFactory<SolicitacaoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SolicitacaoFragment> create(
      Provider<ViewModelFactory<SolicitacaoViewModel>> viewModelFactoryProvider) {
    return new SolicitacaoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SolicitacaoFragment instance) {
    // Each injection asks the provider again rather than caching a factory in this injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SolicitacaoFragment instance,
      ViewModelFactory<SolicitacaoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
