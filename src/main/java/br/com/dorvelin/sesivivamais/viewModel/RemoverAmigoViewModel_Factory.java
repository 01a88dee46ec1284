/*
 * Builds RemoverAmigoViewModel objects on demand for Dagger. The three providers given to the
 * constructor or to create are stored. Each get call constructs a new view model, injects one
 * value from each provider through BaseViewModel_MembersInjector, and returns the injected object.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal"
})
public final class RemoverAmigoViewModel_Factory implements Factory<RemoverAmigoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public RemoverAmigoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public RemoverAmigoViewModel get() {
    RemoverAmigoViewModel instance = newRemoverAmigoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<RemoverAmigoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new RemoverAmigoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  public static RemoverAmigoViewModel newRemoverAmigoViewModel() {
    return new RemoverAmigoViewModel();
  }
}
