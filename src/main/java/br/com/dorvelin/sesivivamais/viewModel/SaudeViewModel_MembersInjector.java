/*
 * Completes a SaudeViewModel built outside this class by injecting three services, as the
 * MembersInjector for that type. The stored providers are resolved inside injectMembers, one per
 * dependency. Each value is handed to BaseViewModel_MembersInjector, which SaudeViewModel_Factory
 * also uses after constructing its own instances.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class SaudeViewModel_MembersInjector implements MembersInjector<SaudeViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public SaudeViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<SaudeViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new SaudeViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  @Override
  public void injectMembers(SaudeViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
