/*
 * Declares the calls the linking screens make to entitlement, order, party and facility services.
 * Each call marked @UIEvent returns an event object, and the nested classes fix the payload type
 * of each ResponseEvent, so the event class alone tells an order list apart from a party list.
 * Only cleanOrderParties and isServiceReachable lack the annotation and return a plain value or
 * nothing.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDCSCreatePartyValidationEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderPartiesCheckEligibilityDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.FacilityModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderLinkPartyResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;

import java.util.List;

/**
 * Manager interface to make calls to the service pages.
 *
 */
public interface LinkManager {

    /**
     * Linking one entitlement and linking a batch of orders both report through
     * LinkEntitlementDataEvent, so one handler for that event covers either path.
     */
    @UIEvent
    public LinkEntitlementDataEvent linkEntitlement(LinkingEntitlement linkingEntitlement, GuestData guestData);

    @UIEvent
    public LinkEntitlementDataEvent linkOrders(List<OrdersResponse.Order> orders, GuestData guestData);

    @UIEvent
    public EntitlementInfoDataEvent getEntitlementInfo(String entitlementId, String guestUuid);

    /**
     * Looks orders up by name only. The overload below adds a date of birth and an order id, and
     * both return an OrdersResponse inside LinkOrderDataEvent.
     */
    @UIEvent
    public LinkOrderDataEvent getOrders(String firstName, String lastName, List<OrderCategory> orderCategoryList);

    @UIEvent
    public LinkOrderDataEvent getOrders(String firstName, String lastName, String dateOfBirth,
            String orderId, List<OrderCategory> orderCategoryList);

    @UIEvent
    LinkOrderDCSCreatePartyValidationEvent checkDCSCreatePartyValidation(
            DCSCreatePartyValidationRequest dcsCreatePartyValidationRequest);

    /**
     * getDCSOrderParties and getOrderParties share LinkOrderPartiesDataEvent: the first takes a
     * create-party request, the second an order id with its categories.
     */
    @UIEvent
    public LinkOrderPartiesDataEvent getDCSOrderParties(DCSCreatePartyRequest dcsCreatePartyRequest);

    @UIEvent
    LinkOrderPartiesDataEvent getOrderParties(String orderId, List<OrderCategory> orderCategories);

    @UIEvent
    public LinkOrderPartiesCheckEligibilityDataEvent checkOrderPartiesEligibility(String orderId,
            List<OrderLinkPartyModel> orderLinkPartyModels);

    /**
     * linkType is passed here as a String, while cleanOrderParties takes the LinkType enum.
     */
    @UIEvent
    public DCSFacilityInfoEvent fetchDCSFacilityInfo(String linkType, String facilityId);

    public void cleanOrderParties(final LinkType linkType);

    /**
     * Removes the entitlement from the guest's account; the outcome is posted as an
     * UnlinkingEvent.
     */
    @UIEvent
    UnlinkingEvent unlinkEntitlement(String entitlementId, String swid);

    boolean isServiceReachable();

    /**
     * Binds the generic linking ResponseEvent to OrdersResponse, so handlers receive a typed order
     * payload.
     */
    class LinkOrderDataEvent extends com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent<OrdersResponse> {

    }

    class LinkOrderPartiesDataEvent
            extends com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent<OrderLinkPartyResponse> {

    }

    /**
     * The simple name ResponseEvent resolves to the imported profile_ui class, so this is the only
     * event here built on that type. The other nested events name the linking data ResponseEvent
     * in full to reach the other class.
     */
    class DCSFacilityInfoEvent extends ResponseEvent<FacilityModel> {

    }

    /**
     * Success carries the transfer service's answer as the payload.
     */
    class TicketTransferEvent
            extends com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent<Response<TicketTransferResponse>> {

    }

    /**
     * Typed with Void, so no payload object goes with the result.
     */
    class UnlinkingEvent extends com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent<Void> {

    }

}
