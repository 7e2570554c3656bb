/*
 * Dagger members injector for an existing ECouponCTA. It is the separate counterpart of the second
 * step in ECouponCTA_Factory.provideInstance, and it uses the same
 * ToggleCTA_MembersInjector.injectVendomatic call.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ECouponCTA_MembersInjector implements MembersInjector<ECouponCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public ECouponCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<ECouponCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new ECouponCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(ECouponCTA instance) {
        // A Vendomatic is requested on every call, never at construction.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
