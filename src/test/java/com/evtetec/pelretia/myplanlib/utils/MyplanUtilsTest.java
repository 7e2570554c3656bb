/*
 * Checks MyplanUtils.filterDisplayCard, which narrows a full display card to one model's data.
 * Models are read with the service decoder, and product instances are empty objects keyed by id.
 * The tests check which instance ids survive: the model's own, plus its add-ons' for a ticket.
 * Facility and fast-pass data must be dropped, and policies must pass through as the same map
 * object.
 */
package com.evtetec.pelretia.myplanlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance;
import com.evtetec.pelretia.httpclient.Decoder;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyplanUtilsTest {

    // The service decoder, which reads Optional fields.
    private final Gson gson = new Decoder.GsonDecoder().getBuilder().create();

    /**
     * Wraps a model in a DisplayCard with one facility-to-fast-pass entry, so the test can see
     * that entry removed; the cast requires every model passed to be a BaseModel.
     */
    private DisplayCard cardOf(Object model, Map<String, ProductInstance> instances, Map<String, Policy> policies) {
        return new DisplayCard((com.evtetec.pelretia.myplanlib.models.BaseModel) model, instances, policies, null,
                Map.of("facility-1", "fp-info"), Map.of(), Collections.emptyList(), null);
    }

    private Map<String, ProductInstance> instances(String... ids) {
        Map<String, ProductInstance> instances = new java.util.HashMap<>();
        for (String id : ids) {
            // Only the map keys matter to these tests, so each instance is an empty object.
            instances.put(id, gson.fromJson("{}", ProductInstance.class));
        }
        return instances;
    }

    @Test
    public void theDetailCardKeepsOnlyItsOwnProductInstancesAndNoFastPassData() {
        CardItemCoupon coupon = gson.fromJson("{\"productInstanceId\":\"coupon-1\"}", CardItemCoupon.class);
        Map<String, Policy> policies = Map.of("policy", gson.fromJson("{}", Policy.class));
        // Two extra ids, one of another coupon and one of a ticket, must both be filtered out.
        DisplayCard card = cardOf(coupon, instances("coupon-1", "coupon-2", "ticket-9"), policies);

        DisplayCard filtered = MyplanUtils.INSTANCE.filterDisplayCard(card);

        assertSame(coupon, filtered.getModel());
        assertEquals(Collections.singleton("coupon-1"), filtered.getProductInstanceData().keySet());
        assertSame(policies, filtered.getPolicies());
        assertTrue(filtered.getFacilities().isEmpty());
        assertTrue(filtered.getFastPassImportantInformation().isEmpty());
        assertNull(filtered.getPartyMembers());
    }

    @Test
    public void aTicketKeepsTheProductInstancesOfItsAddonsToo() {
        CardItemTicketAndPass ticket = gson.fromJson("{\"productInstanceId\":\"ticket-1\","
                + "\"addons\":[{\"productInstanceId\":\"dcs-1\"}]}", CardItemTicketAndPass.class);
        DisplayCard filtered = MyplanUtils.INSTANCE.filterDisplayCard(
                cardOf(ticket, instances("ticket-1", "dcs-1", "ticket-2"), null));

        // A size of 2 rules out ticket-2, which belongs neither to the ticket nor to its add-on.
        assertEquals(2, filtered.getProductInstanceData().size());
        assertTrue(filtered.getProductInstanceData().keySet().containsAll(List.of("ticket-1", "dcs-1")));
    }
}
