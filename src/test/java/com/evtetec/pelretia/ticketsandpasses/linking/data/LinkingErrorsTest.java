/*
 * Checks, with no network, how link refusals become reasons. A LinkEntitlementDataEvent is built
 * either from an HTTP status exception or from a TMS error model parsed with Gson. A party
 * validation event maps service codes to error types by exact match.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDCSCreatePartyValidationEvent.CreatePartyValidationErrorType;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketPassTmsErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement.Reason;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * How refused links read: HTTP statuses and TMS codes of an entitlement link, and the service
 * codes of a concierge party check.
 */
public class LinkingErrorsTest {

    @Test
    public void aRefusedLinkReadsItsReasonFromTheStatusOrTheTmsCode() {
        // 403 is the status read as too many failed attempts.
        assertEquals(Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS,
                new LinkEntitlementDataEvent(new UnSuccessStatusException(403, "Forbidden", null)).getTnpReason());
        // 503 maps to NONE while 502 has no mapping at all, so only listed statuses get a reason.
        assertEquals(Reason.NONE, new LinkEntitlementDataEvent(new UnSuccessStatusException(503, "Down", null)).getTnpReason());
        assertNull(new LinkEntitlementDataEvent(new UnSuccessStatusException(502, "Bad", null)).getTnpReason());

        // The error model is parsed from JSON, so the field names Gson reads are checked along
        // with the code-to-reason mapping.
        LinkEntitlementDataEvent used = new LinkEntitlementDataEvent(new Gson().fromJson(
                "{\"errorCode\":\"TMS_409_003\",\"errorDescription\":\"order used\"}", TicketPassTmsErrorModel.class));
        assertEquals(Reason.ORDER_USED, used.getTnpReason());
        // An event built from a TMS error is not a success.
        assertFalse(used.isSuccess());
    }

    @Test
    public void partyCheckCodesMatchExactly() {
        LinkOrderDCSCreatePartyValidationEvent event = new LinkOrderDCSCreatePartyValidationEvent();
        // 1002 maps to NO_AVAILABLE_DAY and 9000 to UNKNOWN.
        assertEquals(CreatePartyValidationErrorType.NO_AVAILABLE_DAY, event.getServiceErrorFromStatusMap("1002"));
        assertEquals(CreatePartyValidationErrorType.UNKNOWN, event.getServiceErrorFromStatusMap("9000"));
        // Lookup is an exact string match: a leading space finds nothing, and null gives null
        // rather than throwing.
        assertNull(event.getServiceErrorFromStatusMap(" 1002"));
        assertNull(event.getServiceErrorFromStatusMap(null));
        // A new event carrying no result reports failure.
        assertFalse(event.isSuccess());
    }
}
