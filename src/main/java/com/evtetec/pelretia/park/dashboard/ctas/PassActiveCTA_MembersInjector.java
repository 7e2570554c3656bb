/*
 * Dagger members injector for an already built PassActiveCTA. Each injectMembers call asks the
 * stored provider for a Vendomatic and passes it with the instance to
 * ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassActiveCTA_MembersInjector implements MembersInjector<PassActiveCTA> {

    /**
     * This is the only dependency the injector carries, and it is read at injection time rather
     * than stored as a value.
     */
    private final Provider<Vendomatic> vendomaticProvider;

    public PassActiveCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<PassActiveCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new PassActiveCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(PassActiveCTA instance) {
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
