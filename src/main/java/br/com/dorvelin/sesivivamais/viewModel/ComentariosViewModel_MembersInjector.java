/*
 * Sets the three service fields that ComentariosViewModel inherits, on an instance that was
 * already constructed somewhere else. The providers are only stored here. Each injectMembers call
 * asks every provider again and passes the results to the shared setters in
 * BaseViewModel_MembersInjector.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComentariosViewModel_MembersInjector implements MembersInjector<ComentariosViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public ComentariosViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface, so callers never
   * need to name this class.
   */
  public static MembersInjector<ComentariosViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new ComentariosViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Fields are set in the order RedeService, UaaService, AuthService. If a provider throws, the
   * fields set before it stay on the instance and the later ones are not touched.
   */
  @Override
  public void injectMembers(ComentariosViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
