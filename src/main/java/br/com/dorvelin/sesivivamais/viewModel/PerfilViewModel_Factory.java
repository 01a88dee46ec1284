/*
 * Builds ready-to-use PerfilViewModel objects for Dagger. get creates an instance through the
 * no-argument constructor, then hands it one value from each of the three stored providers, in the
 * same order as PerfilViewModel_MembersInjector. The providers are kept, not resolved, when the
 * factory is built.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class PerfilViewModel_Factory implements Factory<PerfilViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public PerfilViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public PerfilViewModel get() {
    PerfilViewModel instance = newPerfilViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<PerfilViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new PerfilViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  public static PerfilViewModel newPerfilViewModel() {
    return new PerfilViewModel();
  }
}
