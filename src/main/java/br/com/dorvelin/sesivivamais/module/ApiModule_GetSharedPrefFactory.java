/*
 * Supplies SharedPreferences to Dagger through ApiModule.getSharedPref(), calling that module
 * method again on every get() call and rejecting a null result.
 */
package br.com.dorvelin.sesivivamais.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetSharedPrefFactory implements Factory<SharedPreferences> {
  private final ApiModule module;

  public ApiModule_GetSharedPrefFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // If getSharedPref() returns null, checkNotNull throws NullPointerException with this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        module.getSharedPref(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApiModule module) {
    return new ApiModule_GetSharedPrefFactory(module);
  }
}
