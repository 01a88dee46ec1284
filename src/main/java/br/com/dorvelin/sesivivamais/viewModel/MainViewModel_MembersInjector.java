/*
 * Fills the five dependency fields of an already built MainViewModel. injectMembers reads each
 * provider once and writes the base-class services through BaseViewModel_MembersInjector, then
 * local and sp through the two static setters below. MainViewModel_Factory calls those same
 * setters, so any change to how local or sp is stored belongs in one place here. Because the
 * setters assign directly, the fields must stay visible to this package.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localProvider;

  private final Provider<SharedPreferences> spProvider;

  public MainViewModel_MembersInjector(
      Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localProvider,
      Provider<SharedPreferences> spProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.localProvider = localProvider;
    this.spProvider = spProvider;
  }

  public static MembersInjector<MainViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localProvider, Provider<SharedPreferences> spProvider) {
    return new MainViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider, localProvider, spProvider);
  }

  /**
   * Base fields are written before local and sp; calling this again overwrites all five with new
   * provider results.
   */
  @Override
  public void injectMembers(MainViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    injectLocal(instance, localProvider.get());
    injectSp(instance, spProvider.get());

  }

  /**
   * Assigns without checking, so a null argument leaves local null.
   */
  public static void injectLocal(MainViewModel instance, BancoLocal local) {
    instance.local = local;
  }

  public static void injectSp(MainViewModel instance, SharedPreferences sp) {
    instance.sp = sp;
  }
}
