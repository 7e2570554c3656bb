/*
 * Wraps a ticket service client behind the LinkManager interface. Each public method makes client
 * calls, catches their failures and returns a result event instead of throwing, so callers read
 * success, a failure reason or an exception from the event. Entitlement lookup turns the response
 * into a ticket, seasonal-pass or annual-pass model, or into a failure reason chosen from the
 * entitlement's guests, the HTTP status or a TMS error code. Linking builds a guest-share request
 * whose guest type comes from the guest data, and order linking repeats that call once per order,
 * stopping early on two limit reasons. Instance state is only the three injected collaborators and
 * the fixed error-code strings.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDCSCreatePartyValidationEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderPartiesCheckEligibilityDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingOrder;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingSeasonalPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingTicket;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.Name;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketPassTmsErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderLinkingErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AssignedGuest;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.EntitlementTmsErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.GuestShareRequestContext;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.GuestShareResponseContext;
import com.google.common.base.Strings;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The Link Manager impl that communicates with TMS backend service.
 * Handles communication between client and service by converting models.
 */
public class TMSLinkManagerImpl implements LinkManager {

    /**
     * Every backend call in this class goes through this client; the methods here only build
     * requests and map results or exceptions into events.
     */
    private final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;
    /**
     * Read only by isServiceReachable, which checks the last network change event it reports.
     */
    private final ReachabilityMonitor reachabilityMonitor;
    private final DisneyThemePark disneyThemePark;

    // Error Const
    private final String ERROR_CODE_TMS_MAX_SHARED_TICKET_LINKED = "TMS_010";
    /**
     * Both this code and TMS_010 map to MAX_ACCOUNT_LINKED in get409ErrorEvent.
     */
    private final String ERROR_CODE_TMS_MAX_SHARED_TICKET_LINKED1 = "TMS_011";
    /**
     * Mapped to MAX_TICKET_LINKED; the default branch of get409ErrorEvent gives the same reason
     * for any code not listed.
     */
    private final String ERROR_CODE_TMS_MAX_NUMBER_TICKET_LINKED = "TMS_012";
    /**
     * These order codes map to ORDER_INVALID, ORDER_EXPIRED and ORDER_USED. All the codes are
     * final fields with literal initialisers, which makes them constant expressions; that is what
     * lets get409ErrorEvent use them as switch case labels, and dropping final would stop it
     * compiling.
     */
    private final String ERROR_CODE_TMS_ORDER_INVALID = "TMS_409_001";
    private final String ERROR_CODE_TMS_ORDER_EXPIRED = "TMS_409_002";
    private final String ERROR_CODE_TMS_ORDER_USED_UP = "TMS_409_003";


    @Inject
    public TMSLinkManagerImpl(TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient, ReachabilityMonitor networkChangeMonitor, DisneyThemePark disneyThemePark) {
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
        this.reachabilityMonitor = networkChangeMonitor;
        this.disneyThemePark = disneyThemePark;
    }

