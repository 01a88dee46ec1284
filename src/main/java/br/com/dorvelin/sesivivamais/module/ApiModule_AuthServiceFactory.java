/*
 * Supplies AuthService to Dagger by calling ApiModule.authService() again on every get() call, and
 * rejects a null result instead of passing it on.
 */
package br.com.dorvelin.sesivivamais.module;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_AuthServiceFactory implements Factory<AuthService> {
  private final ApiModule module;

  public ApiModule_AuthServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AuthService get() {
    // If authService() returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.authService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthService> create(ApiModule module) {
    return new ApiModule_AuthServiceFactory(module);
  }
}
