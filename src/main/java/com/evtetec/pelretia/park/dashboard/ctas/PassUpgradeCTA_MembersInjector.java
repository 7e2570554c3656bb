/*
 * Dagger members injector for an already constructed PassUpgradeCTA. Each injectMembers call
 * fetches a Vendomatic from the stored provider and hands it, with the instance, to
 * ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassUpgradeCTA_MembersInjector implements MembersInjector<PassUpgradeCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public PassUpgradeCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<PassUpgradeCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new PassUpgradeCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(PassUpgradeCTA instance) {
        // Only the Vendomatic member is handled here, so construction and any other dependencies
        // come before this call.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
