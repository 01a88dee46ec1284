/*
 * Creates PrimeiroAcessoViewModel objects with their three services already in place, as a Dagger
 * Factory. Its only state is the three providers set at construction. get calls
 * newPrimeiroAcessoViewModel and then injects one value from each provider. If a provider throws
 * inside get, the view model is never returned.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class PrimeiroAcessoViewModel_Factory implements Factory<PrimeiroAcessoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public PrimeiroAcessoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public PrimeiroAcessoViewModel get() {
    PrimeiroAcessoViewModel instance = newPrimeiroAcessoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<PrimeiroAcessoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new PrimeiroAcessoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  public static PrimeiroAcessoViewModel newPrimeiroAcessoViewModel() {
    return new PrimeiroAcessoViewModel();
  }
}
