/*
 * Builds NotificacaoViewModel objects whose injected state is only the three service fields of the
 * base class, written through BaseViewModel_MembersInjector; there is no database or
 * SharedPreferences provider. get() creates a new instance every time and reads each stored
 * provider once during that call.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificacaoViewModel_Factory implements Factory<NotificacaoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public NotificacaoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public NotificacaoViewModel get() {
    // A fresh object per call; the factory retains none of them.
    NotificacaoViewModel instance = new NotificacaoViewModel();
    // A null provider handed to the constructor is detected only here, as a NullPointerException.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<NotificacaoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new NotificacaoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns the view model without injecting anything, so the service fields stay as the
   * constructor leaves them.
   */
  public static NotificacaoViewModel newNotificacaoViewModel() {
    return new NotificacaoViewModel();
  }
}
