/*
 * Collects the contents of a shopping cart by kind: ticket and pass items, early entry orders,
 * fast pass items, hotel reservations, magic pass entitlements and coupons. Each kind is a
 * separate list returned as stored, without copying, so a kind that was never filled reads as null
 * rather than as an empty list.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;

import java.io.Serializable;
import java.util.List;

public class Card implements Serializable {
    private List<CardItemTicketAndPass> ticketAndPass;
    private List<SHDREarlyEntryOrder> earlyEntry;
    private List<CardItemFastpass> fastPass;
    private List<CardItemHotelReservation> hotel;
    private List<DLRFastPassNonStandardEntitlementResponse> magicPass;
    private List<CardItemCoupon> coupons;

    public List<CardItemTicketAndPass> getTicketAndPass() {

        return ticketAndPass;
    }

    public List<SHDREarlyEntryOrder> getEarlyEntry() {
        return earlyEntry;
    }

    public List<CardItemFastpass> getFastPass() {
        return fastPass;
    }

    public List<CardItemHotelReservation> getHotel() {
        return hotel;
    }

    public List<DLRFastPassNonStandardEntitlementResponse> getMagicPass() {
        return magicPass;
    }

    public List<CardItemCoupon> getCoupons() {
        return coupons;
    }
}
