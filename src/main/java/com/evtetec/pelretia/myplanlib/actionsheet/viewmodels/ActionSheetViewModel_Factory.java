/*
 * Builds an ActionSheetViewModel with its constructor from a MyPlanConfiguration and a
 * MyPlansAnalyticsHelper. Both providers are stored by create and resolved on every get, so each
 * call produces a new view model object. No module method sits in between, so there is no null
 * check.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.viewmodels;

import com.evtetec.pelretia.myplanlib.MyPlanConfiguration;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionSheetViewModel_Factory implements Factory<ActionSheetViewModel> {
  private final Provider<MyPlanConfiguration> myplanConfigurationProvider;

  private final Provider<MyPlansAnalyticsHelper> analyticsHelperProvider;

  public ActionSheetViewModel_Factory(Provider<MyPlanConfiguration> myplanConfigurationProvider,
      Provider<MyPlansAnalyticsHelper> analyticsHelperProvider) {
    this.myplanConfigurationProvider = myplanConfigurationProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public ActionSheetViewModel get() {
    return provideInstance(myplanConfigurationProvider, analyticsHelperProvider);
  }

  public static ActionSheetViewModel provideInstance(
      Provider<MyPlanConfiguration> myplanConfigurationProvider,
      Provider<MyPlansAnalyticsHelper> analyticsHelperProvider) {
    // The configuration is resolved before the analytics helper, matching the constructor's
    // parameter order.
    return new ActionSheetViewModel(myplanConfigurationProvider.get(), analyticsHelperProvider.get());
  }

  public static ActionSheetViewModel_Factory create(
      Provider<MyPlanConfiguration> myplanConfigurationProvider,
      Provider<MyPlansAnalyticsHelper> analyticsHelperProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    return new ActionSheetViewModel_Factory(myplanConfigurationProvider, analyticsHelperProvider);
  }
}
