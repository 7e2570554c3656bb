/*
 * Supplies the BadgeCounterDatabase by calling SupportModule with a Context taken from the
 * provider. Each get reaches the module method again, and that method calls build on a new Room
 * builder, so sharing one database instance relies on the caller holding or caching the result.
 */
package com.evtetec.pelretia.support;

import android.content.Context;

import com.evtetec.pelretia.support.badging.BadgeCounterDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportModule_ProvideBadgeCounterDatabaseFactory implements Factory<BadgeCounterDatabase> {
  private final SupportModule module;

  private final Provider<Context> contextProvider;

  public SupportModule_ProvideBadgeCounterDatabaseFactory(SupportModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BadgeCounterDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static BadgeCounterDatabase provideInstance(SupportModule module,
      Provider<Context> contextProvider) {
    return proxyProvideBadgeCounterDatabase(module, contextProvider.get());
  }

  public static SupportModule_ProvideBadgeCounterDatabaseFactory create(SupportModule module,
      Provider<Context> contextProvider) {
    return new SupportModule_ProvideBadgeCounterDatabaseFactory(module, contextProvider);
  }

  public static BadgeCounterDatabase proxyProvideBadgeCounterDatabase(SupportModule instance,
      Context context) {
    // A null database from the module makes checkNotNull throw a NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(instance.provideBadgeCounterDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
