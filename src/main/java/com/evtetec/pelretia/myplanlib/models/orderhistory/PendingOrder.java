/*
 * Groups an unpaid order's ticket lines and hotel lines under one order number and total.
 * totalPaymentAmount is stored as given; nothing here derives it from the tickets or hotels.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory;

import java.util.List;

public class PendingOrder {

    private String orderNumber;
    private double totalPaymentAmount;
    private List<PendingOrderTicket> tickets;
    private List<PendingOrderHotel> hotels;

    public PendingOrder() {

    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public List<PendingOrderTicket> getTickets() {
        return tickets;
    }

    public List<PendingOrderHotel> getHotels() {
        return hotels;
    }
}
