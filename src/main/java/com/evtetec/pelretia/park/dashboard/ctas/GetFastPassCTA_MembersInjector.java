/*
 * Dagger members injector for an existing GetFastPassCTA. It repeats the Vendomatic step that
 * GetFastPassCTA_Factory.provideInstance performs after construction, for instances built some
 * other way.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetFastPassCTA_MembersInjector implements MembersInjector<GetFastPassCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public GetFastPassCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<GetFastPassCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new GetFastPassCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(GetFastPassCTA instance) {
        // A new get on the stored provider supplies the value passed to the shared ToggleCTA
        // helper.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
