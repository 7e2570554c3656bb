/*
 * Supplies a LuckyDrawHistoryActivity.SplashEntry by delegating to
 * DashboardConfigurationModule.provideSplashNavigationEntry. The factory stores the module and
 * providers for a Context and a NavigationEntriesProvider. get() resolves both through
 * provideInstance, and the proxy method passes them to the module and rejects a null result. Every
 * get() repeats this, since nothing is cached.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.harmony_ui.ui.activities.LuckyDrawHistoryActivity;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideSplashNavigationEntryFactory
        implements Factory<LuckyDrawHistoryActivity.SplashEntry> {
    // The module used on each call; it is final and assigned only by the constructor.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;

    public DashboardConfigurationModule_ProvideSplashNavigationEntryFactory(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    }

    @Override
    public LuckyDrawHistoryActivity.SplashEntry get() {
        // Provider objects are passed rather than values, so each get() sees whatever they
        // currently return.
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
    }

    public static LuckyDrawHistoryActivity.SplashEntry provideInstance(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Context is fetched first, then NavigationEntriesProvider; if either throws, the module
        // is not called.
        return proxyProvideSplashNavigationEntry(module, contextProvider.get(),
                navigationEntriesProviderProvider.get());
    }

    public static DashboardConfigurationModule_ProvideSplashNavigationEntryFactory create(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Builds the factory exactly as the constructor would.
        return new DashboardConfigurationModule_ProvideSplashNavigationEntryFactory(module,
                contextProvider, navigationEntriesProviderProvider);
    }

    public static LuckyDrawHistoryActivity.SplashEntry proxyProvideSplashNavigationEntry(
            DashboardConfigurationModule instance,
            Context context, NavigationEntriesProvider navigationEntriesProvider) {
        // Throws NullPointerException with this message if the module yields null, rather than
        // handing null to the requester.
        return Preconditions.checkNotNull(instance.provideSplashNavigationEntry(
                context, navigationEntriesProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
