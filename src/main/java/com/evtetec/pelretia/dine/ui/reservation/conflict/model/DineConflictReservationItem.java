/*
 * Pairs a list of reservation presenters with a conflict flag that defaults to false; the list
 * starts empty and is returned by reference, so callers fill it through the getter.
 */
package com.evtetec.pelretia.dine.ui.reservation.conflict.model;

import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;

import java.util.ArrayList;
import java.util.List;

public class DineConflictReservationItem {

    private List<DineReservationItemPresenter> mDiningReservationsWithFacilities = new ArrayList<>();
    private boolean conflict;

    public List<DineReservationItemPresenter> getDiningReservationsWithFacilities() {
        return mDiningReservationsWithFacilities;
    }

    public boolean isConflict() {
        return conflict;
    }

}
