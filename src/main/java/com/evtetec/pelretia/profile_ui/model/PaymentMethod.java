/*
 * Immutable payment method of a card: a type, a card type name and an optional id. Builder takes
 * the first two up front and lets the id be set later. The type travels between Android components
 * as a Parcelable. The parcel constructor reads the three strings in the same order writeToParcel
 * writes them, so the two must change together.
 */
package com.evtetec.pelretia.profile_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment method of a saved card: its type (credit card, debit card...), the card type name
 * (VISA, MASTERCARD...) and, once stored on the charge account, its id.
 */
public class PaymentMethod implements Parcelable {

    private final String paymentMethodType;
    private final String paymentMethod;
    private final String id;

    /**
     * Copies the builder's values. The id stays null when setPaymentMethodId was never called.
     */
    private PaymentMethod(Builder builder) {
        this.paymentMethodType = builder.paymentMethodType;
        this.paymentMethod = builder.paymentMethod;
        this.id = builder.paymentMethodId;
    }

    /**
     * Reads in the order writeToParcel writes: type, card type name, id.
     */
    protected PaymentMethod(Parcel in) {
        this.paymentMethodType = in.readString();
        this.paymentMethod = in.readString();
        this.id = in.readString();
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    /**
     * The card type name, e.g. VISA.
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Null until the card has been stored.
     */
    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentMethodType);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.id);
    }

    /**
     * Android looks for this public static CREATOR to rebuild instances from a parcel. newArray
     * only allocates the typed array.
     */
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    public static class Builder {
        private final String paymentMethodType;
        private final String paymentMethod;
        /**
         * Not final because it is optional and set after construction. It stays null unless
         * setPaymentMethodId is called.
         */
        private String paymentMethodId;

        public Builder(String paymentMethodType, String paymentMethod) {
            this.paymentMethodType = paymentMethodType;
            this.paymentMethod = paymentMethod;
        }

        public Builder setPaymentMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }

        public PaymentMethod build() {
            return new PaymentMethod(this);
        }
    }
}
