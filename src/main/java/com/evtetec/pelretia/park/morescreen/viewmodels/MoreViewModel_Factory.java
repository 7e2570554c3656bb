/*
 * Dagger factory that builds MoreViewModel from four providers: the list of MoreSection objects,
 * the AuthenticationManager, the AnalyticsHelper and the BadgeCounterViewModel. The instance
 * method get() and the static provideInstance share one path, so each get() resolves all four
 * providers and passes the results to the constructor. create packages providers into a factory,
 * and newMoreViewModel accepts objects that are already resolved.
 */
package com.evtetec.pelretia.park.morescreen.viewmodels;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.morescreen.interfaces.MoreSection;
import com.evtetec.pelretia.support.badging.BadgeCounterViewModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  /**
   * Supplies the list of sections handed to the view model, read once per get(). Its contents and
   * order are whatever the provider's binding returns at that call.
   */
  private final Provider<List<MoreSection>> sectionsProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BadgeCounterViewModel> badgeCounterViewModelProvider;

  public MoreViewModel_Factory(Provider<List<MoreSection>> sectionsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BadgeCounterViewModel> badgeCounterViewModelProvider) {
    this.sectionsProvider = sectionsProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.badgeCounterViewModelProvider = badgeCounterViewModelProvider;
  }

  @Override
  public MoreViewModel get() {
    return provideInstance(sectionsProvider, authenticationManagerProvider, analyticsHelperProvider, badgeCounterViewModelProvider);
  }

  public static MoreViewModel provideInstance(Provider<List<MoreSection>> sectionsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BadgeCounterViewModel> badgeCounterViewModelProvider) {
    // Java evaluates these arguments left to right, so sections resolve first and the badge
    // counter last. If any provider throws, the constructor never runs and the exception reaches
    // the caller of get() or provideInstance.
    return new MoreViewModel(sectionsProvider.get(), authenticationManagerProvider.get(), analyticsHelperProvider.get(), badgeCounterViewModelProvider.get());
  }

  public static MoreViewModel_Factory create(
      Provider<List<MoreSection>> sectionsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BadgeCounterViewModel> badgeCounterViewModelProvider) {
    return new MoreViewModel_Factory(sectionsProvider, authenticationManagerProvider, analyticsHelperProvider, badgeCounterViewModelProvider);
  }

  /**
   * Bypasses providers entirely, so the caller must supply every built dependency. Nothing here
   * checks for null before passing them to the constructor.
   */
  public static MoreViewModel newMoreViewModel(List<MoreSection> sections,
      AuthenticationManager authenticationManager,
      AnalyticsHelper analyticsHelper,
      BadgeCounterViewModel badgeCounterViewModel) {
    return new MoreViewModel(sections, authenticationManager, analyticsHelper, badgeCounterViewModel);
  }
}
