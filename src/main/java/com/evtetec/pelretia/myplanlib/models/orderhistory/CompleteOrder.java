/*
 * Holds one finished order's number, state and paid amount; the string fields start as absent
 * Optionals, and paymentAmount is 0.0 until set.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory;

import com.google.common.base.Optional;

public class CompleteOrder {

    private Optional<String> orderNumber =Optional.absent();
    private Optional<String> currency =Optional.absent();
    private double paymentAmount;
    private Optional<String> orderState =Optional.absent();

    public Optional<String> getOrderNumber() {return orderNumber;}

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public Optional<String> getOrderState() {
        return orderState;
    }

}
