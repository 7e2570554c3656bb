/*
 * Turns a PromotionDelegateAdapter into the DelegateAdapter returned by
 * FacilityDetailModule.providePromotionAdapter. get() calls provideInstance with the stored module
 * and provider. That method resolves one PromotionDelegateAdapter and passes it to
 * proxyProvidePromotionAdapter, which invokes the module and guards against null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} for {@link PromotionDelegateAdapter}.
 */
public final class FacilityDetailModule_ProvidePromotionAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Kept unresolved so that the promotion adapter is obtained lazily, at each get() call.
     */
    private final Provider<PromotionDelegateAdapter> promotionDelegateAdapterProvider;

    public FacilityDetailModule_ProvidePromotionAdapterFactory(final FacilityDetailModule module,
            final Provider<PromotionDelegateAdapter> promotionDelegateAdapterProvider) {
        this.module = module;
        this.promotionDelegateAdapterProvider = promotionDelegateAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, promotionDelegateAdapterProvider);
    }

    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
            final Provider<PromotionDelegateAdapter> promotionDelegateAdapterProvider) {
        return proxyProvidePromotionAdapter(module, promotionDelegateAdapterProvider.get());
    }

    /**
     * Only wraps the two arguments in a new factory; no adapter is built and no provider is
     * queried here.
     */
    public static FacilityDetailModule_ProvidePromotionAdapterFactory create(final FacilityDetailModule module,
            final Provider<PromotionDelegateAdapter> promotionDelegateAdapterProvider) {
        return new FacilityDetailModule_ProvidePromotionAdapterFactory(module, promotionDelegateAdapterProvider);
    }

    /**
     * Takes a resolved adapter rather than a provider, and it is the one method in this class that
     * calls the module.
     */
    public static DelegateAdapter proxyProvidePromotionAdapter(final FacilityDetailModule instance,
            final PromotionDelegateAdapter promotionDelegateAdapter) {
        // A null from providePromotionAdapter triggers a NullPointerException with this message
        // rather than a null result.
        return Preconditions.checkNotNull(instance.providePromotionAdapter(promotionDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
