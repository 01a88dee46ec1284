/*
 * Writes the three inherited service fields into an EsqueceuSenhaViewModel that already exists.
 * The providers passed in are stored unchanged and read on every injectMembers call, so injecting
 * the same object twice replaces its services with whatever the providers return the second time.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EsqueceuSenhaViewModel_MembersInjector implements MembersInjector<EsqueceuSenhaViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public EsqueceuSenhaViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Does the same as the constructor, but returns the MembersInjector interface.
   */
  public static MembersInjector<EsqueceuSenhaViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new EsqueceuSenhaViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Sets RedeService first, then UaaService, then AuthService. An exception from any provider
   * leaves the earlier assignments in place.
   */
  @Override
  public void injectMembers(EsqueceuSenhaViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
