/*
 * Constructs IgevViewModel objects with all dependencies in place. Each get() creates one
 * instance, sets its network, UAA and auth services through BaseViewModel_MembersInjector, and
 * then sets its localDb and sp fields through IgevViewModel_MembersInjector. The five providers
 * come in through the constructor or create() and are not read until get() runs, so each instance
 * receives whatever the providers return at that moment.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IgevViewModel_Factory implements Factory<IgevViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localDbProvider;

  private final Provider<SharedPreferences> spProvider;

  public IgevViewModel_Factory(
      Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider,
      Provider<SharedPreferences> spProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.localDbProvider = localDbProvider;
    this.spProvider = spProvider;
  }

  @Override
  public IgevViewModel get() {
    // Distinct object per call; nothing is cached.
    IgevViewModel instance = new IgevViewModel();
    // Base-class fields come first; a null provider throws a NullPointerException on this or a
    // following line, not when the factory was built.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    IgevViewModel_MembersInjector.injectLocalDb(instance, localDbProvider.get());
    IgevViewModel_MembersInjector.injectSp(instance, spProvider.get());
    return instance;
  }

  public static Factory<IgevViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    return new IgevViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, spProvider);
  }

  /**
   * Construction only; the dependency fields are left as the IgevViewModel constructor leaves
   * them.
   */
  public static IgevViewModel newIgevViewModel() {
    return new IgevViewModel();
  }
}
