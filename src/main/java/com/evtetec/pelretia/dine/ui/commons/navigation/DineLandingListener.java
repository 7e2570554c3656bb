/*
 * Contract between landing code and its host. The host supplies the session, a feature flag and
 * data fetches, and it performs navigation to the reservation screens.
 */
package com.evtetec.pelretia.dine.ui.commons.navigation;

import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;

public interface DineLandingListener {

    boolean isLinkReservationEnabled();

    void navigateToLinkReservation();

    void navigateToMakeReservation();

    DineSession getDineSession();

    void fetchDiningReservationList();

    void retrieveFriends();

    void navigateToReservationDetails(DineReservationItemPresenter dineReservationItemPresenter);

}
