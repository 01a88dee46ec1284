/*
 * Produces LoginViewModel objects: get() constructs one and writes five dependencies into it. The
 * three shared service fields go through BaseViewModel_MembersInjector, and then localDb and
 * sharedPref are set via the static setters of LoginViewModel_MembersInjector. The
 * SharedPreferences provider is named sharedPrefProvider here, matching the sharedPref field it
 * fills, whereas the Home and Igev factories target a field called sp.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localDbProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  public LoginViewModel_Factory(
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

  @Override
  public LoginViewModel get() {
    // A new LoginViewModel per call; the factory keeps no reference to the instances it returns.
    LoginViewModel instance = new LoginViewModel();
    // Base-class fields go first, then the LoginViewModel fields; every provider.get() happens
    // inside this call, so a null provider from the constructor fails here with a
    // NullPointerException.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    LoginViewModel_MembersInjector.injectLocalDb(instance, localDbProvider.get());
    LoginViewModel_MembersInjector.injectSharedPref(instance, sharedPrefProvider.get());
    return instance;
  }

  public static Factory<LoginViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> sharedPrefProvider) {
    return new LoginViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, sharedPrefProvider);
  }

  /**
   * Bare construction with no injection; LoginViewModel_MembersInjector.injectMembers can fill the
   * fields afterwards.
   */
  public static LoginViewModel newLoginViewModel() {
    return new LoginViewModel();
  }
}
