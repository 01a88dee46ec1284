/*
 * Produces TermosDeUsoViewModel objects with their services in place. get() first calls
 * newTermosDeUsoViewModel to run the no-argument constructor. It then sets the RedeService,
 * UaaService and AuthService through BaseViewModel_MembersInjector, pulling a value from each
 * stored provider, and returns the view model. The static create is the entry point that takes the
 * three providers.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermosDeUsoViewModel_Factory implements Factory<TermosDeUsoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public TermosDeUsoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public TermosDeUsoViewModel get() {
    // The view model is constructed before injection, so none of the services exist yet inside the
    // TermosDeUsoViewModel constructor, and that constructor must not rely on them.
    TermosDeUsoViewModel instance = newTermosDeUsoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<TermosDeUsoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new TermosDeUsoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns a view model with no services set yet.
   */
  public static TermosDeUsoViewModel newTermosDeUsoViewModel() {
    return new TermosDeUsoViewModel();
  }
}
