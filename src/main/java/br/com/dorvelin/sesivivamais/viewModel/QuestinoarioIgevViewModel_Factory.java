/*
 * Supplies QuestinoarioIgevViewModel instances for Dagger, each one built and then injected with
 * three services. The factory stores the providers unchanged. get creates the object with
 * newQuestinoarioIgevViewModel, sets service, uaaService and authService through
 * BaseViewModel_MembersInjector in that order, and returns it. create is a static shortcut to the
 * constructor.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class QuestinoarioIgevViewModel_Factory implements Factory<QuestinoarioIgevViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public QuestinoarioIgevViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public QuestinoarioIgevViewModel get() {
    QuestinoarioIgevViewModel instance = newQuestinoarioIgevViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<QuestinoarioIgevViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new QuestinoarioIgevViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns a new instance with no services passed in. get relies on it for construction and then
   * supplies the three services.
   */
  public static QuestinoarioIgevViewModel newQuestinoarioIgevViewModel() {
    return new QuestinoarioIgevViewModel();
  }
}
