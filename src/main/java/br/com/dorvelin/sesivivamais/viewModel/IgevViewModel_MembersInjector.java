/*
 * Injects dependencies into an IgevViewModel created elsewhere. The five providers are saved by
 * the constructor or create(), and injectMembers then reads each one once. It passes the three
 * service results to BaseViewModel_MembersInjector and the database and SharedPreferences results
 * to injectLocalDb and injectSp. Those two static setters are shared with IgevViewModel_Factory,
 * which calls them on its own new instances, so both paths write the fields the same way.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IgevViewModel_MembersInjector implements MembersInjector<IgevViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localDbProvider;

  private final Provider<SharedPreferences> spProvider;

  public IgevViewModel_MembersInjector(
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

  public static MembersInjector<IgevViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    return new IgevViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, spProvider);
  }

  /**
   * Re-injection is allowed: a second call replaces all five fields with the providers' current
   * output.
   */
  @Override
  public void injectMembers(IgevViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    injectLocalDb(instance, localDbProvider.get());
    injectSp(instance, spProvider.get());

  }

  /**
   * Writes the field directly with no null check, so it relies on localDb being reachable from
   * this package.
   */
  public static void injectLocalDb(IgevViewModel instance, BancoLocal localDb) {
    instance.localDb = localDb;
  }

  public static void injectSp(IgevViewModel instance, SharedPreferences sp) {
    instance.sp = sp;
  }
}
