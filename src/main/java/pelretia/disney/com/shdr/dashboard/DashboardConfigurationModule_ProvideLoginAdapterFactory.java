/*
 * Exposes the SHDRLoginDelegateAdapter, as passed through
 * DashboardConfigurationModule.provideLoginAdapter, under the broader DelegateAdapter type. get()
 * resolves the concrete adapter from its provider, gives it to the module and fails with
 * NullPointerException if the module returns null. Nothing is cached, so each call repeats both
 * steps.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.SHDRLoginDelegateAdapter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideLoginAdapterFactory
        implements Factory<DelegateAdapter> {
    // Assigned only in the constructor; this is the module that turns the concrete adapter into a
    // DelegateAdapter.
    private DashboardConfigurationModule module;

    // Yields the concrete login adapter; whether it is new or shared on each call depends on that
    // provider.
    private Provider<SHDRLoginDelegateAdapter> loginDelegateAdapterProvider;

    public DashboardConfigurationModule_ProvideLoginAdapterFactory(
            DashboardConfigurationModule module,
            Provider<SHDRLoginDelegateAdapter> loginDelegateAdapterProvider) {
        this.module = module;
        this.loginDelegateAdapterProvider = loginDelegateAdapterProvider;
    }

    public static DashboardConfigurationModule_ProvideLoginAdapterFactory create(
            DashboardConfigurationModule module,
            Provider<SHDRLoginDelegateAdapter> loginDelegateAdapterProvider) {
        return new DashboardConfigurationModule_ProvideLoginAdapterFactory(
                module, loginDelegateAdapterProvider);
    }

    @Override
    public DelegateAdapter get() {
        return
                provideInstance(
                        module, loginDelegateAdapterProvider);
    }

    public static DelegateAdapter provideInstance(
            DashboardConfigurationModule module,
            Provider<SHDRLoginDelegateAdapter> loginDelegateAdapterProvider) {
        // The provider is resolved once per call, and its value goes straight to the module.
        return proxyProvideLoginAdapter(
                module, loginDelegateAdapterProvider.get());
    }

    public static DelegateAdapter proxyProvideLoginAdapter(
            DashboardConfigurationModule instance,
            SHDRLoginDelegateAdapter loginDelegateAdapter) {
        // Whatever DelegateAdapter the module returns reaches the caller only if it is non-null.
        return Preconditions.checkNotNull(
                instance.provideLoginAdapter(loginDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
