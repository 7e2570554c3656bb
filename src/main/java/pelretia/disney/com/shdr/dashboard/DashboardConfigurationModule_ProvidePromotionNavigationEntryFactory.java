/*
 * Supplies a PromotionDelegateAdapter.PromotionNavigationEntry by delegating to
 * DashboardConfigurationModule.providePromotionNavigationEntry. The factory keeps the module and
 * providers for a Context and a NavigationEntriesProvider. get() calls provideInstance, which
 * resolves both and passes them to the proxy method. The proxy method calls the module and throws
 * if it returns null. Results are not cached, so every get() runs the module method again.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvidePromotionNavigationEntryFactory
        implements Factory<PromotionDelegateAdapter.PromotionNavigationEntry> {
    // Set once at construction; the source of every promotion entry this factory returns.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;

    public DashboardConfigurationModule_ProvidePromotionNavigationEntryFactory(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    }

    @Override
    public PromotionDelegateAdapter.PromotionNavigationEntry get() {
        // The providers travel unresolved, so lookups happen per call.
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
    }

    public static PromotionDelegateAdapter.PromotionNavigationEntry provideInstance(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Resolves Context, then NavigationEntriesProvider, in left-to-right argument order.
        return proxyProvidePromotionNavigationEntry(module, contextProvider.get(),
                navigationEntriesProviderProvider.get());
    }

    public static DashboardConfigurationModule_ProvidePromotionNavigationEntryFactory create(
            DashboardConfigurationModule module, Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
        // Static equivalent of the constructor.
        return new DashboardConfigurationModule_ProvidePromotionNavigationEntryFactory(module,
                contextProvider, navigationEntriesProviderProvider);
    }

    public static PromotionDelegateAdapter.PromotionNavigationEntry proxyProvidePromotionNavigationEntry(
            DashboardConfigurationModule instance,
            Context context, NavigationEntriesProvider navigationEntriesProvider) {
        // If the module returns null, a NullPointerException with this message stops resolution
        // here.
        return Preconditions.checkNotNull(instance.providePromotionNavigationEntry(
                context, navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
