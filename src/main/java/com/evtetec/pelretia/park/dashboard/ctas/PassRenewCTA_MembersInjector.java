/*
 * Dagger members injector for an existing PassRenewCTA. It holds a Vendomatic provider, and on
 * injectMembers it queries that provider and delegates the assignment to
 * ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassRenewCTA_MembersInjector implements MembersInjector<PassRenewCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public PassRenewCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<PassRenewCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new PassRenewCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(PassRenewCTA instance) {
        // Calling this twice queries the provider twice and runs the helper again on the same
        // instance.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
