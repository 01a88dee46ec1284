/*
 * Injects the service fields of an AdicionarAmigosViewModel that already exists. It keeps one
 * Provider each for RedeService, UaaService and AuthService. On injectMembers it takes a value
 * from each and writes it with BaseViewModel_MembersInjector's static setters, since the fields
 * belong to the base class. This is the same work as the second half of
 * AdicionarAmigosViewModel_Factory.get(), without constructing anything.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdicionarAmigosViewModel_MembersInjector implements MembersInjector<AdicionarAmigosViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public AdicionarAmigosViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<AdicionarAmigosViewModel> create(
      Provider<RedeService> serviceProvider, Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider) {
    return new AdicionarAmigosViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  @Override
  public void injectMembers(AdicionarAmigosViewModel instance) {
    // Each call repeats all three assignments, so injecting twice replaces the earlier services.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
