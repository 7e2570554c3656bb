/*
 * Checks how a member's ticket-type string maps onto the ticket-type enum, and the two labels each
 * constant gives.
 */
package com.evtetec.pelretia.guestphotolib.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestPhotoTicketTypesTest {

    /**
     * Builds a member whose only varying argument is the ticket-type string.
     */
    private static GuestPhotoMemberModel member(String ticketType) {
        return new GuestPhotoMemberModel("v1", "Mickey Mouse", "Mickey", "Annual pass", ticketType, null);
    }

    @Test
    public void ticketTypeIsReadInAnyCaseAndDefaultsToTicket() {
        // The match ignores case, and any other value, including null, falls back to TICKET.
        assertEquals(GuestPhotoTicketTypes.PASS, member("pass").getTicketType());
        assertEquals(GuestPhotoTicketTypes.TICKET, member("Ticket").getTicketType());
        assertEquals(GuestPhotoTicketTypes.TICKET, member("voucher").getTicketType());
        assertEquals(GuestPhotoTicketTypes.TICKET, member(null).getTicketType());
    }

    @Test
    public void labelsCapitaliseOnlyTheFirstLetter() {
        // PASS gives "Pass", with only the first letter upper-case, while getTicketType keeps
        // "TICKET" fully upper-case.
        assertEquals("Pass", GuestPhotoTicketTypes.PASS.getFirstUpperTicketType());
        assertEquals("TICKET", GuestPhotoTicketTypes.TICKET.getTicketType());
    }
}
