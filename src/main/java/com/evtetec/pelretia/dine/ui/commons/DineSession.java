/*
 * Holds state shared across the dining screens: the reservation being viewed, its pending
 * modification data, a cancelled reservation item and the offer times available for booking. Each
 * value is set and read through its own setter and getter, and the clean methods reset the
 * modification, the cancellation and the offer times independently. Because the class is
 * Serializable, serializing a session succeeds only if the objects stored in these fields are
 * serializable too.
 */
package com.evtetec.pelretia.dine.ui.commons;

import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * This class store some data about the Advanced Dining Experience
 * 
 */
public class DineSession implements Serializable {

  /**
   * Reservation currently being shown or acted on; null until a setter assigns it.
   */
  private DineReservationItemPresenter mDineReservationItemPresenter;

  /**
   * Pending changes to a reservation; cleanModifiedReservationData sets it back to null.
   */
  private DineModifiedReservationData mDineModifiedReservationData;

  /**
   * Reservation item that was cancelled; cleanCancelledReservation sets it back to null.
   */
  private DiningItem mCancelledDineReservationItem;

  /**
   * Offer times available for booking; null until set, and an empty list after
   * cleanAvailableReservationTimes.
   */
  private List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;

  /**
   * @return the mDineReservationItemPresenter
   */
  public DineReservationItemPresenter getDineReservationItemPresenter() {
    return mDineReservationItemPresenter;
  }

  /**
   * @param dineReservationItemPresenter the dineReservationItemPresenter to set
   */
  public void setDineReservationItemPresenter(DineReservationItemPresenter dineReservationItemPresenter) {
    this.mDineReservationItemPresenter = dineReservationItemPresenter;
  }

  /**
   * @return the mDineModifiedReservationData
   */
  public DineModifiedReservationData getDineModifiedReservationData() {
    return mDineModifiedReservationData;
  }

  /**
   * @param dineModifiedReservationData
   */
  public void setDineModifiedReservationData(DineModifiedReservationData dineModifiedReservationData) {
    this.mDineModifiedReservationData = dineModifiedReservationData;
  }

  /**
   * @return the mCancelledDineReservationItem
   */
  public DiningItem getCancelledDineReservationItem() {
    return mCancelledDineReservationItem;
  }

  /**
   * @param mCancelledDineReservationItem
   */
  public void setCancelledDineReservationItem(DiningItem mCancelledDineReservationItem) {
    this.mCancelledDineReservationItem = mCancelledDineReservationItem;
  }

  /**
   * @return the mAvailableReservationTimes
   */
  public List<DineAvailabilityPresenter.Offer> getAvailableReservationTimes() {
    return mAvailableReservationTimes;
  }

  /**
   * @param availableReservationTimes
   */
  public void setAvailableReservationTimes(List<DineAvailabilityPresenter.Offer> availableReservationTimes) {
    // Stores the caller's list reference as is, so later changes the caller makes to that list
    // show through the getter.
    this.mAvailableReservationTimes = availableReservationTimes;
  }

  /**
   * Cleans the data inside
   */
  public void cleanModifiedReservationData() {
    mDineModifiedReservationData = null;
  }

  /**
   * Cleans the data inside
   */
  public void cleanCancelledReservation() {
    mCancelledDineReservationItem = null;
  }

  /**
   * Cleans the data inside
   */
  public void cleanAvailableReservationTimes() {
    // Resets to an empty list rather than null, so the getter returns a non-null list after this
    // call.
    mAvailableReservationTimes = Lists.newArrayList();
  }
}
