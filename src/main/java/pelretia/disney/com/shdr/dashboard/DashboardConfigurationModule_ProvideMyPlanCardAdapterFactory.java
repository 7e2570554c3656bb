/*
 * Exposes a MyPlanCardDelegateAdapter, routed through
 * DashboardConfigurationModule.provideMyPlanCardAdapter, as a plain DelegateAdapter. Each get()
 * asks the stored provider for the concrete adapter, lets the module return the DelegateAdapter to
 * use, and throws NullPointerException if that result is null. No value is kept between calls.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.MyPlanCardDelegateAdapter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideMyPlanCardAdapterFactory
        implements Factory<DelegateAdapter> {
    // Set only by the constructor; the module that maps the card adapter to the DelegateAdapter
    // type.
    private DashboardConfigurationModule module;

    // Source of the concrete card adapter, queried once on every get().
    private Provider<MyPlanCardDelegateAdapter> delegateAdapterProvider;

    public DashboardConfigurationModule_ProvideMyPlanCardAdapterFactory(
            DashboardConfigurationModule module,
            Provider<MyPlanCardDelegateAdapter> delegateAdapterProvider) {
        this.module = module;
        this.delegateAdapterProvider = delegateAdapterProvider;
    }

    public static DashboardConfigurationModule_ProvideMyPlanCardAdapterFactory create(
            DashboardConfigurationModule module,
            Provider<MyPlanCardDelegateAdapter> delegateAdapterProvider) {
        return new DashboardConfigurationModule_ProvideMyPlanCardAdapterFactory(
                module, delegateAdapterProvider);
    }

    @Override
    public DelegateAdapter get() {
        // Passes the provider, not an adapter, so each call resolves a current instance.
        return provideInstance(module, delegateAdapterProvider);
    }

    public static DelegateAdapter provideInstance(
            DashboardConfigurationModule module,
            Provider<MyPlanCardDelegateAdapter> delegateAdapterProvider) {
        return proxyProvideMyPlanCardAdapter(module, delegateAdapterProvider.get());
    }

    public static DelegateAdapter proxyProvideMyPlanCardAdapter(
            DashboardConfigurationModule instance,
            MyPlanCardDelegateAdapter delegateAdapter) {
        // A null return from the module is turned into a NullPointerException with this message
        // instead of being handed on.
        return Preconditions.checkNotNull(instance
                        .provideMyPlanCardAdapter(delegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
