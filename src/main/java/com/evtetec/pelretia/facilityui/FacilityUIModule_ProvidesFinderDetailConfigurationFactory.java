/*
 * Supplies the FinderDetailConfiguration used by the injection graph by giving FacilityUIModule a
 * DefaultFinderDetailConfiguration and returning whatever configuration the module chooses. get()
 * goes through provideInstance, which resolves the single provider, and then through
 * proxyProvidesFinderDetailConfiguration, which calls the module and rejects a null result.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FinderDetailConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvidesFinderDetailConfigurationFactory implements Factory<FinderDetailConfiguration> {
    private final FacilityUIModule module;

    private final Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider;

    /**
     * References are stored unchecked; a null one fails only on the first get().
     */
    public FacilityUIModule_ProvidesFinderDetailConfigurationFactory(FacilityUIModule module, Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider) {
        this.module = module;
        this.defaultFinderDetailConfigurationProvider = defaultFinderDetailConfigurationProvider;
    }

    @Override 
    public FinderDetailConfiguration get() {
        // Each call asks the provider again, so whether the default configuration is shared or
        // rebuilt depends on how that provider is scoped.
        return provideInstance(module, defaultFinderDetailConfigurationProvider);
    }

    public static FinderDetailConfiguration provideInstance(FacilityUIModule module, Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider) {
        return proxyProvidesFinderDetailConfiguration(module, defaultFinderDetailConfigurationProvider.get());
    }

    /**
     * Does the same as the constructor.
     */
    public static FacilityUIModule_ProvidesFinderDetailConfigurationFactory create(FacilityUIModule module, Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider) {
        return new FacilityUIModule_ProvidesFinderDetailConfigurationFactory(module, defaultFinderDetailConfigurationProvider);
    }

    /**
     * The module receives the default configuration and may return it or another
     * FinderDetailConfiguration; a null return becomes a NullPointerException with the message
     * below.
     */
    public static FinderDetailConfiguration proxyProvidesFinderDetailConfiguration(FacilityUIModule instance, DefaultFinderDetailConfiguration finderDetailConfiguration) {
        return Preconditions.checkNotNull(instance.providesFinderDetailConfiguration(finderDetailConfiguration), "Cannot return null from a non-@Nullable @Provides method");
    }
}
