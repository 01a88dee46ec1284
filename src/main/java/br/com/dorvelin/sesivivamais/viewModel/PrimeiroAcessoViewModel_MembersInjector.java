/*
 * Applies member injection to an existing PrimeiroAcessoViewModel through Dagger's
 * MembersInjector. It keeps three providers, and in injectMembers gets one value from each. Each
 * value goes to the BaseViewModel_MembersInjector methods that PrimeiroAcessoViewModel_Factory
 * also calls after constructing an instance.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class PrimeiroAcessoViewModel_MembersInjector implements MembersInjector<PrimeiroAcessoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public PrimeiroAcessoViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<PrimeiroAcessoViewModel> create(
      Provider<RedeService> serviceProvider, Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider) {
    return new PrimeiroAcessoViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  @Override
  public void injectMembers(PrimeiroAcessoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
