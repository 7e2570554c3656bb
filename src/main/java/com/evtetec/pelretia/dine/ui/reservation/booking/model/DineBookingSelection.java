package com.evtetec.pelretia.dine.ui.reservation.booking.model;

import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;

import java.io.Serializable;
import java.util.Date;

/**
 * This class will store objects that are selected and sent over by values.
 */
public class DineBookingSelection implements Serializable {
    private static final long serialVersionUID = 1L;

    private DiningFacility mDiningFacility;
    private DineTime mDineTime;
    private Date mDate;
    private int mPartySize;
    private String mOfferLink;
    private MealPeriod mMealPeriod;
    private String mExtendedWindowReservationId;
    private FacilityFilter mFilter;

    public DineBookingSelection(DiningFacility diningFacility,
                                DineTime dineTime,
                                Date date,
                                int partySize,
                                String offerLink,
                                MealPeriod mealPeriod,
                                String extendedWindowReservationId) {
        mDiningFacility = diningFacility;
        mDineTime = dineTime;
        mDate = date;
        mPartySize = partySize;
        mOfferLink = offerLink;
        mMealPeriod = mealPeriod;
        mExtendedWindowReservationId = extendedWindowReservationId;
    }

    /**
     * Gets dining facility.
     *
     * @return the dining facility.
     */
    public DiningFacility getDiningFacility() {
        return mDiningFacility;
    }

    /**
     * The dinetime that has been selected by the user.
     *
     * @return the dinetime selected by the user.
     */
    public DineTime getDineTime() {
        return mDineTime;
    }

    /**
     * The date that was selected by the user.
     *
     * @return the date selected by the user.
     */
    public Date getDate() {
        // Returns the stored Date itself, not a copy, so changing it also changes this selection.
        return mDate;
    }

    /**
     * Gets the party size that was picked out by the user.
     *
     * @return the party size selected by the user.
     */
    public int getPartySize() {
        return mPartySize;
    }

    /**
     * Gets offer link
     *
     * @return the offer link
     */
    public String getOfferLink() {
        return mOfferLink;
    }

    /**
     * Gets meal period
     *
     * @return the meal period
     */
    public MealPeriod getMealPeriod() {
        return mMealPeriod;
    }

    /**
     * Gets the facility filter.
     *
     * @return the facility filter
     */
    public FacilityFilter getFilter() {
        return mFilter;
    }

    /**
     * Sets the facility filter.
     *
     * @param filter the facility filter
     */
    public void setFilter(FacilityFilter filter) {
        // This is the only setter; every other field is fixed when the object is constructed.
        mFilter = filter;
    }

    public String getExtendedWindowReservationId() {
        return mExtendedWindowReservationId;
    }

    /**
     * Unset builder fields keep Java defaults, so an unset party size builds as 0 and unset
     * references as null. build() never sets the filter; it stays null until setFilter is called
     * on the result.
     */
    public static class Builder {

        private DiningFacility mDiningFacility;

        private DineTime mDineTime;

        private Date mDate;

        private int mPartySize;

        private String mOfferLink;

        private MealPeriod mMealPeriod;

        private String mResortReservationId;

        public static Builder newInstance() {
            return new Builder();
        }

        public DineBookingSelection.Builder setDiningFacility(DiningFacility diningFacility) {
            this.mDiningFacility = diningFacility;
            return this;
        }

        public DineBookingSelection.Builder setDineTime(DineTime dineTime) {
            this.mDineTime = dineTime;
            return this;
        }

        public DineBookingSelection.Builder setDate(Date date) {
            this.mDate = date;
            return this;
        }

        public DineBookingSelection.Builder setPartySize(int partySize) {
            this.mPartySize = partySize;
            return this;
        }

        public DineBookingSelection.Builder setOfferLink(String offerLink) {
            this.mOfferLink = offerLink;
            return this;
        }

        public DineBookingSelection.Builder setMealPeriod(MealPeriod mealPeriod) {
            this.mMealPeriod = mealPeriod;
            return this;
        }

        /**
         * This value is passed to the built selection as its extended window reservation id.
         */
        public DineBookingSelection.Builder setResortReservationId(String resortReservationId) {
            this.mResortReservationId = resortReservationId;
            return this;
        }


        public DineBookingSelection build() {
            return new DineBookingSelection(mDiningFacility,
                    mDineTime,
                    mDate,
                    mPartySize,
                    mOfferLink,
                    mMealPeriod,
                    mResortReservationId);
        }

    }
}
