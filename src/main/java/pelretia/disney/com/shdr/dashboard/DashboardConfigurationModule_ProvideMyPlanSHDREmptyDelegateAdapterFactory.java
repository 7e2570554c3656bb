/*
 * Exposes a MyPlanSHDREmptyDelegateAdapter, routed through
 * DashboardConfigurationModule.provideMyPlanSHDREmptyDelegateAdapter, under the DelegateAdapter
 * type. The factory holds the module and a provider for the concrete adapter. Each get() resolves
 * that provider, passes the adapter to the module, and returns the module's result after a null
 * check. No result is retained, so every call repeats the lookup and the module call.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.MyPlanSHDREmptyDelegateAdapter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideMyPlanSHDREmptyDelegateAdapterFactory
        implements Factory<DelegateAdapter> {
    // Assigned only in the constructor; the module that decides which DelegateAdapter stands for
    // the empty-state adapter.
    private DashboardConfigurationModule module;

    // Yields the concrete adapter; each get() asks it once.
    private Provider<MyPlanSHDREmptyDelegateAdapter>
            myPlanSHDREmptyDelegateAdapterProvider;

    public DashboardConfigurationModule_ProvideMyPlanSHDREmptyDelegateAdapterFactory(
            DashboardConfigurationModule module,
            Provider<MyPlanSHDREmptyDelegateAdapter>
                    myPlanSHDREmptyDelegateAdapterProvider) {
        this.module = module;
        this.myPlanSHDREmptyDelegateAdapterProvider = myPlanSHDREmptyDelegateAdapterProvider;
    }

    public static DashboardConfigurationModule_ProvideMyPlanSHDREmptyDelegateAdapterFactory create(
            DashboardConfigurationModule module,
            Provider<MyPlanSHDREmptyDelegateAdapter>
                    myPlanSHDREmptyDelegateAdapterProvider) {
        return new DashboardConfigurationModule_ProvideMyPlanSHDREmptyDelegateAdapterFactory(
                module, myPlanSHDREmptyDelegateAdapterProvider);
    }

    @Override
    public DelegateAdapter get() {
        // Providers are passed unresolved, so nothing is looked up until this call.
        return provideInstance(module, myPlanSHDREmptyDelegateAdapterProvider);
    }

    public static DelegateAdapter provideInstance(
            DashboardConfigurationModule module,
            Provider<MyPlanSHDREmptyDelegateAdapter>
                    myPlanSHDREmptyDelegateAdapterProvider) {
        // The resolved adapter goes straight to the module; it is not stored on the factory.
        return proxyProvideMyPlanSHDREmptyDelegateAdapter(
                module, myPlanSHDREmptyDelegateAdapterProvider.get());
    }

    public static DelegateAdapter proxyProvideMyPlanSHDREmptyDelegateAdapter(
            DashboardConfigurationModule instance,
            MyPlanSHDREmptyDelegateAdapter myPlanSHDREmptyDelegateAdapter) {
        // A null from the module becomes a NullPointerException with this message, so consumers of
        // DelegateAdapter never receive null from this binding.
        return Preconditions.checkNotNull(
                instance.provideMyPlanSHDREmptyDelegateAdapter(myPlanSHDREmptyDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
