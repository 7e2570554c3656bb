/*
 * Dagger factory for FastPassSHDREmptyDelegateAdapter: each get() fetches a Context from the
 * provider and builds a new adapter with it.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassSHDREmptyDelegateAdapter_Factory
    implements Factory<FastPassSHDREmptyDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public FastPassSHDREmptyDelegateAdapter_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FastPassSHDREmptyDelegateAdapter get() {
    return new FastPassSHDREmptyDelegateAdapter(contextProvider.get());
  }

  /**
   * Static alternative to the constructor, returned as the Factory interface type.
   */
  public static Factory<FastPassSHDREmptyDelegateAdapter> create(Provider<Context> contextProvider) {
    return new FastPassSHDREmptyDelegateAdapter_Factory(contextProvider);
  }
}
