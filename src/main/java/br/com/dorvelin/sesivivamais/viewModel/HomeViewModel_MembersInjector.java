/*
 * Fills the dependency fields of a HomeViewModel that already exists, instead of creating one.
 * injectMembers reads each of the five providers once and writes the results into the object: the
 * three shared service fields via BaseViewModel_MembersInjector, and localDb and sp via the two
 * static setters here. Those setters assign the fields directly, so the fields must stay
 * accessible from this package. HomeViewModel_Factory reuses the same setters for its own
 * injection.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localDbProvider;

  private final Provider<SharedPreferences> spProvider;

  public HomeViewModel_MembersInjector(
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

  public static MembersInjector<HomeViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    return new HomeViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, spProvider);
  }

  /**
   * Calling this twice on the same object overwrites each field with whatever the providers return
   * on the second call.
   */
  @Override
  public void injectMembers(HomeViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    injectLocalDb(instance, localDbProvider.get());
    injectSp(instance, spProvider.get());

  }

  /**
   * Plain assignment with no null check, so passing null clears the field;
   * HomeViewModel_Factory.get() also relies on this setter.
   */
  public static void injectLocalDb(HomeViewModel instance, BancoLocal localDb) {
    instance.localDb = localDb;
  }

  public static void injectSp(HomeViewModel instance, SharedPreferences sp) {
    instance.sp = sp;
  }
}
