/*
 * Binds BaseMapProvider to the SHDRBaiduMapProvider supplied by the graph, routed through
 * SHDRModule.providesDisneyMapProvider. get() passes the stored module and provider to
 * provideInstance. That method resolves the concrete map provider and hands it to
 * proxyProvidesDisneyMapProvider for the module call and the null check.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.maps.SHDRBaiduMapProvider;

public final class SHDRModule_ProvidesDisneyMapProviderFactory implements Factory<BaseMapProvider> {
    private Provider<SHDRBaiduMapProvider> providerProvider;
    private SHDRModule module;

    /**
     * Both fields are assigned only here and are not reassigned anywhere in this class.
     */
    public SHDRModule_ProvidesDisneyMapProviderFactory(SHDRModule module, Provider<SHDRBaiduMapProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    public static SHDRModule_ProvidesDisneyMapProviderFactory create(SHDRModule module, Provider<SHDRBaiduMapProvider> providerProvider) {
        return new SHDRModule_ProvidesDisneyMapProviderFactory(module, providerProvider);
    }

    @Override
    public BaseMapProvider get() {
        return provideInstance(module, providerProvider);
    }

    public static BaseMapProvider provideInstance(SHDRModule module, Provider<SHDRBaiduMapProvider> providerProvider) {
        return proxyProvidesDisneyMapProvider(module, providerProvider.get());
    }

    public static BaseMapProvider proxyProvidesDisneyMapProvider(SHDRModule instance, SHDRBaiduMapProvider baiduMapProvider) {
        // A null return from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providesDisneyMapProvider(baiduMapProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
