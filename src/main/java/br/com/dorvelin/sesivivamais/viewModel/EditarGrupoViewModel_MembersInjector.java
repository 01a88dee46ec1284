/*
 * Assigns the inherited RedeService, UaaService and AuthService fields on an EditarGrupoViewModel
 * that was already built. Each injectMembers call takes fresh values from the three providers and
 * hands them to the shared setters in BaseViewModel_MembersInjector.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditarGrupoViewModel_MembersInjector implements MembersInjector<EditarGrupoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  public EditarGrupoViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  /**
   * Equivalent to the constructor, but returned as a MembersInjector.
   */
  public static MembersInjector<EditarGrupoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider) {
    return new EditarGrupoViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider);
  }

  /**
   * The fields are set one after another in this order. If a provider fails partway, the earlier
   * fields are left set and the rest unchanged.
   */
  @Override
  public void injectMembers(EditarGrupoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
  }
}
