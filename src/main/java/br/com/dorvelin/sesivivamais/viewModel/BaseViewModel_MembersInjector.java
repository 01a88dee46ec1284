/*
 * Holds the static setters that write BaseViewModel's service, uaaService and authService fields.
 * The factories and injectors of AmigosViewModel, AdicionarAmigosViewModel, the vaccine view
 * models and ComentariosViewModel call these setters directly, since the fields live on
 * BaseViewModel. The instance method injectMembers does the same for a plain BaseViewModel,
 * drawing each value from its stored Provider.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public BaseViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<BaseViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new BaseViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    // The order is fixed, with RedeService first and AuthService last; if a get() throws, the
    // fields after it stay unchanged.
    injectService(instance, serviceProvider.get());
    injectUaaService(instance, uaaServiceProvider.get());
    injectAuthService(instance, authServiceProvider.get());
  }

  public static void injectService(BaseViewModel instance, RedeService service) {
    // The field is reached directly from another class, so it cannot be private.
    instance.service = service;
  }

  public static void injectUaaService(BaseViewModel instance, UaaService uaaService) {
    instance.uaaService = uaaService;
  }

  public static void injectAuthService(BaseViewModel instance, AuthService authService) {
    instance.authService = authService;
  }
}
