/*
 * Creates MainViewModel instances and fills their dependencies. get() constructs the object,
 * injects the three base services through BaseViewModel_MembersInjector, and then sets the local
 * database and SharedPreferences via MainViewModel_MembersInjector. The database field and its
 * provider are named local and localProvider rather than localDb, so the matching setter is
 * injectLocal. Providers are stored at construction and read only inside get().
 */
package br.com.dorvelin.sesivivamais.viewModel;

import android.content.SharedPreferences;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<RedeService> serviceProvider;

  private final Provider<UaaService> uaaServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<BancoLocal> localProvider;

  private final Provider<SharedPreferences> spProvider;

  public MainViewModel_Factory(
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

  @Override
  public MainViewModel get() {
    // No caching: each get() yields a separate view model.
    MainViewModel instance = new MainViewModel();
    // Every provider is dereferenced during this call; a null one passed to the constructor throws
    // a NullPointerException here.
    BaseViewModel_MembersInjector.injectService(instance, serviceProvider.get());
    BaseViewModel_MembersInjector.injectUaaService(instance, uaaServiceProvider.get());
    BaseViewModel_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    MainViewModel_MembersInjector.injectLocal(instance, localProvider.get());
    MainViewModel_MembersInjector.injectSp(instance, spProvider.get());
    return instance;
  }

  public static Factory<MainViewModel> create(Provider<RedeService> serviceProvider,
      Provider<UaaService> uaaServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<BancoLocal> localProvider, Provider<SharedPreferences> spProvider) {
    return new MainViewModel_Factory(serviceProvider, uaaServiceProvider, authServiceProvider, localProvider, spProvider);
  }

  /**
   * Returns the object uninjected; its fields stay as the MainViewModel constructor sets them.
   */
  public static MainViewModel newMainViewModel() {
    return new MainViewModel();
  }
}
