/*
 * Dependency factory that builds a BadgeCounterRepositoryImpl from a database and a DAO. Each is
 * pulled from its own provider at the moment get is called. The factory keeps no instance of its
 * own, so each get constructs a new repository. create and provideInstance let callers build the
 * factory or the object without using the constructors.
 */
package com.evtetec.pelretia.support.badging;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BadgeCounterRepositoryImpl_Factory implements Factory<BadgeCounterRepositoryImpl> {
  private final Provider<BadgeCounterDatabase> databaseProvider;

  private final Provider<BadgeCounterDao> badgeCounterDaoProvider;

  public BadgeCounterRepositoryImpl_Factory(Provider<BadgeCounterDatabase> databaseProvider,
      Provider<BadgeCounterDao> badgeCounterDaoProvider) {
    this.databaseProvider = databaseProvider;
    this.badgeCounterDaoProvider = badgeCounterDaoProvider;
  }

  @Override
  public BadgeCounterRepositoryImpl get() {
    return provideInstance(databaseProvider, badgeCounterDaoProvider);
  }

  public static BadgeCounterRepositoryImpl provideInstance(
      Provider<BadgeCounterDatabase> databaseProvider,
      Provider<BadgeCounterDao> badgeCounterDaoProvider) {
    // Providers are queried in argument order, database first. Whether the DAO belongs to that
    // same database depends on how its provider is bound.
    return new BadgeCounterRepositoryImpl(databaseProvider.get(), badgeCounterDaoProvider.get());
  }

  public static BadgeCounterRepositoryImpl_Factory create(
      Provider<BadgeCounterDatabase> databaseProvider,
      Provider<BadgeCounterDao> badgeCounterDaoProvider) {
    return new BadgeCounterRepositoryImpl_Factory(databaseProvider, badgeCounterDaoProvider);
  }
}
