/*
 * Supplies RedeService to Dagger through ApiModule.getClient(), calling that module method again
 * on every get() call and rejecting a null result.
 */
package br.com.dorvelin.sesivivamais.module;

import br.com.dorvelin.sesivivamais.model.remote.RedeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetClientFactory implements Factory<RedeService> {
  private final ApiModule module;

  public ApiModule_GetClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RedeService get() {
    // If getClient() returns null, checkNotNull throws NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.getClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RedeService> create(ApiModule module) {
    return new ApiModule_GetClientFactory(module);
  }
}
