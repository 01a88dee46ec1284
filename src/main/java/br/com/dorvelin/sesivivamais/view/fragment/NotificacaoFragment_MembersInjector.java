/*
 * Sets a NotificacaoFragment's viewModelFactory to a NotificacaoViewModel factory. Each
 * injectMembers call fetches a factory from the Provider and assigns it through the static setter,
 * so injection is one field write.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.NotificacaoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificacaoFragment_MembersInjector implements MembersInjector<NotificacaoFragment> {
  /**
   * Only consulted inside injectMembers, so this injector holds no factory of its own.
   */
  private final Provider<ViewModelFactory<NotificacaoViewModel>> viewModelFactoryProvider;

  public NotificacaoFragment_MembersInjector(
      Provider<ViewModelFactory<NotificacaoViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificacaoFragment> create(
      Provider<ViewModelFactory<NotificacaoViewModel>> viewModelFactoryProvider) {
    return new NotificacaoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificacaoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * No null check, so whatever the Provider yields, null included, ends up in the fragment.
   */
  public static void injectViewModelFactory(NotificacaoFragment instance,
      ViewModelFactory<NotificacaoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
