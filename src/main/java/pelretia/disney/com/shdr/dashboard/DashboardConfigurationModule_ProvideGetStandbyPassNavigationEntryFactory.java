/*
 * Supplies a GetStandbyPassCTA.StandbyPassNavigationEntry to Dagger through
 * DashboardConfigurationModule.provideGetStandbyPassNavigationEntry. The factory keeps the module
 * and providers for a Context and a NavigationEntriesProvider. On get(), provideInstance resolves
 * both providers and passes the results to the proxy method. The proxy method calls the module and
 * refuses a null return. There is no caching, so repeated get() calls repeat the whole chain.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideGetStandbyPassNavigationEntryFactory
        implements Factory<GetStandbyPassCTA.StandbyPassNavigationEntry> {
    // The module consulted on every get(); it is assigned only by the constructor.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;

    public DashboardConfigurationModule_ProvideGetStandbyPassNavigationEntryFactory(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    }

    @Override
    public GetStandbyPassCTA.StandbyPassNavigationEntry get() {
        // Hands over the providers unresolved, so each get() obtains current Context and
        // NavigationEntriesProvider values.
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
    }

    public static GetStandbyPassCTA.StandbyPassNavigationEntry provideInstance(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // The two providers are queried in argument order, Context first, once per invocation.
        return proxyProvideGetStandbyPassNavigationEntry(module, contextProvider.get(),
                navigationEntriesProviderProvider.get());
    }

    public static DashboardConfigurationModule_ProvideGetStandbyPassNavigationEntryFactory create(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Equivalent to the public constructor; it exists so callers can obtain the factory
        // through a static method.
        return new DashboardConfigurationModule_ProvideGetStandbyPassNavigationEntryFactory(
                module, contextProvider, navigationEntriesProviderProvider);
    }

    public static GetStandbyPassCTA.StandbyPassNavigationEntry proxyProvideGetStandbyPassNavigationEntry(
            DashboardConfigurationModule instance,
            Context context,
            NavigationEntriesProvider navigationEntriesProvider) {
        // If the module's method yields null, a NullPointerException with this message is thrown
        // here rather than returning null to the requester.
        return Preconditions.checkNotNull(instance.provideGetStandbyPassNavigationEntry(
                context, navigationEntriesProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
