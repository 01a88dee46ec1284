/*
 * Creates SearchFeedViewModel objects for Dagger with their three services injected. The factory
 * keeps the providers given at construction. Each get call builds a new view model with the
 * no-argument constructor, resolves the service, uaaService and authService providers in turn,
 * passes each value to BaseViewModel_MembersInjector, and returns the instance.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class SearchFeedViewModel_Factory implements Factory<SearchFeedViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public SearchFeedViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public SearchFeedViewModel get() {
    SearchFeedViewModel instance = newSearchFeedViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * Static counterpart to the constructor that returns the Factory interface type, so callers need
   * not refer to this class beyond this method.
   */
  public static Factory<SearchFeedViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new SearchFeedViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  public static SearchFeedViewModel newSearchFeedViewModel() {
    return new SearchFeedViewModel();
  }
}
