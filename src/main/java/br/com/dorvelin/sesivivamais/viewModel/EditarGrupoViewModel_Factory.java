/*
 * Hands out EditarGrupoViewModel objects with their services attached. get calls the no-argument
 * constructor, then passes the results of the three stored providers to the
 * BaseViewModel_MembersInjector setters. The providers are not read ahead of time, so each get
 * call resolves them again.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditarGrupoViewModel_Factory implements Factory<EditarGrupoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public EditarGrupoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * The services arrive only after construction, so the constructor must not use them. An
   * exception from a provider ends the call before the instance is returned.
   */
  @Override
  public EditarGrupoViewModel get() {
    EditarGrupoViewModel instance = newEditarGrupoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * Exposes the same construction as the Factory interface.
   */
  public static Factory<EditarGrupoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new EditarGrupoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * Skips injection entirely, so RedeService, UaaService and AuthService all stay unset on the
   * result.
   */
  public static EditarGrupoViewModel newEditarGrupoViewModel() {
    return new EditarGrupoViewModel();
  }
}
