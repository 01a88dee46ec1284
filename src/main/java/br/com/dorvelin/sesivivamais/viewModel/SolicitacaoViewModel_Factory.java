/*
 * Builds SolicitacaoViewModel instances with their services already set, for Dagger. get() creates
 * the view model through its no-argument constructor. It then sets the RedeService, UaaService and
 * AuthService through BaseViewModel_MembersInjector and returns the view model. create wraps the
 * three providers in a factory, and newSolicitacaoViewModel exposes the construction step on its
 * own.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolicitacaoViewModel_Factory implements Factory<SolicitacaoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public SolicitacaoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public SolicitacaoViewModel get() {
    // The object is built before any service is set, so the three services are still unset while
    // the SolicitacaoViewModel constructor runs, and that constructor cannot rely on them.
    SolicitacaoViewModel instance = newSolicitacaoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<SolicitacaoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new SolicitacaoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns a view model whose services stay unset until something injects them.
   */
  public static SolicitacaoViewModel newSolicitacaoViewModel() {
    return new SolicitacaoViewModel();
  }
}
