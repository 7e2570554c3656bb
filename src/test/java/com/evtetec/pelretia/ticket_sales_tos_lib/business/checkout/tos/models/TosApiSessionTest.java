/*
 * Checks that TosApiSession matches the items of a decoded freeze answer to the SKUs of an order
 * form. The freeze holds two SKU-A1 and one SKU-C1. Forms are built with one ticket per SKU
 * argument, and mapFreezeOrderItemsToSkus should succeed for the matching form and fail for one
 * with a missing or an extra SKU.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl;
import com.evtetec.pelretia.ticket_sales_tos_lib.TicketSalesJson;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderFormBuilder;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TosApiSessionTest {

    /**
     * The freeze JSON is decoded again on each call, so every session gets its own response
     * object.
     */
    private static TicketFreezeOrderResponse freeze() throws Exception {
        return (TicketFreezeOrderResponse) TicketFreezeOrderResponse.getDecoder().decode(
                new ByteArrayInputStream(TicketSalesJson.freeze().getBytes(StandardCharsets.UTF_8)),
                TicketFreezeOrderResponse.class);
    }

    /**
     * Each SKU argument adds one ticket of quantity 1, so a repeated SKU counts once per repeat.
     * The checkout manager gets null for all three arguments and is used only to make the builder.
     */
    private static DatedTicketOrderForm form(String... skus) {
        DatedTicketOrderFormBuilder builder = new DatedTicketSalesCheckoutManagerImpl(null, null, null)
                .newDatedTicketOrderFormBuilder();
        for (String sku : skus) {
            builder.addTicket("pi", sku, null, "category", 1, "DTI-SHDR");
        }
        return builder.build();
    }

    @Test
    public void freezeItemsMapToTheFormSkusOnlyWhenTheTicketsMatch() throws Exception {
        // Two SKU-A1 and one SKU-C1 match the frozen quantities exactly.
        DatedTicketOrderForm form = form("SKU-A1", "SKU-C1", "SKU-A1");
        TosApiSession session = new TosApiSession(freeze(), form);

        assertTrue(session.mapFreezeOrderItemsToSkus(form));
        // The numeric freezeId 77 comes back as the string "77".
        assertEquals("77", session.getFreezeId());
        assertEquals(2, session.getQuantityForSku("SKU-A1"));
        // SKU-C1 froze one ticket, so its map holds the single id fc1 numbered 1.
        assertEquals(ImmutableMap.of("fc1", 1), session.getEntitlementForSku("SKU-C1"));

        // The frozen SKU-C1 has no ticket in this form, so mapping fails.
        DatedTicketOrderForm fewer = form("SKU-A1", "SKU-A1");
        assertFalse(new TosApiSession(freeze(), fewer).mapFreezeOrderItemsToSkus(fewer));
        // The SKU-A1 count matches, but SKU-X was never frozen and SKU-C1 is missing, so mapping
        // fails.
        DatedTicketOrderForm other = form("SKU-A1", "SKU-A1", "SKU-X");
        assertFalse(new TosApiSession(freeze(), other).mapFreezeOrderItemsToSkus(other));
    }
}
