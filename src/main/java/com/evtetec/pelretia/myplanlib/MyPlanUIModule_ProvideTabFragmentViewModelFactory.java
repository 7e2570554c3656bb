/*
 * Supplies the tab fragment's ViewModel by passing a resolved Android Context to
 * MyPlanUIModule.provideTabFragmentViewModel and rejecting a null result.
 */
package com.evtetec.pelretia.myplanlib;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideTabFragmentViewModelFactory implements Factory<ViewModel> {
  private final MyPlanUIModule module;

  private final Provider<Context> contextProvider;

  public MyPlanUIModule_ProvideTabFragmentViewModelFactory(MyPlanUIModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewModel get() {
    // Resolves the Context again and calls the module again on every call; nothing is kept between
    // calls.
    return provideInstance(module, contextProvider);
  }

  public static ViewModel provideInstance(MyPlanUIModule module, Provider<Context> contextProvider) {
    // The Context is resolved before the module is called, so a failing provider stops the call
    // before the module runs.
    return proxyProvideTabFragmentViewModel(module, contextProvider.get());
  }

  public static MyPlanUIModule_ProvideTabFragmentViewModelFactory create(MyPlanUIModule module,
      Provider<Context> contextProvider) {
    return new MyPlanUIModule_ProvideTabFragmentViewModelFactory(module, contextProvider);
  }

  public static ViewModel proxyProvideTabFragmentViewModel(MyPlanUIModule instance, Context context) {
    // A null return from the module method fails here with a NullPointerException carrying this
    // message, so the injector never receives it.
    return Preconditions.checkNotNull(instance.provideTabFragmentViewModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
