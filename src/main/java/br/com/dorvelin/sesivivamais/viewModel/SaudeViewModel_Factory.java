/*
 * Supplies SaudeViewModel instances to Dagger with their services attached. get constructs the
 * view model through newSaudeViewModel, then passes it one value from each stored provider in the
 * order service, uaaService, authService. The providers themselves are fixed when the factory is
 * created.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class SaudeViewModel_Factory implements Factory<SaudeViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public SaudeViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public SaudeViewModel get() {
    SaudeViewModel instance = newSaudeViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  public static Factory<SaudeViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new SaudeViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Plain construction with no injection. get wraps this with the three inject calls, and a new
   * object is returned on every call because new runs each time.
   */
  public static SaudeViewModel newSaudeViewModel() {
    return new SaudeViewModel();
  }
}
