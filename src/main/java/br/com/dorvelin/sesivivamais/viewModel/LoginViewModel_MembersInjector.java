/*
 * Completes an existing LoginViewModel by writing its five dependency fields from providers held
 * since construction. injectMembers pulls each provider once, routes the network, UAA and auth
 * services through BaseViewModel_MembersInjector, and sets localDb and sharedPref itself.
 * LoginViewModel_Factory calls the same two static setters after it builds an object, so both
 * entry points end with the same field values for the same provider results.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localDbProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  public LoginViewModel_MembersInjector(
      Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider,
      Provider<SharedPreferences> sharedPrefProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.localDbProvider = localDbProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  public static MembersInjector<LoginViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> sharedPrefProvider) {
    return new LoginViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, sharedPrefProvider);
  }

  /**
   * Base-class fields are written first, then subclass fields; re-running this on the same object
   * replaces every field with fresh provider output.
   */
  @Override
  public void injectMembers(LoginViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    injectLocalDb(instance, localDbProvider.get());
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  public static void injectLocalDb(LoginViewModel instance, BancoLocal localDb) {
    instance.localDb = localDb;
  }

  /**
   * Direct field write with no check; the field here is sharedPref, not sp as in the Home and Main
   * view models.
   */
  public static void injectSharedPref(LoginViewModel instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
