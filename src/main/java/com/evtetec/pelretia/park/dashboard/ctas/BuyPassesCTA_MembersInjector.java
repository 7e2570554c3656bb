/*
 * Fills the members of an already built BuyPassesCTA under Dagger's MembersInjector contract. The
 * constructor and create only store the Vendomatic provider, and injectMembers is the only place
 * that provider is queried.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyPassesCTA_MembersInjector implements MembersInjector<BuyPassesCTA> {

    private final Provider<Vendomatic> vendomaticProvider;

    public BuyPassesCTA_MembersInjector(Provider<Vendomatic> vendomaticProvider) {
        this.vendomaticProvider = vendomaticProvider;
    }

    public static MembersInjector<BuyPassesCTA> create(Provider<Vendomatic> vendomaticProvider) {
        return new BuyPassesCTA_MembersInjector(vendomaticProvider);
    }

    @Override
    public void injectMembers(BuyPassesCTA instance) {
        // Delegates to the shared ToggleCTA helper, the same call the other CTA injectors here
        // make.
        ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    }
}
