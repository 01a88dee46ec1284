/*
 * Supplies BancoLocal to Dagger through ApiModule.getDatabase(), calling that module method again
 * on every get() call and rejecting a null result.
 */
package br.com.dorvelin.sesivivamais.module;

import br.com.dorvelin.sesivivamais.model.local.BancoLocal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetDatabaseFactory implements Factory<BancoLocal> {
  private final ApiModule module;

  public ApiModule_GetDatabaseFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public BancoLocal get() {
    // If getDatabase() returns null, checkNotNull throws NullPointerException with this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        module.getDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BancoLocal> create(ApiModule module) {
    return new ApiModule_GetDatabaseFactory(module);
  }
}
