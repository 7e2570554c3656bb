/*
 * Gives the shopping DetailScreenConfig that FacilityDetailModule.provideShoppingConfig builds
 * from a ShopDetailConfig. get() routes through provideInstance, which pulls a ShopDetailConfig
 * from the stored provider. The config goes on to proxyProvideShoppingConfig, where the module is
 * called and null is rejected.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ShoppingConfig Provider from {@link ShopDetailConfig}.
 */
public final class FacilityDetailModule_ProvideShoppingConfigFactory implements Factory<DetailScreenConfig> {
    private final FacilityDetailModule module;
    /**
     * Looked up lazily, once per get() call.
     */
    private final Provider<ShopDetailConfig> shopDetailConfigProvider;

    public FacilityDetailModule_ProvideShoppingConfigFactory(final FacilityDetailModule module,
            final Provider<ShopDetailConfig> shopDetailConfigProvider) {
        this.module = module;
        this.shopDetailConfigProvider = shopDetailConfigProvider;
    }

    @Override
    public DetailScreenConfig get() {
        return provideInstance(module, shopDetailConfigProvider);
    }

    public static DetailScreenConfig provideInstance(final FacilityDetailModule module,
            final Provider<ShopDetailConfig> shopDetailConfigProvider) {
        return proxyProvideShoppingConfig(module, shopDetailConfigProvider.get());
    }

    /**
     * Wraps the module and provider in a new factory without resolving anything.
     */
    public static FacilityDetailModule_ProvideShoppingConfigFactory create(final FacilityDetailModule module,
            final Provider<ShopDetailConfig> shopDetailConfigProvider) {
        return new FacilityDetailModule_ProvideShoppingConfigFactory(module, shopDetailConfigProvider);
    }

    public static DetailScreenConfig proxyProvideShoppingConfig(final FacilityDetailModule instance,
            ShopDetailConfig shopDetailConfig) {
        // A null from provideShoppingConfig raises a NullPointerException with this message; a
        // non-null config passes through unchanged.
        return Preconditions.checkNotNull(instance.provideShoppingConfig(shopDetailConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
