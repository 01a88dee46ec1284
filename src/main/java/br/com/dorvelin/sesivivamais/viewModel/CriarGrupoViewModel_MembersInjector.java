/*
 * Injects the inherited service fields into a CriarGrupoViewModel that was constructed elsewhere.
 * Values come from the three stored providers at the moment injectMembers runs, not when this
 * injector is created. The assignment itself is left to BaseViewModel_MembersInjector.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CriarGrupoViewModel_MembersInjector implements MembersInjector<CriarGrupoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public CriarGrupoViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Same result as the constructor, but exposed through the MembersInjector interface.
   */
  public static MembersInjector<CriarGrupoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new CriarGrupoViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Assigns RedeService, UaaService and AuthService in that order. If one provider fails, the
   * fields set before it are already on the instance.
   */
  @Override
  public void injectMembers(CriarGrupoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
