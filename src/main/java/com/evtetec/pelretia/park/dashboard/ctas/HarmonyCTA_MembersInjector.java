/*
 * Dagger members injector for an existing HarmonyCTA. Its constructor and create only store a
 * Vendomatic provider, and the injectMembers call queries that provider and delegates to
 * ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HarmonyCTA_MembersInjector implements MembersInjector<HarmonyCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public HarmonyCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<HarmonyCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new HarmonyCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(HarmonyCTA instance) {
        // This is the same delegation as in the other CTA injectors in this package, with only the
        // instance type differing.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
