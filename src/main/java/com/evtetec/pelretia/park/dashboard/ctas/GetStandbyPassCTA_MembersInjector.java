/*
 * Dagger members injector for an already constructed GetStandbyPassCTA. It keeps one Vendomatic
 * provider and, on each injectMembers call, passes a freshly requested value and the instance to
 * ToggleCTA_MembersInjector.injectVendomatic.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetStandbyPassCTA_MembersInjector implements MembersInjector<GetStandbyPassCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public GetStandbyPassCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<GetStandbyPassCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new GetStandbyPassCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(GetStandbyPassCTA instance) {
        // The instance is not created here, so the caller is responsible for building it before
        // injecting.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
