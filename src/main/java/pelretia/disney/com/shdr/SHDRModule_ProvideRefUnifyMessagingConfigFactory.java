/*
 * Supplies a DeeplinkConfig to the dependency graph by calling the module's
 * provideRefUnifyMessagingConfig. Each get() takes a fresh DeepLinkIntentProviderImpl from its
 * provider and calls the module again; nothing is cached here.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.deeplink.DeepLinkIntentProviderImpl;

public final class SHDRModule_ProvideRefUnifyMessagingConfigFactory
        implements Factory<DeeplinkConfig> {
    private final SHDRModule module;

    private final Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider;

    public SHDRModule_ProvideRefUnifyMessagingConfigFactory(
            SHDRModule module,
            Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
        // These asserts only run when JVM assertions are enabled; otherwise null arguments are
        // stored without a check.
        assert module != null;
        this.module = module;
        assert deepLinkIntentProviderImplProvider != null;
        this.deepLinkIntentProviderImplProvider = deepLinkIntentProviderImplProvider;
    }

    @Override
    public DeeplinkConfig get() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideRefUnifyMessagingConfig(deepLinkIntentProviderImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point for building the factory from the module and its provider.
     */
    public static Factory<DeeplinkConfig> create(
            SHDRModule module,
            Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
        return new SHDRModule_ProvideRefUnifyMessagingConfigFactory(
                module, deepLinkIntentProviderImplProvider);
    }
}
