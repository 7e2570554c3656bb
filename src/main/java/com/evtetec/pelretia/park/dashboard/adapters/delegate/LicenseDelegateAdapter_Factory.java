package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.helpers.LegalNavigation;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: runs constructor injection first, then field injection.
 */
public final class LicenseDelegateAdapter_Factory implements Factory<LicenseDelegateAdapter> {
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

    private Provider<LegalNavigation> legalNavigationProvider;

    public static LicenseDelegateAdapter_Factory create(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider2, Provider<LegalNavigation> legalNavigationProvider2) {
        return new LicenseDelegateAdapter_Factory(dashboardLinkCategoryProvider2, legalNavigationProvider2);
    }

    @Override
    public LicenseDelegateAdapter get() {
        // Each call builds a new adapter, so instances are not shared unless a scope caches them.
        return provideInstance(this.dashboardLinkCategoryProvider, this.legalNavigationProvider);
    }

    public static LicenseDelegateAdapter provideInstance(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider2, Provider<LegalNavigation> legalNavigationProvider2) {
        // The order matters: the adapter must exist before its legalNavigation field can be
        // injected.
        LicenseDelegateAdapter licenseDelegateAdapter = new LicenseDelegateAdapter(dashboardLinkCategoryProvider2.get());
        LicenseDelegateAdapter_MembersInjector.injectLegalNavigation(licenseDelegateAdapter, legalNavigationProvider2.get());
        return licenseDelegateAdapter;
    }

    /**
     * Runs constructor injection only, so legalNavigation stays null on adapters built this way.
     */
    public static LicenseDelegateAdapter newLicenseDelegateAdapter(DashboardLinkCategoryProvider dashboardLinkCategoryProvider2) {
        return new LicenseDelegateAdapter(dashboardLinkCategoryProvider2);
    }

    private LicenseDelegateAdapter_Factory(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider2, Provider<LegalNavigation> legalNavigationProvider2) {
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider2;
        this.legalNavigationProvider = legalNavigationProvider2;
    }
}
