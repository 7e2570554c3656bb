/*
 * Dagger members injector for an existing TravelGuideCTA. It stores one Vendomatic provider, and
 * each injectMembers call requests a value from it and delegates to
 * ToggleCTA_MembersInjector.injectVendomatic with the instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TravelGuideCTA_MembersInjector implements MembersInjector<TravelGuideCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public TravelGuideCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<TravelGuideCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new TravelGuideCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(TravelGuideCTA instance) {
        // The provider is queried anew on every call, so a provider that returns new objects gives
        // each injection its own Vendomatic.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
