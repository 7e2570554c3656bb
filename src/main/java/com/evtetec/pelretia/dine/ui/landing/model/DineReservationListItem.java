/*
 * Groups the reservation presenters for one day under a date and a day name, and reports view type
 * 0 to the shared recycler adapter interface.
 */
package com.evtetec.pelretia.dine.ui.landing.model;

import com.evtetec.pelretia.dine.ui.commons.adapter.DineRecyclerViewType;

import java.io.Serializable;
import java.util.List;

public class DineReservationListItem implements DineRecyclerViewType, Serializable {

    private String mDate;
    private String mDayName;
    private List<DineReservationItemPresenter> mDiningReservationsWithFacilities;

    public String getDayName() {
        return mDayName;
    }

    public String getDate() {
        return mDate;
    }

    public List<DineReservationItemPresenter> getDiningReservationsWithFacilities() {
        return mDiningReservationsWithFacilities;
    }

    public void setDiningReservationsWithFacilities(
            List<DineReservationItemPresenter> diningReservationsWithFacilities) {
        this.mDiningReservationsWithFacilities = diningReservationsWithFacilities;
    }

    /**
     * Type 0 sets this group item apart from single reservation rows (1) and the no-reservations
     * item (2).
     */
    @Override
    public int getViewType() {
        return 0;
    }
}
