/*
 * Serializable value holder for a reservation that causes a booking conflict, with its time,
 * dining facility, party size and an optional meal period, all fixed at construction and read
 * through getters.
 */
package com.evtetec.pelretia.dine.ui.reservation.conflict.model;

import com.evtetec.pelretia.dine.ui.model.DiningFacility;

import java.io.Serializable;
import java.util.Date;

public class DineConflictCausingReservation implements Serializable {

    /**
     * Serialized instances carry this version, so changing it makes instances stored with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 0L;

    private Date mTime;
    private DiningFacility mRestaurant;
    private int mPartySize;
    private String mMealPeriod;

    /**
     * Leaves the meal period null, so getMealPeriod returns null for objects built this way.
     */
    public DineConflictCausingReservation(Date time, DiningFacility restaurant, int partySize) {
        this.mTime = time;
        this.mRestaurant = restaurant;
        this.mPartySize = partySize;
    }

    public DineConflictCausingReservation(Date time, DiningFacility restaurant, int partySize, String mealPeriod) {
        this.mTime = time;
        this.mRestaurant = restaurant;
        this.mPartySize = partySize;
        this.mMealPeriod = mealPeriod;
    }

    public Date getTime() {
        return mTime;
    }

    public DiningFacility getRestaurant() {
        return mRestaurant;
    }

    public int getPartySize() {
        return mPartySize;
    }

    public String getMealPeriod() {
        return mMealPeriod;
    }
}
