/*
 * Describes the result of a link request as success, a local failure reason, or a server error
 * mapped to a validate-entitlement reason. Two static tables translate server failures: one by
 * HTTP status code from an UnSuccessStatusException, one by service error code from a
 * TicketPassTmsErrorModel. Which fields are filled depends on the constructor used, and the linked
 * orders are attached afterwards through setters.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketPassTmsErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkEntitlementDataEvent {

    /**
     * HTTP status to reason; codes not listed, such as 402, look up to null.
     */
    private static final Map<Integer, TicketsAndPassesValidateEntitlement.Reason> errorStatusMap =
            createErrorStatusMap();

    /**
     * Service error code to reason; unlisted codes leave tnpReason null.
     */
    private static final Map<String, TicketsAndPassesValidateEntitlement.Reason> serviceErrorStatusMap =
            createServiceErrorStatusMap();

    private FailReason reason;
    private String status;
    private boolean success;
    private TicketsAndPassesValidateEntitlement.Reason tnpReason;
    private String serviceResponse;
    private List<OrdersResponse.Order> orders;
    private OrdersResponse.Order firstLinkedOrder;


    /**
     * Delegates to the three-argument constructor with a placeholder response text, then sets
     * tnpReason to NONE; success stays false.
     */
    public LinkEntitlementDataEvent(String status, FailReason reason) {
        this(status, reason, "No response provided by server");
        this.tnpReason = TicketsAndPassesValidateEntitlement.Reason.NONE;
    }

    public LinkEntitlementDataEvent(String status, FailReason reason, String serviceResponse) {
        this.status = status;
        this.reason = reason;
        this.serviceResponse = serviceResponse;
    }

    /**
     * Used for plain results: status is empty and reason is NONE, while tnpReason and
     * serviceResponse stay null.
     */
    public LinkEntitlementDataEvent(boolean success) {
        this.success = success;
        status = "";
        reason = FailReason.NONE;
    }

    /**
     * Maps the status code through errorStatusMap, for example 409 gives MAX_ACCOUNT_LINKED and
     * 500 gives NONE; reason is left null and success false.
     */
    public LinkEntitlementDataEvent(UnSuccessStatusException forbiddenException) {
        tnpReason = errorStatusMap.get(forbiddenException.getStatusCode());
        this.status = "Exception";
        this.serviceResponse = forbiddenException.getMessage();
    }

    /**
     * Works like the exception path but is keyed by the service error code, for example
     * TMS_409_002 gives ORDER_EXPIRED.
     */
    public LinkEntitlementDataEvent(TicketPassTmsErrorModel ticketPassTmsErrorModel) {
        tnpReason = serviceErrorStatusMap.get(ticketPassTmsErrorModel.getErrorCode());
        this.status = "Exception";
        this.serviceResponse = ticketPassTmsErrorModel.getErrorDescription();
    }

    public FailReason getReason() {
        return reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public TicketsAndPassesValidateEntitlement.Reason getTnpReason() {
        return tnpReason;
    }

    public List<OrdersResponse.Order> getOrders() {
        return orders;
    }

    /**
     * Stores the caller's list as given, without copying.
     */
    public void setOrders(List<OrdersResponse.Order> linkedOrders) {
        this.orders = linkedOrders;
    }

    public void setFirstLinkedOrder(OrdersResponse.Order firstLinkedOrder) {
        this.firstLinkedOrder = firstLinkedOrder;
    }

    public OrdersResponse.Order getFirstLinkedOrder() {
        return firstLinkedOrder;
    }

    /**
     * Each listed 4xx code gets its own reason.
     */
    private static Map<Integer, TicketsAndPassesValidateEntitlement.Reason> createErrorStatusMap() {
        Map<Integer, TicketsAndPassesValidateEntitlement.Reason> result = new HashMap<>();
        result.put(400, TicketsAndPassesValidateEntitlement.Reason.ALREADY_CONSUMED);
        result.put(401, TicketsAndPassesValidateEntitlement.Reason.GUEST_TICKERATION_LIMIT_REACHED);
        result.put(403, TicketsAndPassesValidateEntitlement.Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS);
        result.put(404, TicketsAndPassesValidateEntitlement.Reason.INVALID_INPUT);
        result.put(409, TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED);
        //consider all server failures as < other >
        result.put(500, TicketsAndPassesValidateEntitlement.Reason.NONE);
        result.put(503, TicketsAndPassesValidateEntitlement.Reason.NONE);
        return result;
    }

    /**
     * TMS_010 and TMS_011 share one reason; the TMS_409 codes cover order problems.
     */
    private static Map<String, TicketsAndPassesValidateEntitlement.Reason> createServiceErrorStatusMap() {
        Map<String, TicketsAndPassesValidateEntitlement.Reason> result = new HashMap<>();
        result.put("TMS_010", TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED);
        result.put("TMS_011", TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED);
        result.put("TMS_012", TicketsAndPassesValidateEntitlement.Reason.MAX_TICKET_LINKED);

        result.put("TMS_409_001", TicketsAndPassesValidateEntitlement.Reason.ORDER_INVALID);
        result.put("TMS_409_002", TicketsAndPassesValidateEntitlement.Reason.ORDER_EXPIRED);
        result.put("TMS_409_003", TicketsAndPassesValidateEntitlement.Reason.ORDER_USED);
        return result;
    }

    /**
     * Local failure categories, set through the status and reason constructors.
     */
    public enum FailReason {
        CONNECTIVITY, LINK_FAILURE, DIRTY_NICKNAME, JSON_PARSE, SERVICE_RESPONSE,
        ALREADY_USED, EXPIRED, TOO_MANY_FAILD, MAX_ACCOUNT_LINK, NONE
    }
}
