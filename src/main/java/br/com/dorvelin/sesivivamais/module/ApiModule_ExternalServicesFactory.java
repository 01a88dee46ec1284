/*
 * Supplies UaaService to Dagger through ApiModule.externalServices(), calling that module method
 * again on every get() call and rejecting a null result.
 */
package br.com.dorvelin.sesivivamais.module;

import br.com.dorvelin.sesivivamais.model.remote.UaaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ExternalServicesFactory implements Factory<UaaService> {
  private final ApiModule module;

  public ApiModule_ExternalServicesFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public UaaService get() {
    // If externalServices() returns null, checkNotNull throws NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(
        module.externalServices(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UaaService> create(ApiModule module) {
    return new ApiModule_ExternalServicesFactory(module);
  }
}
