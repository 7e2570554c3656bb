/*
 * Serializable holder for the guest's contact details, booking selection, payment choice, dining
 * order and conflicting reservation, gathered while booking a table. Setters fill it piecemeal.
 * validateForBooking then checks the whole state and returns failure keys, and an empty set means
 * no check failed. The payment check looks at either the one-time payment reference or the first
 * card on the profile payment account, depending on useOneTimePayment.
 */
package com.evtetec.pelretia.dine.models;

import android.text.TextUtils;

import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.utils.CardPaymentMethodUtils;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Set;

/**
 * Form model for Dine Booking data.
 *
 */
public class DineBookingForm implements Serializable {

  /**
   * Fixed version id, so changing the field layout while keeping it can break reading previously
   * serialized forms.
   */
  private static final long serialVersionUID = 1L;

  private String firstName;
  private String lastName;
  private String email;
  private String phoneNumber;
  private String swid;
  private DineBookingSelection bookingSelection;
  private boolean termsAndConditionsAccepted;
  private Card oneTimeCard;
  /**
   * Set from outside to force the required-field failure even when all four contact strings are
   * present.
   */
  private boolean requiredFieldMissing;
  /**
   * Chooses which payment source validateForBooking checks; setUseOneTimePayment only turns it on,
   * and nothing in this class turns it back off.
   */
  private boolean useOneTimePayment;
  private PaymentReference oneTimePaymentReference;
  private PaymentAccount profilePaymentAccount;
  private DiningOrder diningOrder;
  private DineReservationItemPresenter conflictReservation;

  public DineBookingForm() {
  }

  public DineBookingSelection getBookingSelection() {
    return bookingSelection;
  }

  public void setBookingSelection(DineBookingSelection bookingSelection) {
    this.bookingSelection = bookingSelection;
  }

  public DineReservationItemPresenter getConflictReservation() {
    return conflictReservation;
  }

  public void setConflictReservation(DineReservationItemPresenter conflictReservation) {
    this.conflictReservation = conflictReservation;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getEmail() {
    return email;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public boolean isUseOneTimePayment() {
    return useOneTimePayment;
  }

  public void setUseOneTimePayment() {
    this.useOneTimePayment = true;
  }

  public void setSwid(String swid) {
    this.swid = swid;
  }

  public DiningOrder getDiningOrder() {
    return diningOrder;
  }

  public void setDiningOrder(DiningOrder diningOrder) {
    this.diningOrder = diningOrder;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void acceptTermsAndConditions(boolean accepted) {
    termsAndConditionsAccepted = accepted;
  }

  /**
   * Checks the state of the booking form (data) and returns the validation failures.
   *
   * @return set of validation failure keys
   */

  public Set<String> validateForBooking() {
    // Builds an immutable result, and a key added twice appears once.
    ImmutableSet.Builder<String> set = ImmutableSet.builder();

    if (!termsAndConditionsAccepted) {
      set.add("terms_and_conditions_not_confirmed");
    }
    // TextUtils.isEmpty is true for null or zero length, so a value of " " counts as filled in.
    if (requiredFieldMissing || TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils
        .isEmpty(email) || TextUtils.isEmpty(phoneNumber)) {
      // Callers look for this key by its exact spelling, so it must stay as written.
      set.add("required_filed_missing");
    }

    // Example: with one-time payment on, a null reference adds "missing_payment" even if the
    // profile account holds a card.
    if (useOneTimePayment) {
      if (oneTimePaymentReference == null) {
        set.add("missing_payment");
      }
    } else {
      // Without one-time payment, the form needs a card payment method found on the profile
      // account.
      if (CardPaymentMethodUtils.getFirstCardPaymentMethod(profilePaymentAccount) == null) {
        set.add("missing_payment");
      }
    }
    return set.build();
  }

  public void setRequiredFieldMissing(boolean fieldMissing) {
    requiredFieldMissing = fieldMissing;
  }

  public void setOneTimePaymentReference(PaymentReference oneTimePaymentReference) {
    this.oneTimePaymentReference = oneTimePaymentReference;
  }

  public Card getOneTimeCard() {
    return oneTimeCard;
  }

  public void setOneTimeCard(Card oneTimeCard) {
    this.oneTimeCard = oneTimeCard;
  }


  public void setProfilePaymentAccount(PaymentAccount profilePaymentAccount) {
    this.profilePaymentAccount = profilePaymentAccount;
  }

  public PaymentAccount getProfilePaymentAccount() {
    return profilePaymentAccount;
  }

  public String getChargeAccountId() {
    return profilePaymentAccount == null ? null : profilePaymentAccount.getChargeAccountId();
  }

  /**
   * Returns the id of the first card method on the profile account, or null when there is no
   * account or no card. It does not look at useOneTimePayment or the one-time reference.
   */
  public String getPaymentMethodId() {
    String paymentMethodId = null;
    if (profilePaymentAccount != null) {
      CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils.getFirstCardPaymentMethod(profilePaymentAccount);

      if (cardPaymentMethod != null) {
        paymentMethodId = cardPaymentMethod.getPaymentMethodId();
      }
    }
    return paymentMethodId;
  }
}
