/*
 * Declares the dining booking operations the UI calls: availability lookups, reservation searches
 * and filtering, listing and fetching reservations, creating, updating and submitting orders,
 * payment reference notices and party guest updates. Each method carries @UIEvent and returns its
 * own subclass of ResponseEvent, whose type argument fixes the payload type. The types link some
 * calls: the DiningOrder payload of createDiningOrder is what updateDiningOrderAndBook accepts,
 * and the result list of searchForDiningReservationsAvailability is what filterDiningSearchResults
 * accepts. The interface extends CacheContextModifier with itself as the type argument.
 */
package com.evtetec.pelretia.dine.ui.commons.service.manager;

import com.evtetec.pelretia.dine.models.DineBookingForm;
import com.evtetec.pelretia.dine.ui.commons.ResponseEvent;
import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.commons.model.DineSearchCalendarPresenter;
import com.evtetec.pelretia.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.business.dining.DineOrderConfirmation;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.DiningReservationDetails;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.payment.PaymentReference;

import java.util.Date;
import java.util.List;

public interface DineBookingManager extends CacheContextModifier<DineBookingManager> {

  class DineAvailabilityEvent extends ResponseEvent<DineAvailabilityPresenter> {
  }

  class ReservationTimesAvailableEvent extends ResponseEvent<List<TimeSliderItem>> {
  }

  class DineBookingSearchResultsEvent extends ResponseEvent<List<DineBookingSearchResult>> {
  }

  class DiningReservationItemListEvent extends ResponseEvent<List<DineReservationListItem>> {
  }

  class ConflictReservationItemsEvent extends ResponseEvent<DineConflictReservationItem> {
  }

  class SearchCalendarInfoEvent extends ResponseEvent<DineSearchCalendarPresenter> {
  }

  /**
   * Carries the same list type as DineBookingSearchResultsEvent, but as its own class it is a
   * distinct type, so filtered results and fresh search results arrive as different event classes.
   */
  class DiningSearchFilterEvent extends ResponseEvent<List<DineBookingSearchResult>> {
  }

  /**
   * Carries a Card in its own field beside the PaymentReference payload.
   */
  class OneTimePaymentReferenceUpdatedEvent extends ResponseEvent<PaymentReference> {
    /**
     * Null until setCard is called.
     */
    private Card card;

    public Card getCard() {
      return card;
    }

    public void setCard(Card card) {
      this.card = card;
    }
  }

  /**
   * Uses itself as the type argument, so its useful data sits in its own two fields rather than in
   * a separately typed payload.
   */
  class FetchReservationDetailsCancelEvent extends ResponseEvent<FetchReservationDetailsCancelEvent> {
    private DiningReservationDetails reservationDetails;
    /**
     * Defaults to false until setCancelable is called.
     */
    private boolean cancelable;

    public DiningReservationDetails getReservationDetails() {
      return reservationDetails;
    }

    public boolean isCancelable() {
      return cancelable;
    }

    public void setReservationDetails(DiningReservationDetails reservationDetails) {
      this.reservationDetails = reservationDetails;
    }

    public void setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
    }
  }

  /**
   * The Void type argument means the payload can only be null, so this event carries an outcome
   * with no data.
   */
  class UpdateDiningGuestsEvent extends ResponseEvent<Void> {
  }

  class DiningReservationDetailModifyEvent extends ResponseEvent<DiningReservationDetails> {
  }

  class UpdateDiningOrderAndBookEvent extends ResponseEvent<DineOrderConfirmation> {
  }

  class SubmitDiningOrderEvent extends ResponseEvent<DineOrderConfirmation> {
  }

  class CreateDiningOrderEvent extends ResponseEvent<DiningOrder> {
  }

  /**
   * Availability is asked for one dining item on one date for a party size given as a plain int.
   */
  @UIEvent
  DineAvailabilityEvent getDineAvailability(DiningItem reservationItem, Date date, int numberOfGuests);

  @UIEvent
  DiningReservationItemListEvent fetchDiningReservationItemList();

  @UIEvent
  SearchCalendarInfoEvent retrieveSearchCalendarInfo(String resortCode);

  @UIEvent
  SearchCalendarInfoEvent retrieveSearchCalendarDefaultInfo();

  @UIEvent
  DineBookingSearchResultsEvent searchForDiningReservationsAvailability(DiningAvailabilitySearchCriteria data);

  @UIEvent
  UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(Guest guest, List<Guest> guests, DiningOrder diningOrder);

  /**
   * The two flags and the reservation ID travel with the form, so a single call serves both new
   * and modify submissions.
   */
  @UIEvent
  SubmitDiningOrderEvent submitDiningOrder(DineBookingForm diningOrder, boolean isModify, boolean onlinePayment,
      String reservationID);

  @UIEvent
  DiningSearchFilterEvent filterDiningSearchResults(List<DineBookingSearchResult> diningSearchResults,
      FacilityFilter facilityFilter);

  /**
   * The card parameter matches the extra card field on the returned event, next to the payment
   * reference payload.
   */
  @UIEvent
  OneTimePaymentReferenceUpdatedEvent notifyOneTimePaymentReferenceUpdated(PaymentReference diningPaymentReference,
      Card card);

  @UIEvent
  ConflictReservationItemsEvent getConflictReservationItems(String facilityName, String accessibilityServicesStatus,
      String diningOption);

  @UIEvent
  DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String reservationID);

  /**
   * The returned event holds the reservation details and a cancelable flag in its own fields.
   */
  @UIEvent
  FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(String reservationID);

  @UIEvent
  ReservationTimesAvailableEvent getReservationTimesAvailableByDate(DiningFacility diningFacility, Date date,
      String accessibilityServicesStatus, String diningOption);

  /**
   * The returned event has a Void payload, so callers get an outcome but no updated data.
   */
  @UIEvent
  UpdateDiningGuestsEvent updatePartyGuests(String diningReservationId, List<Friend> guests);

  /**
   * All inputs are strings, including the date, and the result's DiningOrder payload is the type
   * updateDiningOrderAndBook takes.
   */
  @UIEvent
  CreateDiningOrderEvent createDiningOrder(String reservationItem, String dateString, String accessibilityServices);
}
