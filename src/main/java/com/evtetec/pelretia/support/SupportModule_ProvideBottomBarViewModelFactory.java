/*
 * Supplies the bottom bar ViewModel by resolving an AnalyticsHelper and a BadgeCounterViewModel
 * and passing them to SupportModule, which builds a BottomBarViewModel. The result is typed only
 * as ViewModel. Each get builds a new view model from whatever its two providers return at that
 * moment.
 */
package com.evtetec.pelretia.support;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.support.badging.BadgeCounterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportModule_ProvideBottomBarViewModelFactory implements Factory<ViewModel> {
  private final SupportModule module;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * The badge-counter view model is an input to the bottom bar model, so it must be resolvable
   * whenever get runs.
   */
  private final Provider<BadgeCounterViewModel> badgeCounterViewModelProvider;

  public SupportModule_ProvideBottomBarViewModelFactory(SupportModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BadgeCounterViewModel> badgeCounterViewModelProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.badgeCounterViewModelProvider = badgeCounterViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, analyticsHelperProvider, badgeCounterViewModelProvider);
  }

  public static ViewModel provideInstance(SupportModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BadgeCounterViewModel> badgeCounterViewModelProvider) {
    // Resolution order is analytics helper, then badge-counter view model; the module method
    // receives them in that same order.
    return proxyProvideBottomBarViewModel(module, analyticsHelperProvider.get(), badgeCounterViewModelProvider.get());
  }

  public static SupportModule_ProvideBottomBarViewModelFactory create(SupportModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BadgeCounterViewModel> badgeCounterViewModelProvider) {
    return new SupportModule_ProvideBottomBarViewModelFactory(module, analyticsHelperProvider, badgeCounterViewModelProvider);
  }

  public static ViewModel proxyProvideBottomBarViewModel(SupportModule instance,
      AnalyticsHelper analyticsHelper, BadgeCounterViewModel badgeCounterViewModel) {
    // The module's method builds its result with new, so with the shown code this check does not
    // fire; on a null result it would throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBottomBarViewModel(analyticsHelper, badgeCounterViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
