/*
 * Supplies EsqueceuSenhaViewModel instances whose service fields are already filled. get creates
 * the object through its empty constructor, then calls the three BaseViewModel_MembersInjector
 * setters with values taken from the providers at that moment. Repeated get calls consult the
 * providers each time, and every call returns a separate view model object.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EsqueceuSenhaViewModel_Factory implements Factory<EsqueceuSenhaViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public EsqueceuSenhaViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * The constructor runs first, so during it every service field is still unset. A failing
   * provider aborts the call, and no instance reaches the caller.
   */
  @Override
  public EsqueceuSenhaViewModel get() {
    EsqueceuSenhaViewModel instance = newEsqueceuSenhaViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * Lets callers hold the factory through the Factory interface.
   */
  public static Factory<EsqueceuSenhaViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new EsqueceuSenhaViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns a raw instance. Someone else must still inject the three services before they can be
   * used.
   */
  public static EsqueceuSenhaViewModel newEsqueceuSenhaViewModel() {
    return new EsqueceuSenhaViewModel();
  }
}
