/*
 * Builds TopBarViewModel instances for Dagger. get() pulls an analytics helper from the stored
 * provider on each call and passes it to the constructor. The static methods let callers create
 * the factory or build a view model directly from a helper they already hold.
 */
package com.evtetec.pelretia.myplanlib.views.topbar;

import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopBarViewModel_Factory implements Factory<TopBarViewModel> {
  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  public TopBarViewModel_Factory(Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
  }

  @Override
  public TopBarViewModel get() {
    return provideInstance(myPlansAnalyticsHelperProvider);
  }

  public static TopBarViewModel provideInstance(
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
    // The provider is asked on every call, so whether view models share one helper depends on how
    // that provider is scoped.
    return new TopBarViewModel(myPlansAnalyticsHelperProvider.get());
  }

  public static TopBarViewModel_Factory create(
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
    return new TopBarViewModel_Factory(myPlansAnalyticsHelperProvider);
  }

  public static TopBarViewModel newTopBarViewModel(MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    return new TopBarViewModel(myPlansAnalyticsHelper);
  }
}
