/*
 * Produces ConvidarAmigoViewModel objects with their services in place. get builds one through the
 * no-argument constructor and then fills the three inherited service fields from the stored
 * providers. The providers are not resolved when this object is built, so every get call asks them
 * again.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConvidarAmigoViewModel_Factory implements Factory<ConvidarAmigoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public ConvidarAmigoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * The constructor runs before any field is set, so code inside it cannot use the services. If a
   * provider throws partway through, the half-filled instance is dropped and nothing is returned.
   */
  @Override
  public ConvidarAmigoViewModel get() {
    ConvidarAmigoViewModel instance = newConvidarAmigoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * Gives callers the Factory interface instead of this concrete class.
   */
  public static Factory<ConvidarAmigoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new ConvidarAmigoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * The instance returned here has none of the three service fields set. Use get when the services
   * are needed.
   */
  public static ConvidarAmigoViewModel newConvidarAmigoViewModel() {
    return new ConvidarAmigoViewModel();
  }
}
