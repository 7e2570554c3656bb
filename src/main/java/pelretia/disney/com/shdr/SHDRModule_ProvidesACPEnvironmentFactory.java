/*
 * Supplies an ACPEnvironment built by SHDRModule.providesACPEnvironment from the current Settings.
 * get() delegates to provideInstance, which resolves Settings and passes it to
 * proxyProvidesACPEnvironment, while create and the proxy are static entry points to the same
 * path.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesACPEnvironmentFactory implements Factory<ACPEnvironment> {
    private final SHDRModule module;

    private final Provider<Settings> settingsProvider;

    public SHDRModule_ProvidesACPEnvironmentFactory(SHDRModule module,
                                                    Provider<Settings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ACPEnvironment get() {
        return provideInstance(module, settingsProvider);
    }

    public static ACPEnvironment provideInstance(SHDRModule module,
                                                 Provider<Settings> settingsProvider) {
        // Settings is fetched from its provider on every call, so a provider that returns fresh
        // instances yields a new environment each time.
        return proxyProvidesACPEnvironment(module, settingsProvider.get());
    }

    public static SHDRModule_ProvidesACPEnvironmentFactory create(SHDRModule module,
                                                                  Provider<Settings> settingsProvider) {
        return new SHDRModule_ProvidesACPEnvironmentFactory(module, settingsProvider);
    }

    public static ACPEnvironment proxyProvidesACPEnvironment(SHDRModule instance, Settings settings) {
        // A null from the module is turned into a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.providesACPEnvironment(settings),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
