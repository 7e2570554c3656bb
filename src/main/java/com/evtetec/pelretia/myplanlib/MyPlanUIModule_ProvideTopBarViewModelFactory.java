/*
 * Supplies the top bar's ViewModel by resolving a MyPlansAnalyticsHelper and passing it to
 * MyPlanUIModule.provideTopBarViewModel, rejecting a null result. The factory only stores the
 * module and the helper provider, and it resolves that provider on each get.
 */
package com.evtetec.pelretia.myplanlib;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideTopBarViewModelFactory implements Factory<ViewModel> {
  private final MyPlanUIModule module;

  private final Provider<MyPlansAnalyticsHelper> helperProvider;

  public MyPlanUIModule_ProvideTopBarViewModelFactory(MyPlanUIModule module,
      Provider<MyPlansAnalyticsHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    // Each call resolves the helper and reaches the module again; this factory caches nothing.
    return provideInstance(module, helperProvider);
  }

  public static ViewModel provideInstance(MyPlanUIModule module,
      Provider<MyPlansAnalyticsHelper> helperProvider) {
    // The helper is obtained first, so an exception from its provider keeps the module method from
    // running.
    return proxyProvideTopBarViewModel(module, helperProvider.get());
  }

  public static MyPlanUIModule_ProvideTopBarViewModelFactory create(MyPlanUIModule module,
      Provider<MyPlansAnalyticsHelper> helperProvider) {
    return new MyPlanUIModule_ProvideTopBarViewModelFactory(module, helperProvider);
  }

  public static ViewModel proxyProvideTopBarViewModel(MyPlanUIModule instance,
      MyPlansAnalyticsHelper helper) {
    // A null view model from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTopBarViewModel(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
