/*
 * Dagger members injector for an existing BuyTicketsCTA. Each injectMembers call fetches a
 * Vendomatic from the stored provider and passes it to ToggleCTA_MembersInjector.injectVendomatic
 * together with the instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyTicketsCTA_MembersInjector implements MembersInjector<BuyTicketsCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public BuyTicketsCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<BuyTicketsCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new BuyTicketsCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(BuyTicketsCTA instance) {
        // The instance must already be constructed, because this step only sets its Vendomatic
        // member and does not build anything.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
