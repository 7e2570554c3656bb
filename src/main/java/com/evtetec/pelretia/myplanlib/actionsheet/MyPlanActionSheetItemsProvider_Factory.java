/*
 * Builds a MyPlanActionSheetItemsProvider directly with its constructor, with no module involved,
 * from a Context, a Vendomatic and a MyPlanNavigationEntriesProvider. The create method only
 * stores the three providers, and none of them is resolved until get is called. Each get resolves
 * the providers in constructor argument order and calls new, so every call yields a distinct
 * MyPlanActionSheetItemsProvider object.
 */
package com.evtetec.pelretia.myplanlib.actionsheet;

import android.content.Context;

import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlanActionSheetItemsProvider_Factory implements Factory<MyPlanActionSheetItemsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Source of the navigation entries provider, which is resolved last on each get.
   */
  private final Provider<MyPlanNavigationEntriesProvider> myplanNavigationEntriesProvider;

  public MyPlanActionSheetItemsProvider_Factory(Provider<Context> contextProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlanNavigationEntriesProvider> myplanNavigationEntriesProvider) {
    this.contextProvider = contextProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.myplanNavigationEntriesProvider = myplanNavigationEntriesProvider;
  }

  @Override
  public MyPlanActionSheetItemsProvider get() {
    return provideInstance(contextProvider, vendomaticProvider, myplanNavigationEntriesProvider);
  }

  public static MyPlanActionSheetItemsProvider provideInstance(
      Provider<Context> contextProvider, Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlanNavigationEntriesProvider> myplanNavigationEntriesProvider) {
    // Context, Vendomatic and navigation entries are resolved left to right. No null check is
    // needed because a constructor call cannot return null.
    return new MyPlanActionSheetItemsProvider(contextProvider.get(), vendomaticProvider.get(), myplanNavigationEntriesProvider.get());
  }

  public static MyPlanActionSheetItemsProvider_Factory create(Provider<Context> contextProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlanNavigationEntriesProvider> myplanNavigationEntriesProvider) {
    return new MyPlanActionSheetItemsProvider_Factory(contextProvider, vendomaticProvider, myplanNavigationEntriesProvider);
  }
}
