/*
 * Creates AmigosViewModel instances and wires their base-class services. get() constructs with the
 * no-argument constructor, then hands RedeService, UaaService and AuthService, each drawn from its
 * own Provider at that moment, to BaseViewModel_MembersInjector's static setters. create wraps the
 * constructor for static use, and newAmigosViewModel returns an instance with none of the three
 * services set by this class.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmigosViewModel_Factory implements Factory<AmigosViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public AmigosViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AmigosViewModel get() {
    // Field injection happens after construction, so this factory has not yet set the services
    // while the AmigosViewModel constructor runs.
    AmigosViewModel instance = new AmigosViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<AmigosViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new AmigosViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  public static AmigosViewModel newAmigosViewModel() {
    return new AmigosViewModel();
  }
}
