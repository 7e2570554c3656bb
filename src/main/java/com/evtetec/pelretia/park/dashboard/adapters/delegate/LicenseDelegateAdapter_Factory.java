/*
 * Dagger factory that builds LicenseDelegateAdapter instances. It passes
 * DashboardLinkCategoryProvider to the constructor, then sets LegalNavigation through the members
 * injector. Each get() call creates a new adapter and draws a fresh value from both providers.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.helpers.LegalNavigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseDelegateAdapter_Factory implements Factory<LicenseDelegateAdapter> {
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

    private Provider<LegalNavigation> legalNavigationProvider;

    public static LicenseDelegateAdapter_Factory create(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<LegalNavigation> legalNavigationProvider) {
        return new LicenseDelegateAdapter_Factory(dashboardLinkCategoryProvider, legalNavigationProvider);
    }

    @Override
    public LicenseDelegateAdapter get() {
        return provideInstance(this.dashboardLinkCategoryProvider, this.legalNavigationProvider);
    }

    /**
     * Order matters: the instance must be constructed before its field can be injected. Each call
     * asks both providers for a value.
     */
    public static LicenseDelegateAdapter provideInstance(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<LegalNavigation> legalNavigationProvider) {
        LicenseDelegateAdapter licenseDelegateAdapter = new LicenseDelegateAdapter(dashboardLinkCategoryProvider.get());
        LicenseDelegateAdapter_MembersInjector.injectLegalNavigation(licenseDelegateAdapter, legalNavigationProvider.get());
        return licenseDelegateAdapter;
    }

    /**
     * Builds the adapter through the constructor only. legalNavigation stays null until it is
     * injected separately.
     */
    public static LicenseDelegateAdapter newLicenseDelegateAdapter(DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        return new LicenseDelegateAdapter(dashboardLinkCategoryProvider);
    }

    /**
     * Private, so instances come only from create().
     */
    private LicenseDelegateAdapter_Factory(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<LegalNavigation> legalNavigationProvider) {
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.legalNavigationProvider = legalNavigationProvider;
    }
}
