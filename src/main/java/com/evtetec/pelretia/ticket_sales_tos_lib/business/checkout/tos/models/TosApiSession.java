/*
 * Holds the state of one ticket checkout as it moves through the purchase steps. The constructor
 * takes the freeze response and the form id, and callers later set the create-order response, the
 * get-order response, the booking status and the payment redirect parameters.
 * mapFreezeOrderItemsToSkus fills the sku map that getEntitlementForSku and getQuantityForSku
 * read, so it must run before them. getOrderId and getPaymentSessionInfo read the create-order
 * response, so setTosTicketCreateOrderResponse must come first.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession.RedirectInfoParam;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession.SessionInfo;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketFreezeOrderResponse.FreezeItem;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class stores data about the ticket checkout process.
 */
public class TosApiSession implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Copied from the form at construction and final, so the session stays tied to that one form.
     */
    private final long formId;
    private TosTicketCreateOrderResponse createOrderResponse;
    private TicketFreezeOrderResponse freezeOrderResponse;
    /**
     * Keyed by sku and empty until mapFreezeOrderItemsToSkus adds entries; it is never cleared, so
     * entries from an earlier call stay.
     */
    private HashMap<String, FreezeItem> freezeOrderItemMap;
    private BookingStatus bookingStatus;
    private RedirectInfoParam redirectInfoParam;

    private TosTicketCreateOrderResponse getOrderResponse;

    public TosApiSession(TicketFreezeOrderResponse ticketFreezeOrderResponse, TicketOrderForm ticketForm) {
        freezeOrderResponse = ticketFreezeOrderResponse;
        formId = ticketForm.getFormId();
        freezeOrderItemMap = Maps.newHashMap();
    }

    public long getFormId() {
        return formId;
    }

    public String getOrderId() {
        // createOrderResponse is null until setTosTicketCreateOrderResponse is called, and this
        // throws NullPointerException before then.
        return createOrderResponse.getOrderId();
    }

    public String getFreezeId() {
        return String.valueOf(freezeOrderResponse.getFreezeId());
    }

    public TicketFreezeOrderResponse getFreezeOrderResponse() {
        return freezeOrderResponse;
    }

    /**
     * Maps the freeze order items to the skus of the tickets in our ticket form, so that entitlements and quantities
     * can be looked up per sku.
     * 
     * @param form the ticket form whose ticket skus are matched against the freeze order items.
     * @return True if the freeze ticket count matches the form's ticket count and every freeze item was mapped to a
     *         sku of the form.
     */
    public boolean mapFreezeOrderItemsToSkus(TicketOrderForm form) {
        TicketFreezeOrderResponse freezeOrderResponse = getFreezeOrderResponse();
        List<FreezeItem> freezeOrderItems = freezeOrderResponse.getOrderItems();
        if (freezeOrderItems == null) {
            DLog.e("No freeze tickets in response");
            return false;
        }
        int ticketCount = form.getTicketCount();
        int freezeOrderCount = 0;
        // Sums quantities rather than counting items, so items with quantities 2 and 1 give 3,
        // which must equal a form holding 3 tickets.
        for (FreezeItem item : freezeOrderResponse.getOrderItems()) {
            freezeOrderCount += item.getQuantity();
        }
        if (ticketCount != freezeOrderCount) {
            DLog.e("Freeze tickets in response did not match requested freeze tickets in order");
            return false;
        }
        // Walks the form's tickets and stores the first freeze item whose sku matches; containsKey
        // makes repeated skus in the form search only once.
        for (int i = 0; i < form.getTicketCount(); i++) {
            String sku = form.getTicket(i).getSku();
            if (!freezeOrderItemMap.containsKey(sku)) {
                for (FreezeItem freezeItem : freezeOrderItems) {
                    if (freezeItem.getSku().equals(sku)) {
                        freezeOrderItemMap.put(freezeItem.getSku(), freezeItem);
                        break;
                    }
                }
            }
        }
        // True only if every freeze item got its own sku entry: two freeze items sharing a sku
        // collapse to one entry, giving 1 against 2 and so false.
        return freezeOrderItemMap.size() == freezeOrderItems.size();
    }

    /**
     * Obtains the entitlement freeze ids of the freeze item mapped to this sku.
     */
    public Map<String, Integer> getEntitlementForSku(String sku) {
        // Throws NullPointerException for a sku that mapFreezeOrderItemsToSkus did not map.
        return freezeOrderItemMap.get(sku).getEntitlementFreezeIds();
    }

    public int getQuantityForSku(String sku) {
        // Same rule as getEntitlementForSku: the sku must already be mapped.
        return freezeOrderItemMap.get(sku).getQuantity();
    }

    public void setCurrentBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public BookingStatus getCurrentBookingStatus() {
        return bookingStatus;
    }

    public RedirectInfoParam getPaymentRedirectInfoParam() {
        return redirectInfoParam;
    }

    public void setTosTicketCreateOrderResponse(TosTicketCreateOrderResponse response) {
        createOrderResponse = response;
    }

    public SessionInfo getPaymentSessionInfo() {
        // Walks three getters down from the create-order response; a null at any step throws
        // NullPointerException.
        return createOrderResponse.getPaymentSession().getSessionDetail().getSessionInfo();
    }

    public void setRedirectInfoParam(RedirectInfoParam redirectInfoParam) {
        this.redirectInfoParam = redirectInfoParam;
    }

    public void setTosTicketGetOrderResponse(TosTicketCreateOrderResponse response) {
        getOrderResponse = response;

    }

    public TosTicketCreateOrderResponse getTosTicketGetOrderResponse() {
        return getOrderResponse;
    }

}
