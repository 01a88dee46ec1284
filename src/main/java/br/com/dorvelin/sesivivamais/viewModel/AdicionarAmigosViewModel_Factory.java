/*
 * Builds AdicionarAmigosViewModel objects for Dagger. get() calls the no-argument constructor and
 * then fills the three fields declared on BaseViewModel (RedeService, UaaService, AuthService)
 * through BaseViewModel_MembersInjector's static setters. Each value is taken fresh from its
 * Provider. newAdicionarAmigosViewModel skips that step and returns an object whose service fields
 * are not set by this class.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdicionarAmigosViewModel_Factory implements Factory<AdicionarAmigosViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public AdicionarAmigosViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AdicionarAmigosViewModel get() {
    // The three services are assigned only after the constructor returns, so constructor code runs
    // before this injection sets them.
    AdicionarAmigosViewModel instance = new AdicionarAmigosViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<AdicionarAmigosViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new AdicionarAmigosViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns a bare instance and leaves service injection to the caller.
   */
  public static AdicionarAmigosViewModel newAdicionarAmigosViewModel() {
    return new AdicionarAmigosViewModel();
  }
}
