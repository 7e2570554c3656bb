/*
 * Supplies a FacilityNavigationEntriesProvider for Dagger injection by resolving a
 * NavigationEntriesProvider and handing it to the module's
 * provideFacilityNavigationEntriesProvider method. Control runs from get through provideInstance
 * to the proxy method, which calls the module and rejects a null result.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardConfigurationModule_ProvideFacilityNavigationEntriesProviderFactory implements Factory<FacilityNavigationEntriesProvider> {
    private final DashboardConfigurationModule module;

    private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

    public DashboardConfigurationModule_ProvideFacilityNavigationEntriesProviderFactory(DashboardConfigurationModule module, Provider<NavigationEntriesProvider> navigationEntriesProvider) {
        this.module = module;
        this.navigationEntriesProvider = navigationEntriesProvider;
    }

    @Override
    public FacilityNavigationEntriesProvider get() {
        return provideInstance(module, navigationEntriesProvider);
    }

    public static FacilityNavigationEntriesProvider provideInstance(DashboardConfigurationModule module, Provider<NavigationEntriesProvider> navigationEntriesProvider) {
        // The dependency is fetched from its provider on every call and the module method runs
        // each time, so this factory caches nothing itself.
        return proxyProvideFacilityNavigationEntriesProvider(module, navigationEntriesProvider.get());
    }

    public static DashboardConfigurationModule_ProvideFacilityNavigationEntriesProviderFactory create(DashboardConfigurationModule module, Provider<NavigationEntriesProvider> navigationEntriesProvider) {
        // Only stores the module and the provider; nothing is resolved until get is called.
        return new DashboardConfigurationModule_ProvideFacilityNavigationEntriesProviderFactory(module, navigationEntriesProvider);
    }

    public static FacilityNavigationEntriesProvider proxyProvideFacilityNavigationEntriesProvider(DashboardConfigurationModule instance, NavigationEntriesProvider navigationEntriesProvider) {
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // rather than passing null on to the caller.
        return Preconditions.checkNotNull(instance.provideFacilityNavigationEntriesProvider(navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
