/*
 * Carries a payment account's charge account id, its cards and whether a PIN is set, and is
 * Parcelable so Android can pass it between components. Instances come from the public
 * constructor, from a Parcel through CREATOR, or from a service-layer PaymentAccount through
 * transformFromPaymentAccountFunction(). containsCardsPredicate() lets callers keep only accounts
 * that have cards. The Parcel constructor must read values in the same order that writeToParcel
 * writes them.
 */
package com.evtetec.pelretia.profile_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

public class PaymentAccountInformation implements Parcelable {

    private final String chargeAccountId;
    private final List<CardInformation> cards;
    private final boolean pinSet;

    public PaymentAccountInformation(String chargeAccountId, List<CardInformation> cards, boolean pinSet) {
        this.chargeAccountId = chargeAccountId;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getCards().
        this.cards = cards;
        this.pinSet = pinSet;
    }

    /**
     * Reads the string, then the typed card list, then the PIN byte. This is the exact order
     * writeToParcel uses, and reordering either side would misread the data.
     */
    protected PaymentAccountInformation(Parcel in) {
        chargeAccountId = in.readString();
        cards = in.createTypedArrayList(CardInformation.CREATOR);
        // Any nonzero byte means true, matching the 1 or 0 that writeToParcel writes.
        pinSet = in.readByte() != 0;
    }

    public String getChargeAccountId() {
        return chargeAccountId;
    }

    public List<CardInformation> getCards() {
        return cards;
    }

    public boolean isPinSet() {
        return pinSet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargeAccountId);
        dest.writeTypedList(cards);
        dest.writeByte((byte) (pinSet ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PaymentAccountInformation> CREATOR = new Parcelable.Creator<PaymentAccountInformation>() {

        @Override
        public PaymentAccountInformation createFromParcel(Parcel source) {
            return new PaymentAccountInformation(source);
        }

        @Override
        public PaymentAccountInformation[] newArray(int size) {
            return new PaymentAccountInformation[size];
        }
    };

    /**
     * Returns a Guava Function for mapping collections of PaymentAccount. The account's charge
     * account id is passed into the card conversion for each charge method.
     */
    public static Function<? super PaymentAccount, PaymentAccountInformation> transformFromPaymentAccountFunction() {

        return new Function<PaymentAccount, PaymentAccountInformation>() {
            @Override
            public PaymentAccountInformation apply(PaymentAccount paymentAccount) {
                String chargeAccountId = paymentAccount.getChargeAccountId();
                // When there are no charge methods (null), cards becomes an empty ArrayList rather
                // than null. Otherwise the converted cards are collected with
                // FluentIterable.toList().
                List<CardInformation> cardInformationList = paymentAccount.getChargeMethods() != null ?
                        FluentIterable.from(paymentAccount.getChargeMethods())
                                .transform(CardInformation.transformFromCardPaymentMethodFunction(chargeAccountId)).toList() :
                        Lists.<CardInformation>newArrayList();
                return new PaymentAccountInformation(chargeAccountId, cardInformationList, paymentAccount.isPinSet());
            }
        };
    }

    /**
     * Predicate checking if the PaymentAccountInformation has one or more CardInformation elements
     */
    public static Predicate<? super PaymentAccountInformation> containsCardsPredicate() {

        return new Predicate<PaymentAccountInformation>() {
            @Override
            public boolean apply(PaymentAccountInformation paymentAccountInformation) {
                List<CardInformation> cards = paymentAccountInformation.getCards();
                // A null list and an empty list are both treated as having no cards.
                return cards != null && !cards.isEmpty();
            }
        };
    }

}
