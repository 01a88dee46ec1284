/*
 * Sets the three service dependencies of a SearchFeedViewModel that has already been built, under
 * Dagger's MembersInjector contract. The three providers are stored once, when the injector is
 * made. Each injectMembers call takes one value from every provider and passes it to the static
 * methods of BaseViewModel_MembersInjector, so the assignment logic for these base-class fields
 * stays in one shared place.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFeedViewModel_MembersInjector implements MembersInjector<SearchFeedViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public SearchFeedViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<SearchFeedViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new SearchFeedViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  @Override
  public void injectMembers(SearchFeedViewModel instance) {
    // The providers are asked again on every call, so whether view models share service instances
    // depends on how those providers are bound, not on this class.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
