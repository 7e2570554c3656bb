/*
 * Collects the inputs of a dining availability search through a nested Builder. Callers chain
 * setter calls, each returning the same Builder, and then call build, whose private constructor
 * copies every builder field into a new criteria object. Any field that is never set stays null.
 * Instances are created only through Builder.build.
 */
package com.evtetec.pelretia.dine.ui.commons.model;

import com.evtetec.pelretia.service.business.dining.DiningApiClientImpl;
import com.evtetec.pelretia.service.model.dining.ResortReservation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Allows for optional/conditional parameters. */
public class DiningAvailabilitySearchCriteria implements Serializable {

    /**
     * Fixed at 1 so that serialized criteria stay readable across builds, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private Date mDate;

    private String mTime;

    private DiningApiClientImpl.TimeType mTimeType;

    private String mPartySize;

    private String mFacilityId;

    private String mFacetGroupId;

    private String mFacetUrlFriendlyId;
    
    private List<ResortReservation> mExtendedWindowReservations;

    private DiningAvailabilitySearchCriteria(Builder builder) {

        mDate = builder.mDate;
        mTimeType = builder.mTimeType;
        mTime = builder.mTime;
        mPartySize = builder.mPartySize;
        mFacilityId = builder.mFacilityId;
        mFacetGroupId = builder.mFacetGroupId;
        mFacetUrlFriendlyId = builder.mFacetUrlFriendlyId;
        // Stores the builder's list reference itself rather than a copy, so later changes to that
        // list show up here.
        mExtendedWindowReservations = builder.mResortReservations;
    }

    public static class Builder {
        private Date mDate;

        private String mTime;

        private DiningApiClientImpl.TimeType mTimeType;

        private String mPartySize;

        private String mFacilityId;

        private String mFacetGroupId;

        private String mFacetUrlFriendlyId;
        
        private List<ResortReservation> mResortReservations;

        public Builder setDate(Date date) {
            mDate = date;
            return this;
        }

        public Builder setTimeType(DiningApiClientImpl.TimeType timeType) {
            mTimeType = timeType;
            return this;
        }

        public Builder setTime(String time) {
            mTime = time;
            return this;
        }

        public Builder setPartySize(String partySize) {
            mPartySize = partySize;
            return this;
        }

        public Builder setFacilityId(String facilityId) {
            mFacilityId = facilityId;
            return this;
        }

        public Builder setResortReservations(List<ResortReservation> resortReservations) {
            mResortReservations = resortReservations;
            return this;
        }
        
        /**
         * Each call makes a new object, so one builder can produce several criteria objects that
         * share the same field values.
         */
        public DiningAvailabilitySearchCriteria build() {
            return new DiningAvailabilitySearchCriteria(this);
        }
    }
}
