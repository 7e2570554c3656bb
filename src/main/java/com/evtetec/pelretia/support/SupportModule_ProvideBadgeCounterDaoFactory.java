/*
 * Supplies a BadgeCounterDao by asking SupportModule for it. get resolves the database provider
 * and passes the database to proxyProvideBadgeCounterDao, which calls the module method and
 * rejects a null result. Each get calls the module again, so keeping a single DAO is up to whoever
 * holds this factory.
 */
package com.evtetec.pelretia.support;

import com.evtetec.pelretia.support.badging.BadgeCounterDao;
import com.evtetec.pelretia.support.badging.BadgeCounterDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportModule_ProvideBadgeCounterDaoFactory implements Factory<BadgeCounterDao> {
  private final SupportModule module;

  private final Provider<BadgeCounterDatabase> badgeCounterDatabaseProvider;

  public SupportModule_ProvideBadgeCounterDaoFactory(SupportModule module,
      Provider<BadgeCounterDatabase> badgeCounterDatabaseProvider) {
    this.module = module;
    this.badgeCounterDatabaseProvider = badgeCounterDatabaseProvider;
  }

  @Override
  public BadgeCounterDao get() {
    return provideInstance(module, badgeCounterDatabaseProvider);
  }

  public static BadgeCounterDao provideInstance(SupportModule module,
      Provider<BadgeCounterDatabase> badgeCounterDatabaseProvider) {
    return proxyProvideBadgeCounterDao(module, badgeCounterDatabaseProvider.get());
  }

  public static SupportModule_ProvideBadgeCounterDaoFactory create(SupportModule module,
      Provider<BadgeCounterDatabase> badgeCounterDatabaseProvider) {
    return new SupportModule_ProvideBadgeCounterDaoFactory(module, badgeCounterDatabaseProvider);
  }

  public static BadgeCounterDao proxyProvideBadgeCounterDao(SupportModule instance,
      BadgeCounterDatabase badgeCounterDatabase) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the database
    // returns a null DAO, so null never reaches a consumer.
    return Preconditions.checkNotNull(instance.provideBadgeCounterDao(badgeCounterDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
