/*
 * Dependency factory that creates a BadgeCounterViewModel from a repository fetched from its
 * provider on each get call. No view model is cached here, so every call builds a new one.
 */
package com.evtetec.pelretia.support.badging;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BadgeCounterViewModel_Factory implements Factory<BadgeCounterViewModel> {
  private final Provider<BadgeCounterRepository> badgeCounterRepositoryProvider;

  public BadgeCounterViewModel_Factory(
      Provider<BadgeCounterRepository> badgeCounterRepositoryProvider) {
    this.badgeCounterRepositoryProvider = badgeCounterRepositoryProvider;
  }

  @Override
  public BadgeCounterViewModel get() {
    return provideInstance(badgeCounterRepositoryProvider);
  }

  public static BadgeCounterViewModel provideInstance(
      Provider<BadgeCounterRepository> badgeCounterRepositoryProvider) {
    // Calls get on the provider every time, so the view model receives whatever repository that
    // binding supplies.
    return new BadgeCounterViewModel(badgeCounterRepositoryProvider.get());
  }

  // Static entry point that builds the factory from a provider without calling the constructor.
  public static BadgeCounterViewModel_Factory create(
      Provider<BadgeCounterRepository> badgeCounterRepositoryProvider) {
    return new BadgeCounterViewModel_Factory(badgeCounterRepositoryProvider);
  }
}
