/*
 * Supplies a FacetCategoryConfig by calling SHDRModule.providesFacetCategories with a Context
 * taken from the injected provider. get(), provideInstance and proxyProvidesFacetCategories form
 * one chain, each delegating to the next. The factory keeps no result, so every get() calls the
 * module again.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesFacetCategoriesFactory implements Factory<FacetCategoryConfig> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  public SHDRModule_ProvidesFacetCategoriesFactory(SHDRModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacetCategoryConfig get() {
    return provideInstance(module, contextProvider);
  }

  public static FacetCategoryConfig provideInstance(SHDRModule module, Provider<Context> contextProvider) {
    // The Context is read at call time, not stored at construction.
    return proxyProvidesFacetCategories(module, contextProvider.get());
  }

  public static SHDRModule_ProvidesFacetCategoriesFactory create(SHDRModule module, Provider<Context> contextProvider) {
    return new SHDRModule_ProvidesFacetCategoriesFactory(module, contextProvider);
  }

  public static FacetCategoryConfig proxyProvidesFacetCategories(SHDRModule instance, Context context) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesFacetCategories(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
