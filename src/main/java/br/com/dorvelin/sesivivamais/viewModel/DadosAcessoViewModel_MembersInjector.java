/*
 * Populates the three base-class service fields of a DadosAcessoViewModel that was built outside
 * this class. The providers are held as given and only consulted when injectMembers is called. The
 * actual field writes go through BaseViewModel_MembersInjector.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DadosAcessoViewModel_MembersInjector implements MembersInjector<DadosAcessoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public DadosAcessoViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Same as the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<DadosAcessoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new DadosAcessoViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Sets the remote service, then UaaService, then AuthService. A provider failure leaves the
   * earlier fields assigned and the later ones untouched.
   */
  @Override
  public void injectMembers(DadosAcessoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
