/*
 * Dagger factory that creates a PremiumFastPassProvider on demand from five dependency providers,
 * one per constructor argument. Callers obtain the factory through create. Each get call resolves
 * every provider afresh via provideInstance and returns a new instance, so results share nothing
 * except what the providers themselves return.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;

public final class PremiumFastPassProvider_Factory implements Factory<PremiumFastPassProvider> {
    /**
     * These fields are fixed at construction; the factory keeps no other state.
     */
    private final Provider<Context> contextProvider;

    /**
     * Typed to the navigation entry nested in PremiumFastPassCTA, matching the provider's
     * constructor, not the one nested in GetFastPassCTA used by the plain fast pass factory.
     */
    private final Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider;

    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<Vendomatic> vendomaticProvider;

    private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

    public PremiumFastPassProvider_Factory(final Provider<Context> contextProvider,
                                           final Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
                                           final Provider<AnalyticsHelper> analyticsHelperProvider,
                                           final Provider<Vendomatic> vendomaticProvider,
                                           final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
        this.contextProvider = contextProvider;
        this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.vendomaticProvider = vendomaticProvider;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public PremiumFastPassProvider get() {
        // Delegates to the static method so that both entry points share one construction path.
        return provideInstance(contextProvider, fastPassNavigationEntryProvider,
                analyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
    }

    /**
     * Usable without a factory instance, for callers that already hold the five providers.
     */
    public static PremiumFastPassProvider provideInstance(final Provider<Context> contextProvider,
                                                          final Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
                                                          final Provider<AnalyticsHelper> analyticsHelperProvider,
                                                          final Provider<Vendomatic> vendomaticProvider,
                                                          final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
        // Resolution order follows the constructor's parameters: context, navigation entry,
        // analytics helper, Vendomatic, link category provider. A provider that throws aborts
        // construction before later providers are asked.
        return new PremiumFastPassProvider(contextProvider.get(), fastPassNavigationEntryProvider.get(),
                analyticsHelperProvider.get(), vendomaticProvider.get(),
                dashboardLinkCategoryProvider.get());
    }

    public static PremiumFastPassProvider_Factory create(final Provider<Context> contextProvider,
                                                         final Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
                                                         final Provider<AnalyticsHelper> analyticsHelperProvider,
                                                         final Provider<Vendomatic> vendomaticProvider,
                                                         final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
        // Only stores the providers; no dependency is resolved until get runs.
        return new PremiumFastPassProvider_Factory(contextProvider, fastPassNavigationEntryProvider,
                analyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
    }
}
