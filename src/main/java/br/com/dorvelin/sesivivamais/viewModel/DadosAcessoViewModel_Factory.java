/*
 * Builds DadosAcessoViewModel instances ready for use. get constructs the object without arguments
 * and then pushes a RedeService, a UaaService and an AuthService into it through the base-class
 * setters. Each get call reads all three providers again, so whether instances share a service
 * depends on how the providers are bound.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DadosAcessoViewModel_Factory implements Factory<DadosAcessoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public DadosAcessoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Injection happens only after construction, so the constructor sees every service field unset.
   * If a provider throws, the new object is discarded.
   */
  @Override
  public DadosAcessoViewModel get() {
    DadosAcessoViewModel instance = newDadosAcessoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * Returns the factory as its interface type.
   */
  public static Factory<DadosAcessoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new DadosAcessoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Builds the object without injection, so all three service fields stay unset until something
   * assigns them.
   */
  public static DadosAcessoViewModel newDadosAcessoViewModel() {
    return new DadosAcessoViewModel();
  }
}
