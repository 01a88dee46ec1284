/*
 * Injects all five dependencies of an existing DetalheGrupoViewModel: the three inherited services
 * through BaseViewModel_MembersInjector, then the local database and the SharedPreferences through
 * this class's own static setters. Those two setters are public and static, so
 * DetalheGrupoViewModel_Factory calls them too. Because they write instance.localDb and
 * instance.sp directly from this package, those fields must not be private, and renaming either
 * field means changing these setters.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetalheGrupoViewModel_MembersInjector implements MembersInjector<DetalheGrupoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  /**
   * Provider for the BancoLocal written into localDb each time injectMembers runs.
   */
  private final Provider<BancoLocal> localDbProvider;

  /**
   * Provider for the SharedPreferences written into sp each time injectMembers runs.
   */
  private final Provider<SharedPreferences> spProvider;

  public DetalheGrupoViewModel_MembersInjector(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.localDbProvider = localDbProvider;
    this.spProvider = spProvider;
  }

  /**
   * Works like the constructor with the same five providers, but returns the MembersInjector
   * interface.
   */
  public static MembersInjector<DetalheGrupoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    return new DetalheGrupoViewModel_MembersInjector(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, spProvider);
  }

  /**
   * Sets the three base services first and the two subclass fields last. If a provider throws, the
   * fields assigned before it stay on the instance.
   */
  @Override
  public void injectMembers(DetalheGrupoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    injectLocalDb(instance, localDbProvider.get());
    injectSp(instance, spProvider.get());
  }

  /**
   * Direct field write with no check, so a null from the provider is stored as-is and any earlier
   * value is replaced.
   */
  public static void injectLocalDb(DetalheGrupoViewModel instance, BancoLocal localDb) {
    instance.localDb = localDb;
  }

  /**
   * Like injectLocalDb, this assigns whatever it receives, including null, and overwrites any
   * previous value.
   */
  public static void injectSp(DetalheGrupoViewModel instance, SharedPreferences sp) {
    instance.sp = sp;
  }
}
