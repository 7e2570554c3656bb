/*
 * Supplies a PremiumFastPassCTA.FastPassNavigationEntry through
 * DashboardConfigurationModule.providePremiumFastPassNavigationEntry. This nested type shares its
 * simple name with GetFastPassCTA.FastPassNavigationEntry, so it is always written qualified by
 * its outer class to keep the two bindings apart. The factory stores the module and providers for
 * a Context and a NavigationEntriesProvider. get() resolves both through provideInstance and lets
 * the proxy method call the module and reject null.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvidePremiumFastPassNavigationEntryFactory
        implements Factory<PremiumFastPassCTA.FastPassNavigationEntry> {
    // The module invoked on every get(); it is final and never reassigned.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;

    public DashboardConfigurationModule_ProvidePremiumFastPassNavigationEntryFactory(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    }

    @Override
    public PremiumFastPassCTA.FastPassNavigationEntry get() {
        // Forwards the providers themselves, so fresh values are fetched on each call.
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
    }

    public static PremiumFastPassCTA.FastPassNavigationEntry provideInstance(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Context is resolved before NavigationEntriesProvider, following argument order; neither
        // value outlives the call.
        return proxyProvidePremiumFastPassNavigationEntry(
                module,
                contextProvider.get(),
                navigationEntriesProviderProvider.get());
    }

    public static
    DashboardConfigurationModule_ProvidePremiumFastPassNavigationEntryFactory create(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Mirrors the constructor with identical arguments.
        return new DashboardConfigurationModule_ProvidePremiumFastPassNavigationEntryFactory(
                module, contextProvider, navigationEntriesProviderProvider);
    }

    public static PremiumFastPassCTA.FastPassNavigationEntry proxyProvidePremiumFastPassNavigationEntry(
            DashboardConfigurationModule instance,
            Context context,
            NavigationEntriesProvider navigationEntriesProvider) {
        // A null entry from the module throws NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(
                instance.providePremiumFastPassNavigationEntry(
                        context, navigationEntriesProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