    @Override
    public EntitlementInfoDataEvent getEntitlementInfo(String swid, String entitlementId) {
        EntitlementInfoDataEvent event;
        try {
            EntitlementResponse response = ticketsAndPassesTmsApiClient.getEntitlement(swid, entitlementId);
            if (response != null) {
                List<String> sharedGuests = getSharedGuests(response);
                // sharedGuests is null when the response has no shared list, so the null test
                // comes before contains; contains(swid) asks whether this same user is already a
                // shared guest.
                boolean sharedWithGuest = sharedGuests != null && sharedGuests.contains(swid);

                // A user who is already the primary or a shared guest gets ALREADY_CONSUMED
                // instead of a linkable entitlement. getPrimaryGuestId never returns null, so
                // equals is always safe to call on its result.
                if (sharedWithGuest || getPrimaryGuestId(response).equals(swid)) {
                    event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                            .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.ALREADY_CONSUMED)
                            .build();
                } else {
                    // The product type id is tested before the category: an id containing
                    // "Seasonal" yields a seasonal pass whatever the category id says, so an
                    // annual category with such an id is still built as seasonal.
                    if (getCalendarId(response).contains("Seasonal")) {
                        LinkingEntitlement linkingEntitlement = constructPassEntitlement(entitlementId, response, "SeasonalPass");
                        event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withValidatedEntitlement(linkingEntitlement).build();
                    } else {
                        // A missing category id comes back as "", which reaches the default branch
                        // and reports NONE.
                        switch (getEntitlementCategoryId(response)) {
                            case "AnnualPass":
                                LinkingEntitlement linkingEntitlement = constructPassEntitlement(entitlementId, response, "AnnualPass");
                                event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                        .withValidatedEntitlement(linkingEntitlement).build();
                                break;
                            case "ThemePark":
                                // The local declared in the AnnualPass case is in scope here
                                // because all cases share one block. It is assigned before use, so
                                // moving that declaration into braces would break this line.
                                linkingEntitlement = constructTicketEntitlement(entitlementId, response);

                                event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                        .withValidatedEntitlement(linkingEntitlement).build();

                                break;
                            default:
                                event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                        .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.NONE).build();
                        }
                    }
                }
            } else {
                // A null response counts as an ineligible ticket, not as an error, so no exception
                // is attached.
                event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                        .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.INELIGIBLE_TICKET)
                        .build();
            }

        } catch (UnSuccessStatusException e) {

            // The HTTP status picks the reason: 403 means too many failed attempts, 409 defers to
            // the TMS error code, and 500 or 503 is a server error.
            switch (e.getStatusCode()) {
                case 403:// 403 FORBIDDEN
                    event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                            .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS)
                            .build();
                    break;

                case 409:// 409 CONFLICT
                    // get409ErrorEvent returns null when the service error is not an
                    // EntitlementTmsErrorModel or carries no TMS error, and in that case this
                    // method returns null.
                    event = get409ErrorEvent(e);
                    break;
                case 500:// server error
                case 503:// service unavailable
                    event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                            .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.SERVER_ERROR)
                            .build();
                    break;
                // Any other status, for example 400 or 404, is reported as INVALID_INPUT.
                default: {

                    event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                            .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.INVALID_INPUT)
                            .build();
                }

            }
            // Logged once, after the event has been chosen, for every status code.
            DLog.e(e, "Error getting Entitlement Information");

        } catch (IOException e) {

            // IO and JSON parse failures carry the exception itself rather than a failed reason,
            // which keeps them apart from rejections that the service reported.
            event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder().withErrorInfo(e).build();

            DLog.e(e, "Error getting Entitlement Information");
        } catch (JsonParseException e) {

            event = new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder().withErrorInfo(e).build();

            DLog.e(e, "Error parsing Entitlement Information Json response");
        }
        return event;
    }

    @Override
    public LinkEntitlementDataEvent linkEntitlement(LinkingEntitlement linkingEntitlement, GuestData guest) {
        // guest must be non-null; its swid goes into the request and is compared with the profile
        // id the service returns.
        String swid = guest.getSwid();
        LinkEntitlementDataEvent event;

        try {
            GuestShareRequestContext.Builder requestBuilder;
            // There are three request shapes: an order link sends only the profile id, a primary
            // link adds the PRIMARY type and an optional nickname, and everything else is sent as
            // SHARED. isLinkOrder is tested first, so it wins when both flags are true.
            if (guest.isLinkOrder()) {
                requestBuilder = new GuestShareRequestContext.Builder()
                        .withProfileId(swid);
            } else if (guest.isLinkAsPrimary()) {
                requestBuilder = new GuestShareRequestContext.Builder()
                        .withGuestType(GuestShareRequestContext.GuestType.PRIMARY)
                        .withProfileId(swid);
                // The nickname is sent only for a ticket linked as primary with a non-empty
                // nickname; passes and orders never carry one.
                if (linkingEntitlement instanceof LinkingTicket && !Strings.isNullOrEmpty(guest.getTicketNickname())) {
                    // Checking Nickname
                    if (ticketsAndPassesTmsApiClient.checkDirtyWordsNicknameByProfileService(guest.getTicketNickname()).isDirtyWordFound()) {
                        return new LinkEntitlementDataEvent(
                                "Failed to assign guest Nickname", LinkEntitlementDataEvent.FailReason.DIRTY_NICKNAME);
                    } else {
                        requestBuilder.withNickname(guest.getTicketNickname());
                    }
                }
            } else {
                requestBuilder = new GuestShareRequestContext.Builder()
                        .withGuestType(GuestShareRequestContext.GuestType.SHARED).withProfileId(swid);
            }


            // The order flag is passed to the client together with the built request and the
            // entitlement id, which for orders is the confirmation number.
            GuestShareResponseContext response = ticketsAndPassesTmsApiClient.linkEntitlement(linkingEntitlement.getEntitlementId(), requestBuilder.build(), guest.isLinkOrder());

            String responseSWID = response.getProfileId();

            // Success needs the service to return the same profile id that was sent. A null or
            // different id is LINK_FAILURE even though the call itself returned normally.
            if ((responseSWID != null) && responseSWID.equals(swid)) {
                event = new LinkEntitlementDataEvent(true);
            } else {
                event = new LinkEntitlementDataEvent("Failed to get complete GuestShareResponseContext ",
                        LinkEntitlementDataEvent.FailReason.LINK_FAILURE);

            }

        } catch (UnSuccessStatusException e) {
            // Only a 409 whose service error is a TMS error model becomes a typed event. Any other
            // status, or a 409 without that model, becomes the generic exception event.
            if (e.getStatusCode() == 409 && e.getServiceError() instanceof TicketPassTmsErrorModel) {
                event = new LinkEntitlementDataEvent((TicketPassTmsErrorModel) e.getServiceError());
            } else {
                //generic error
                event = new LinkEntitlementDataEvent(e);
            }
        } catch (IOException e) {
            // IO and JSON parse failures both surface as CONNECTIVITY, with no exception attached
            // to the event.
            event = new LinkEntitlementDataEvent("Exception", LinkEntitlementDataEvent.FailReason.CONNECTIVITY);
        } catch (JsonParseException e) {
            DLog.e("Exception parsing GuestShareResponseContext Json response");
            event = new LinkEntitlementDataEvent("Exception", LinkEntitlementDataEvent.FailReason.CONNECTIVITY);
        }

        return event;
    }


    @Override
    public LinkEntitlementDataEvent linkOrders(List<OrdersResponse.Order> orders, GuestData guest) {
        LinkEntitlementDataEvent event;
        // numberToLink starts at the order count and drops by one for each failed link. At the
        // end, any drop turns the whole result into a CONNECTIVITY failure.
        int numberToLink = orders.size();
        int errorCount = 0;
        OrdersResponse.Order firstSuccessOrder = null;
        // Orders are linked one at a time in list order, each with its own service call. Each
        // order's linked flag is set from its own result, so the returned list also works as a
        // per-order report.
        for (int i = 0; i < orders.size(); i++) {
            OrdersResponse.Order order = orders.get(i);
            event = linkEntitlement(new LinkingOrder(order.getConfirmationNumber()), guest);
            // A null event marks the order unlinked but does not lower numberToLink, so it does
            // not count as a failure at the end.
            if (event != null) {
                order.setLinked(event.isSuccess());
                if (!event.isSuccess()) {
                    numberToLink--;
                    // MAX_TICKET_LINKED stops the loop at once. Orders after this one keep their
                    // previous linked flag, and the event returned is this order's own failure
                    // event.
                    if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.MAX_TICKET_LINKED) {
                        return getEvent(event, orders, firstSuccessOrder);
                    } else if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED) {
                        // Guest may select only orders already linked
                        errorCount++;
                        // errorCount counts MAX_ACCOUNT_LINKED failures, and orders.size() -
                        // numberToLink counts every failure so far. The method returns early only
                        // when the last order fails this way and every earlier failure was the
                        // same reason. With three orders, success then two MAX_ACCOUNT_LINKED
                        // gives 2 and 3 - 1 = 2, so that event is returned; success, CONNECTIVITY,
                        // MAX_ACCOUNT_LINKED gives 1 against 2 and falls through.
                        if (i == orders.size() - 1 && errorCount == orders.size() - numberToLink) {
                            return getEvent(event, orders, firstSuccessOrder);
                        }
                    }
                } else {
                    // Only the first successful order is kept. It is attached to every returned
                    // event, early exits included, and it is null when nothing has linked yet.
                    if (firstSuccessOrder == null) {
                        firstSuccessOrder = order;
                    }
                }
            } else {
                order.setLinked(false);
            }
        }
        // Any failure at all, whatever its reason, is reported here as CONNECTIVITY; the specific
        // reason survives only on the early exits.
        if (numberToLink != orders.size()) {
            event = new LinkEntitlementDataEvent("Exception", LinkEntitlementDataEvent.FailReason.CONNECTIVITY);
        } else {
            event = new LinkEntitlementDataEvent(true);
        }
        event.setOrders(orders);
        event.setFirstLinkedOrder(firstSuccessOrder);
        return event;
    }

    /**
     * Attaches the order list and first linked order to an existing failure event, so early exits
     * carry the same data as the normal result.
     */
    private LinkEntitlementDataEvent getEvent(LinkEntitlementDataEvent event, List<OrdersResponse.Order> orders, OrdersResponse.Order firstSuccessOrder) {
        event.setOrders(orders);
        event.setFirstLinkedOrder(firstSuccessOrder);
        return event;
    }


    @Override
    public LinkOrderDataEvent getOrders(String orderNumber, String orderPin, List<OrderCategory> orderCategories) {
        // Passes null names, which sends the call to the number-and-PIN-only client request in the
        // overload below.
        return getOrders(orderNumber, orderPin, null, null, orderCategories);
    }

    @Override
    public LinkOrderDataEvent getOrders(String orderNumber, String orderPin,
                                        String firstName, String lastName, List<OrderCategory> orderCategories) {
        LinkOrderDataEvent event = new LinkOrderDataEvent();

        try {
            // The call with names is used when either name is non-empty; both must be null or
            // empty to use the PIN-only call.
            if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
                event.setResult(ticketsAndPassesTmsApiClient.getOrders(orderNumber, orderPin, orderCategories));
            } else {
                event.setResult(ticketsAndPassesTmsApiClient.getOrders(orderNumber, orderPin, firstName, lastName, orderCategories));
            }
        } catch (Exception ex) {
            event.setException(ex);
            ExceptionHandler.normal(ex).handleException();
        }
        return event;
    }

    @Override
    public LinkOrderPartiesDataEvent getOrderParties(String confirmationId, List<OrderCategory> orderCategories) {
        LinkOrderPartiesDataEvent event = new LinkOrderPartiesDataEvent();
        try {
            // Same wrapping as getOrders: the client result goes on the event, and any exception
            // is stored and passed to the shared handler.
            event.setResult(ticketsAndPassesTmsApiClient.getOrderParties(confirmationId, orderCategories));
        } catch (Exception ex) {
            event.setException(ex);
            ExceptionHandler.normal(ex).handleException();
        }
        return event;
    }

    @Override
    public LinkOrderPartiesDataEvent getDCSOrderParties(DCSCreatePartyRequest request) {
        LinkOrderPartiesDataEvent event = new LinkOrderPartiesDataEvent();
        try {
            // Same wrapping as getOrderParties, but it sends the DCS party request as it is given.
            event.setResult(ticketsAndPassesTmsApiClient.getDCSOrderParties(request));
        } catch (Exception ex) {
            event.setException(ex);
            ExceptionHandler.normal(ex).handleException();
        }
        return event;
    }

    @Override
    public LinkOrderPartiesCheckEligibilityDataEvent checkOrderPartiesEligibility(String confirmationId, List<OrderLinkPartyModel> orderLinkPartyModels) {
        LinkOrderPartiesCheckEligibilityDataEvent event = new LinkOrderPartiesCheckEligibilityDataEvent();
        try {
            OrderPartyEligibilityRequest.Builder builder = new OrderPartyEligibilityRequest.Builder();
            // Adds one ticket per party model, with its visual id and available dates, in list
            // order; an empty list adds no tickets before build.
            for (OrderLinkPartyModel model : orderLinkPartyModels) {
                builder.addTicket(model.getVisualId(), model.getAvailableDateList());
            }
            event.setResult(ticketsAndPassesTmsApiClient.checkOrderPartiesEligibility(confirmationId, builder.build()));
        } catch (Exception ex) {
            // The result is forced to false before the error type is looked up, so callers can
            // branch on the result alone.
            event.setResult(false);
            event.setException(ex);
            ExceptionHandler.normal(ex).handleException();
            if (ex instanceof UnSuccessStatusException) {
                UnSuccessStatusException e = (UnSuccessStatusException) ex;
                if (e != null) {
                    // Only an OrderLinkingErrorModel carries a code to look up. The code goes
                    // through the event's status map, and the current error type is kept when the
                    // map has no entry.
                    if (e.getServiceError() instanceof OrderLinkingErrorModel) {
                        ServiceError.ErrorEntry error = ((OrderLinkingErrorModel) e.getServiceError()).getError();
                        if (event.getServiceErrorFromStatusMap(error.getCode()) != null) {
                            event.setCurrentErrorType(event.getServiceErrorFromStatusMap(error.getCode()));
                        }
                    }
                }
            }
        }

        return event;
    }

    @Override
    public void cleanOrderParties(LinkType linkType) {
        // Clears the client's order parties for the EPEP or DCS link type. Any other LinkType
        // value falls through and does nothing, and a null linkType throws NullPointerException at
        // this switch.
        switch (linkType) {
            case LINK_TYPE_EPEP:
                ticketsAndPassesTmsApiClient.cleanOrderParties();
                break;
            case LINK_TYPE_DCS:
                ticketsAndPassesTmsApiClient.cleanDCSOrderParties();
                break;
        }

    }

    /**
     * The event succeeds once the service has removed the guest; any failure is kept on it.
     */
    @Override
    public UnlinkingEvent unlinkEntitlement(String entitlementId, String swid) {
        UnlinkingEvent event = new UnlinkingEvent();
        try {
            ticketsAndPassesTmsApiClient.unlinkEntitlement(entitlementId, swid);
            // Reached only when the client call returns without throwing. Any exception, checked
            // or not, is logged and leaves the result unset.
            event.setResult(true);
        } catch (Exception ex) {
            event.setException(ex);
            DLog.e(ex, "Error unlinking the entitlement");
        }
        return event;
    }

    @Override
    public boolean isServiceReachable() {
        // Reports reachable only when a network change event has been recorded and that event had
        // a connection, so it returns false before any event arrives.
        return reachabilityMonitor.getLastNetworkChangedEvent() != null
                && reachabilityMonitor.getLastNetworkChangedEvent().hasConnection();
    }

    @Override
    public LinkOrderDCSCreatePartyValidationEvent checkDCSCreatePartyValidation(DCSCreatePartyValidationRequest request) {
        LinkOrderDCSCreatePartyValidationEvent event = new LinkOrderDCSCreatePartyValidationEvent();
        try {
            DCSCreatePartyValidationResponse response = ticketsAndPassesTmsApiClient.checkDCSCreatePartyValidation(request);
            // A false status with a non-empty error code sets the error type from the event's
            // status map, and the looked-up value is set as it comes back. An empty code leaves
            // the type unchanged.
            if (response.getStatus()) {
                event.setResult(true);
            } else {
                event.setResult(false);
                String errCode = response.getErrCode();
                if (!TextUtils.isEmpty(errCode)) {
                    event.setCurrentErrorType(event.getServiceErrorFromStatusMap(errCode));
                }
            }
        } catch (Exception ex) {
            // The exception path matches checkOrderPartiesEligibility: the result is forced false,
            // the exception is stored and handled, and a known OrderLinkingErrorModel code sets
            // the error type.
            event.setResult(false);
            event.setException(ex);
            ExceptionHandler.normal(ex).handleException();
            if (ex instanceof UnSuccessStatusException) {
                UnSuccessStatusException e = (UnSuccessStatusException) ex;
                if (e != null) {
                    if (e.getServiceError() instanceof OrderLinkingErrorModel) {
                        ServiceError.ErrorEntry error = ((OrderLinkingErrorModel) e.getServiceError()).getError();
                        if (event.getServiceErrorFromStatusMap(error.getCode()) != null) {
                            event.setCurrentErrorType(event.getServiceErrorFromStatusMap(error.getCode()));
                        }
                    }
                }
            }
        }
        return event;
    }

    @Override
    public DCSFacilityInfoEvent fetchDCSFacilityInfo(String requestUrl, String token) {
        DCSFacilityInfoEvent event = new DCSFacilityInfoEvent();
        try {
            event.setResult(ticketsAndPassesTmsApiClient.fetchDCSFacilityInfo(requestUrl, token));
        } catch (JsonParseException e) {
            DLog.e(e, "Failed to parse response from server: DCSFacilityInfoEventResponse");
            event.setException(e);
            event.setResult(false);
        } catch (IOException e) {
            DLog.e(e, "IO Exception from server: DCSFacilityInfoEventResponse");
            event.setException(e);
            event.setResult(false);
        } catch (Exception e) {
            DLog.e(e, "Unexpected problem: DCSFacilityInfoEventResponse");
            event.setException(e);
            event.setResult(false);
        }
        return event;
    }

    private String getEntitlementCategoryId(EntitlementResponse response) {
        // Returns "" when the entitlement, its category or the category id is missing;
        // getEntitlementInfo treats that as an unknown category.
        return response.getEntitlement() != null
                && response.getEntitlement().getCategory() != null
                && response.getEntitlement().getCategory().getId() != null
                ? response.getEntitlement().getCategory().getId() : "";
    }

    private LinkingEntitlement constructTicketEntitlement(final String id, EntitlementResponse response) {

        String eventName = "";
        // Each name part is "" unless its map entry exists and has non-null text.
        if (response.getProductInstance() != null && response.getProductInstance().getNames() != null) {
            Map<String, Name> names = response.getProductInstance().getNames();
            String locationName = (names.containsKey("pelretiaMobileName") && (names.get("pelretiaMobileName") != null) && names.get("pelretiaMobileName").getText() != null) ? names.get("pelretiaMobileName").getText() : "";
            String hours = (names.containsKey("pelretiaMobileCaption") && (names.get("pelretiaMobileCaption") != null) && names.get("pelretiaMobileCaption").getText() != null) ? names.get("pelretiaMobileCaption").getText() : "";
            String location = (names.containsKey("pelretiaMobileSubCaption") && (names.get("pelretiaMobileSubCaption") != null) && names.get("pelretiaMobileSubCaption").getText() != null) ? names.get("pelretiaMobileSubCaption").getText() : "";
            // The parts are joined as caption, name, sub-caption with single spaces even when a
            // part is empty. For example, caption "9-5", name "Park" and no sub-caption give "9-5
            // Park ".
            eventName = hours + " " + locationName + " " + location;

        }

        // getEntitlement() needs no null check here because getSharedGuests already dereferenced
        // it on the way in from getEntitlementInfo.
        return new LinkingTicket(id, eventName, getPrimaryGuestId(response), getCalendarId(response),
                response.getEntitlement().getSku());
    }

    private LinkingEntitlement constructPassEntitlement(final String id, EntitlementResponse response, String passType) {
    	String sku = "";
    	String eventName = "";
        String firstName = "", lastName = "";

        if (response.getProductInstance() != null && response.getProductInstance().getNames() != null) {
            Map<String, Name> names = response.getProductInstance().getNames();
                // Passes use only the mobile name entry; the caption entries used for tickets are
                // ignored.
                eventName = (names.containsKey("pelretiaMobileName") && (names.get("pelretiaMobileName") != null) && names.get("pelretiaMobileName").getText() != null) ? names.get("pelretiaMobileName").getText() : "";
        }

        // The assigned guest and its names are optional values, and any missing one becomes an
        // empty string.
        AssignedGuest guest = response.getEntitlement().getAssignedGuest().orNull();
        if (guest != null) {
            firstName = guest.getFirstName().or("");
            lastName = guest.getLastName().or("");
        }

        // Anything other than a seasonal pass is built as an annual pass
        switch (passType) {
            case "SeasonalPass":
            	// Only seasonal passes read the SKU; on the annual path sku stays "" and is not
            	// passed on.
            	sku = response.getEntitlement().getSku();
                return new LinkingSeasonalPass(id, eventName, getPrimaryGuestId(response), getCalendarId(response), firstName, lastName, sku);
            default:
                return new LinkingAnnualPass(id, eventName, getPrimaryGuestId(response), getCalendarId(response), firstName, lastName);
        }
    }

    private List<String> getSharedGuests(EntitlementResponse response) {
        // Returns null, not an empty list, when there is no shared list, so callers must
        // null-check.
        return response.getEntitlement().getSharedWith().orNull();
    }


    private String getCalendarId(EntitlementResponse response) {
        // The product type id is used as the calendar id in every built model and drives the
        // seasonal check; it is "" when missing.
        return response.getEntitlement().getProductTypeId() != null ? response.getEntitlement().getProductTypeId() : "";
    }

    private String getPrimaryGuestId(EntitlementResponse response) {
        // Falls back to "" when there is no primary guest, so callers never receive null.
        return response.getEntitlement().getPrimaryGuest().or("");
    }


    private EntitlementInfoDataEvent get409ErrorEvent(UnSuccessStatusException e) {
        // Maps a 409 TMS error code to a failure reason, and codes not listed fall back to
        // MAX_TICKET_LINKED. Returns null when the service error is some other type or has no TMS
        // error.
        if (e.getServiceError() instanceof EntitlementTmsErrorModel) {
            EntitlementTmsErrorModel errorModel = (EntitlementTmsErrorModel) e.getServiceError();
            if (errorModel != null && errorModel.getTmsError() != null) {
                // getErrorCode() must be non-null here, because a switch on a null String throws
                // NullPointerException.
                switch (errorModel.getTmsError().getErrorCode()) {
                    case ERROR_CODE_TMS_MAX_NUMBER_TICKET_LINKED:
                        return new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.MAX_TICKET_LINKED).build();
                    case ERROR_CODE_TMS_MAX_SHARED_TICKET_LINKED:
                    case ERROR_CODE_TMS_MAX_SHARED_TICKET_LINKED1:
                        return new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED).build();
                    case ERROR_CODE_TMS_ORDER_EXPIRED:
                        return new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.ORDER_EXPIRED).build();
                    case ERROR_CODE_TMS_ORDER_USED_UP:
                        return new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.ORDER_USED).build();
                    case ERROR_CODE_TMS_ORDER_INVALID:
                        return new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.ORDER_INVALID).build();
                        default:
                       return new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.MAX_TICKET_LINKED).build();
                }
            }
        }
        return null;
    }

}
