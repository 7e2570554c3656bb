/*
 * Supplies a KuangServiceEnvironment by passing the resolved Settings to
 * SHDRModule.providesKuangServiceEnvironment. The path runs from get() to provideInstance to
 * proxyProvidesKuangServiceEnvironment, with create as the static constructor. Each get() resolves
 * Settings again and calls the module again, so this factory keeps no instance between calls.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.dataservice.KuangServiceEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesKuangServiceEnvironmentFactory implements Factory<KuangServiceEnvironment> {
    private final SHDRModule module;

    private final Provider<Settings> settingsProvider;

    /**
     * Holds the module and the Settings provider unresolved, and Settings is read only when get()
     * runs.
     */
    public SHDRModule_ProvidesKuangServiceEnvironmentFactory(SHDRModule module,
                                                             Provider<Settings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public KuangServiceEnvironment get() {
        return provideInstance(module, settingsProvider);
    }

    public static KuangServiceEnvironment provideInstance(SHDRModule module,
                                                          Provider<Settings> settingsProvider) {
        return proxyProvidesKuangServiceEnvironment(module, settingsProvider.get());
    }

    public static SHDRModule_ProvidesKuangServiceEnvironmentFactory create(SHDRModule module,
                                                                           Provider<Settings> settingsProvider) {
        return new SHDRModule_ProvidesKuangServiceEnvironmentFactory(module, settingsProvider);
    }

    public static KuangServiceEnvironment proxyProvidesKuangServiceEnvironment(SHDRModule instance,
                                                                               Settings settings) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // so callers never receive a null environment.
        return Preconditions.checkNotNull(instance.providesKuangServiceEnvironment(settings),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
