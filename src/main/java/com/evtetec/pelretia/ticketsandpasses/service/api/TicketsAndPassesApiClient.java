package com.evtetec.pelretia.ticketsandpasses.service.api;

import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.Product;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

import java.io.IOException;

/**
 * Tickerator sessions link an entitlement in steps: create a session for the guest, validate the
 * entitlement in it, read the session, assign the entitlement to a guest and commit the session.
 * TicketsAndPassesApiClientImpl is the injectable implementation.
 */
public interface TicketsAndPassesApiClient {

    TickeratorSession createSession(String guestId, String themeParkKey) throws IOException;

    TicketsAndPassesValidateEntitlement validateEntitlement(String sessionId, String entitlementId, String themeParkKey)
            throws IOException;

    EntitlementData retrieveSession(String sessionId, String themeParkKey) throws IOException;

    /**
     * guestIdType names the kind of guestId, e.g. "xid".
     */
    TicketsAndPassesAssignEntitlement assignEntitlement(String sessionId, String guestIdType, String guestId,
                                                        String entitlementId, String themeParkKey) throws IOException;

    EntitlementData commitSession(String sessionId, String themeParkKey) throws IOException;

    /**
     * productUrl is the full href of an entitlement's product link.
     */
    Product retrieveProductInformation(String productUrl) throws IOException;

    Response<TicketTransferResponse> requestTicketTransfer(TicketTransfer ticketTransfer) throws IOException;
}
