/*
 * Builds MyPlanTabViewModel instances from a Context provider under Dagger's Factory contract: get
 * delegates to the static provideInstance, which asks the provider for a Context on each call and
 * passes it to the constructor, so every get yields a new view model.
 */
package com.evtetec.pelretia.myplanlib.fragments.tabbar;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlanTabViewModel_Factory implements Factory<MyPlanTabViewModel> {
  private final Provider<Context> contextProvider;

  public MyPlanTabViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MyPlanTabViewModel get() {
    return provideInstance(contextProvider);
  }

  public static MyPlanTabViewModel provideInstance(Provider<Context> contextProvider) {
    return new MyPlanTabViewModel(contextProvider.get());
  }

  public static MyPlanTabViewModel_Factory create(Provider<Context> contextProvider) {
    return new MyPlanTabViewModel_Factory(contextProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold a Context.
   */
  public static MyPlanTabViewModel newMyPlanTabViewModel(Context context) {
    return new MyPlanTabViewModel(context);
  }
}
