/*
 * Supplies a GetFastPassCTA.FastPassNavigationEntry to Dagger by calling
 * DashboardConfigurationModule.provideGetFastPassNavigationEntry. A factory holds the module plus
 * providers for a Context and a NavigationEntriesProvider. get() passes them to provideInstance,
 * which resolves both and hands the values to the proxy method. The proxy method rejects a null
 * result. Because no result is kept, each get() yields whatever the module returns on that call.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideGetFastPassNavigationEntryFactory
        implements Factory<GetFastPassCTA.FastPassNavigationEntry> {
    // Fixed at construction; every entry this factory produces comes from this module object.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;

    public DashboardConfigurationModule_ProvideGetFastPassNavigationEntryFactory(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    }

    @Override
    public GetFastPassCTA.FastPassNavigationEntry get() {
        // Forwards the providers themselves, so their current values are looked up anew on each
        // call rather than captured once.
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
    }

    public static GetFastPassCTA.FastPassNavigationEntry provideInstance(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Context is resolved first, then NavigationEntriesProvider, matching the module method's
        // parameter order; the values are not stored after the call.
        return proxyProvideGetFastPassNavigationEntry(
                module,
                contextProvider.get(),
                navigationEntriesProviderProvider.get());
    }

    public static DashboardConfigurationModule_ProvideGetFastPassNavigationEntryFactory create(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Static shortcut that builds the factory from the same arguments as the constructor.
        return new DashboardConfigurationModule_ProvideGetFastPassNavigationEntryFactory(
                module, contextProvider, navigationEntriesProviderProvider);
    }

    public static GetFastPassCTA.FastPassNavigationEntry proxyProvideGetFastPassNavigationEntry(
            DashboardConfigurationModule instance,
            Context context,
            NavigationEntriesProvider navigationEntriesProvider) {
        // A null from the module becomes a NullPointerException carrying this message, so
        // injection fails here instead of passing null to a consumer.
        return Preconditions.checkNotNull(
                instance.provideGetFastPassNavigationEntry(
                        context, navigationEntriesProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
