/*
 * Performs field injection on an existing CadastroVacinasViewModel. The three providers stored at
 * construction are each read once per injectMembers call. Their results go to
 * BaseViewModel_MembersInjector's static setters because the service, uaaService and authService
 * fields are declared on BaseViewModel. The effect equals the injection half of
 * CadastroVacinasViewModel_Factory.get().
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CadastroVacinasViewModel_MembersInjector implements MembersInjector<CadastroVacinasViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public CadastroVacinasViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<CadastroVacinasViewModel> create(
      Provider<RedeService> serviceProvider, Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider) {
    return new CadastroVacinasViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  @Override
  public void injectMembers(CadastroVacinasViewModel instance) {
    // RedeService is set first and AuthService last, and an exception from a provider leaves the
    // remaining fields untouched.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
