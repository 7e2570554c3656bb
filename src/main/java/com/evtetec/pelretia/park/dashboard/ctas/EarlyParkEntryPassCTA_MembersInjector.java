/*
 * Dagger members injector for an already built EarlyParkEntryPassCTA. Each injectMembers call
 * takes a Vendomatic from the stored provider and delegates the member assignment to
 * ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EarlyParkEntryPassCTA_MembersInjector implements MembersInjector<EarlyParkEntryPassCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public EarlyParkEntryPassCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<EarlyParkEntryPassCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new EarlyParkEntryPassCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(EarlyParkEntryPassCTA instance) {
        // Only the Vendomatic member is touched, so any constructor dependencies must already be
        // in place before this runs.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
