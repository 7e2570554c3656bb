/*
 * Produces MyPlanConfiguration from MyPlanUIModule.provideMyPlanConfiguration for injection. get()
 * delegates to provideInstance, which resolves the MyPlanActionSheetItemsProvider. It then passes
 * that through proxyProvideMyPlanConfiguration, where the module builds the configuration and the
 * result is null-checked.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.actionsheet.MyPlanActionSheetItemsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyPlanUIModule_ProvideMyPlanConfigurationFactory implements Factory<MyPlanConfiguration> {
  private final MyPlanUIModule module;

  private final Provider<MyPlanActionSheetItemsProvider> actionSheetItemsProvider;

  public MyPlanUIModule_ProvideMyPlanConfigurationFactory(
      MyPlanUIModule module,
      Provider<MyPlanActionSheetItemsProvider> actionSheetItemsProvider) {
    this.module = module;
    this.actionSheetItemsProvider = actionSheetItemsProvider;
  }

  @Override
  public MyPlanConfiguration get() {
    return provideInstance(module, actionSheetItemsProvider);
  }

  public static MyPlanConfiguration provideInstance(
      MyPlanUIModule module,
      Provider<MyPlanActionSheetItemsProvider> actionSheetItemsProvider) {
    // This factory keeps no instance, so each call reruns provideMyPlanConfiguration and builds a
    // new AlternativeActionSheetItemsProvider and MyPlanConfiguration.
    return proxyProvideMyPlanConfiguration(module, actionSheetItemsProvider.get());
  }

  public static MyPlanUIModule_ProvideMyPlanConfigurationFactory create(
      MyPlanUIModule module,
      Provider<MyPlanActionSheetItemsProvider> actionSheetItemsProvider) {
    return new MyPlanUIModule_ProvideMyPlanConfigurationFactory(module, actionSheetItemsProvider);
  }

  public static MyPlanConfiguration proxyProvideMyPlanConfiguration(
      MyPlanUIModule instance,
      MyPlanActionSheetItemsProvider actionSheetAddons) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideMyPlanConfiguration(actionSheetAddons), "Cannot return null from a non-@Nullable @Provides method");
  }
}
