/*
 * Keeps per-order checkout state across the ticket purchase calls. The freeze response and form id
 * are given at construction; the create-order and get-order responses, booking status and payment
 * redirect parameter are set later through setters. mapFreezeOrderItemsToSkus must succeed before
 * getEntitlementForSku or getQuantityForSku, which look up its SKU map.
 * setTosTicketCreateOrderResponse must come before getOrderId or getPaymentSessionInfo, which read
 * that response without null checks.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketItem;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TosApiSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long formId;
    private TosTicketCreateOrderResponse createOrderResponse;
    private TosTicketCreateOrderResponse getOrderResponse;
    private TicketFreezeOrderResponse freezeOrderResponse;
    /**
     * Filled by mapFreezeOrderItemsToSkus with SKUs as keys. Entries persist across calls, so a
     * repeat call skips SKUs already mapped.
     */
    private HashMap<String, TicketFreezeOrderResponse.FreezeItem> freezeOrderItemMap;
    private BookingStatus bookingStatus;
    private PaymentSession.RedirectInfoParam redirectInfoParam;


    /**
     * Only the form id is kept from the form; its tickets are read later from the form passed to
     * mapFreezeOrderItemsToSkus.
     */
    public TosApiSession(TicketFreezeOrderResponse freezeOrderResponse, TicketOrderForm orderForm) {
        this.freezeOrderResponse = freezeOrderResponse;
        formId = orderForm.getFormId();
        freezeOrderItemMap = Maps.newHashMap();
    }

    public long getFormId() {
        return formId;
    }

    public String getOrderId() {
        return createOrderResponse.getOrderId();
    }

    public String getFreezeId() {
        return String.valueOf(freezeOrderResponse.getFreezeId());
    }

    public TicketFreezeOrderResponse getFreezeOrderResponse() {
        return this.freezeOrderResponse;
    }

    /*
        The Freeze Order API may return multiple Freeze Order Items.
        Each of the Items is mapped to the requested Sku, after ensuring that
        the requested ticket count matches the returned item quantity.
     */
    public boolean mapFreezeOrderItemsToSkus(TicketOrderForm orderForm) {
        boolean retVal = false;

        TicketFreezeOrderResponse freezeOrderResponse = getFreezeOrderResponse();
        List<TicketFreezeOrderResponse.FreezeItem> freezeItems = freezeOrderResponse.getOrderItems();
        if(freezeItems == null) {
            DLog.e("No freeze tickets in response");
        } else {
            int requestedCount = orderForm.getTicketCount();
            int returnedCount = 0;
            for(TicketFreezeOrderResponse.FreezeItem freezeItem : freezeOrderResponse.getOrderItems()) {
                returnedCount += freezeItem.getQuantity();
            }

            // The total quantity over all freeze items must equal the form's ticket count. For
            // example, three tickets against items of quantity 2 and 1 pass, while three tickets
            // against items of quantity 2 and 2 fail.
            if(requestedCount != returnedCount) {
                DLog.e("Freeze tickets in response did not match requested freeze tickets in order");
            } else {

                // For each ticket whose SKU is not yet mapped, the first freeze item with that SKU
                // is stored.
                for(int t = 0; t < orderForm.getTicketCount(); t++) {
                    TicketItem localTicketItem = orderForm.getTicket(t);
                    String sku = localTicketItem.getSku();

                    if(!freezeOrderItemMap.containsKey(sku)) {
                        for(TicketFreezeOrderResponse.FreezeItem freezeItem : freezeItems) {
                            if (freezeItem.getSku().equals(sku)) {
                                freezeOrderItemMap.put(freezeItem.getSku(), freezeItem);
                                break;
                            }
                        }
                    }
                }

                // Success needs one map entry per freeze item. Tickets with SKUs A, A, B and items
                // A (2) and B (1) give the map {A, B} of size 2, so the result is true. Two items
                // that both have SKU A leave one entry for two items, so the result is false.
                if(freezeOrderItemMap.size() == freezeItems.size()) {
                    retVal = true;
                }

            }
        }

        return retVal;
    }

    public Map<String, Integer> getEntitlementForSku(String sku) {
        // Throws NullPointerException for a SKU that was never mapped; getQuantityForSku behaves
        // the same way.
        return freezeOrderItemMap.get(sku).getEntitlementFreezeIds();
    }

    public int getQuantityForSku(String sku) {
        return freezeOrderItemMap.get(sku).getQuantity();
    }

    public void setCurrentBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public BookingStatus getCurrentBookingStatus() {
        return this.bookingStatus;
    }

    public PaymentSession.RedirectInfoParam getPaymentRedirectInfoParam() {
        return this.redirectInfoParam;
    }

    public void setTosTicketCreateOrderResponse(TosTicketCreateOrderResponse createOrderWithTosResponse) {
        this.createOrderResponse = createOrderWithTosResponse;
    }

    public PaymentSession.SessionInfo getPaymentSessionInfo() {
        return createOrderResponse.getPaymentSession().getSessionDetail().getSessionInfo();
    }

    public void setRedirectInfoParam(PaymentSession.RedirectInfoParam param){
        this.redirectInfoParam = param;
    }

    public void setTosTicketGetOrderResponse(TosTicketCreateOrderResponse getOrderWithTosResponse) {
        this.getOrderResponse = getOrderWithTosResponse;
    }

    public TosTicketCreateOrderResponse getTosTicketGetOrderResponse() {
        return this.getOrderResponse;
    }
}
