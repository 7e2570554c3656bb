/*
 * Dagger factory for FastPassCTAProvider that holds one provider per constructor dependency and
 * builds a new provider object on each get call. The instance method forwards its stored providers
 * to the static provideInstance, which resolves them and calls the constructor. create is the
 * static entry point that wraps a set of providers in a factory.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassCTAProvider_Factory implements Factory<FastPassCTAProvider> {
	/**
	 * Providers are stored, not resolved, so no dependency is created until get is called.
	 */
	private final Provider<Context> contextProvider;

	private final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider;

	private final Provider<AnalyticsHelper> analyticsHelperProvider;

	private final Provider<Vendomatic> vendomaticProvider;

	private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

	public FastPassCTAProvider_Factory(final Provider<Context> contextProvider,
			final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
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
	public FastPassCTAProvider get() {
		// Each call yields a separate FastPassCTAProvider; nothing is cached here.
		return provideInstance(contextProvider, fastPassNavigationEntryProvider,
				analyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
	}

	public static FastPassCTAProvider provideInstance(final Provider<Context> contextProvider,
			final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
			final Provider<AnalyticsHelper> analyticsHelperProvider,
			final Provider<Vendomatic> vendomaticProvider,
			final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
		// Providers are resolved left to right in the constructor's order: context, navigation
		// entry, analytics helper, Vendomatic, then link category provider. Any change to the
		// constructor's parameter list must be mirrored in the argument order here.
		return new FastPassCTAProvider(contextProvider.get(), fastPassNavigationEntryProvider.get(),
				analyticsHelperProvider.get(), vendomaticProvider.get(),
				dashboardLinkCategoryProvider.get());
	}

	/**
	 * Performs no resolution; it only captures the providers for later get calls.
	 */
	public static FastPassCTAProvider_Factory create(final Provider<Context> contextProvider,
			final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
			final Provider<AnalyticsHelper> analyticsHelperProvider,
			final Provider<Vendomatic> vendomaticProvider,
			final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
		return new FastPassCTAProvider_Factory(contextProvider, fastPassNavigationEntryProvider,
				analyticsHelperProvider, vendomaticProvider, dashboardLinkCategoryProvider);
	}
}
