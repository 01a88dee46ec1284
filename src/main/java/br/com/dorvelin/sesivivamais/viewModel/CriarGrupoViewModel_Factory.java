/*
 * Creates CriarGrupoViewModel instances in two steps. First it calls the plain constructor, then
 * it assigns the three base-class services taken from the providers held in the fields. The
 * setters are the same static ones the members injector for this class uses, so both paths leave
 * an instance in the same state.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CriarGrupoViewModel_Factory implements Factory<CriarGrupoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public CriarGrupoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * The constructor finishes before any service is assigned, so it cannot depend on them. An
   * exception from any provider stops the build, and the caller gets no instance.
   */
  @Override
  public CriarGrupoViewModel get() {
    CriarGrupoViewModel instance = newCriarGrupoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * Wraps construction behind the Factory interface.
   */
  public static Factory<CriarGrupoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new CriarGrupoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Returns an instance with no services set. Only get also performs the injection.
   */
  public static CriarGrupoViewModel newCriarGrupoViewModel() {
    return new CriarGrupoViewModel();
  }
}
