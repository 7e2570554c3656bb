/*
 * Dagger members injector for a BookHotelsCTA that already exists. It stores one Vendomatic
 * provider, and each injectMembers call asks that provider for a value and hands it, with the
 * instance, to ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookHotelsCTA_MembersInjector implements MembersInjector<BookHotelsCTA> {

    /**
     * The provider is queried at injection time, not at construction, so every injectMembers call
     * asks it again.
     */
    private final Provider<Vendomatic> vendomaticProvider;

    public BookHotelsCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<BookHotelsCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new BookHotelsCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(BookHotelsCTA instance) {
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
