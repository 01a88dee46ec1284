/*
 * Creates DetalheGrupoViewModel objects that need two more dependencies beyond the three shared
 * services: a BancoLocal and an Android SharedPreferences. get calls the plain constructor, fills
 * the inherited service fields through BaseViewModel_MembersInjector, and then sets localDb and sp
 * through the static setters of DetalheGrupoViewModel_MembersInjector. This factory and that
 * injector therefore share one assignment path for every field. All five providers are read again
 * on each get call.
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetalheGrupoViewModel_Factory implements Factory<DetalheGrupoViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  /**
   * Supplies the BancoLocal that get stores in the localDb field of the view model.
   */
  private final Provider<BancoLocal> localDbProvider;

  /**
   * Supplies the SharedPreferences that get stores in the sp field of the view model.
   */
  private final Provider<SharedPreferences> spProvider;

  public DetalheGrupoViewModel_Factory(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    this.serviceProvider = serviceProvider;
    this.uaaServiceProvider = uaaServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.localDbProvider = localDbProvider;
    this.spProvider = spProvider;
  }

  /**
   * The base services are set before localDb and sp, and all five are set only after the
   * constructor returns, so the constructor can use none of them. If any provider throws, the
   * partly filled instance is never returned.
   */
  @Override
  public DetalheGrupoViewModel get() {
    DetalheGrupoViewModel instance = newDetalheGrupoViewModel();
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    DetalheGrupoViewModel_MembersInjector.injectLocalDb(instance, localDbProvider.get());
    DetalheGrupoViewModel_MembersInjector.injectSp(instance, spProvider.get());
    return instance;
  }

  /**
   * Takes the same five providers, in the same order, as the constructor and returns them wrapped
   * as a Factory.
   */
  public static Factory<DetalheGrupoViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localDbProvider, Provider<SharedPreferences> spProvider) {
    return new DetalheGrupoViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider, localDbProvider, spProvider);
  }

  /**
   * The object comes back with all five injected fields unset. Call get for a usable instance.
   */
  public static DetalheGrupoViewModel newDetalheGrupoViewModel() {
    return new DetalheGrupoViewModel();
  }
}
