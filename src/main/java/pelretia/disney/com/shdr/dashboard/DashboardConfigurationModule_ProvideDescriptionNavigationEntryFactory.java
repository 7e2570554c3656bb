/*
 * Supplies a FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry to Dagger by
 * delegating to DashboardConfigurationModule.provideDescriptionNavigationEntry. The constructor or
 * create() stores the module and two providers. Each get() runs provideInstance, which resolves a
 * Context and a NavigationEntriesProvider, then calls the proxy method, which invokes the module
 * and rejects a null result. Nothing is cached here, so every get() resolves both providers again
 * and re-runs the module method.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideDescriptionNavigationEntryFactory
        implements Factory<FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry> {
    // The module whose provide method builds the entry; it is set once in the constructor and used
    // on every call.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;

    public DashboardConfigurationModule_ProvideDescriptionNavigationEntryFactory(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    }

    @Override
    public FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry get() {
        // The stored providers are passed on rather than resolved values, so the Context and
        // NavigationEntriesProvider are fetched afresh on each get().
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
    }

    public static FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry provideInstance(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Java evaluates arguments left to right, so the Context provider is asked before the
        // NavigationEntriesProvider provider; if either throws, the module method is never
        // reached.
        return proxyProvideDescriptionNavigationEntry(module, contextProvider.get(),
                navigationEntriesProviderProvider.get());
    }

    public static DashboardConfigurationModule_ProvideDescriptionNavigationEntryFactory create(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Same as calling the constructor with the same three arguments; no checks are made on
        // them here.
        return new DashboardConfigurationModule_ProvideDescriptionNavigationEntryFactory(module,
                contextProvider, navigationEntriesProviderProvider);
    }

    public static FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry proxyProvideDescriptionNavigationEntry(
            DashboardConfigurationModule instance, Context context,
            NavigationEntriesProvider navigationEntriesProvider) {
        // If the module returns null, this throws NullPointerException with the message at
        // resolution time, so a null never reaches an injection site; a null instance instead
        // fails on the method call itself.
        return Preconditions
                .checkNotNull(
                        instance.provideDescriptionNavigationEntry(context,
                                navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
