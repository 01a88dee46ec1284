/*
 * Fills in the RedeService, UaaService and AuthService fields of a ConvidarAmigoViewModel that
 * already exists. The work is done by the shared BaseViewModel_MembersInjector setters. Because
 * the providers are read on each call, injecting the same instance twice asks them twice and
 * overwrites the earlier values.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConvidarAmigoViewModel_MembersInjector implements MembersInjector<ConvidarAmigoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public ConvidarAmigoViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Equivalent to calling the constructor, but typed as the MembersInjector interface for callers
   * that only need injection.
   */
  public static MembersInjector<ConvidarAmigoViewModel> create(
      Provider<RedeService> serviceProvider, Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider) {
    return new ConvidarAmigoViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * The order matches the factory: the remote service first, then UaaService, then AuthService. A
   * provider that throws leaves the earlier assignments in place.
   */
  @Override
  public void injectMembers(ConvidarAmigoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
