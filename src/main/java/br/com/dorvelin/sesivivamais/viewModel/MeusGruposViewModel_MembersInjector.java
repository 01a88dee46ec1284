/*
 * Injects the three service fields of an existing MeusGruposViewModel, taking each from its
 * provider and writing it through BaseViewModel_MembersInjector. The class has no static setters
 * of its own because the view model receives no fields beyond those of its base class. The
 * constructor and create() only store the three providers for later use by injectMembers.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeusGruposViewModel_MembersInjector implements MembersInjector<MeusGruposViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public MeusGruposViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<MeusGruposViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new MeusGruposViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Providers are read when this runs, not when the injector is built, so repeated calls receive
   * whatever each provider returns at that time.
   */
  @Override
  public void injectMembers(MeusGruposViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
