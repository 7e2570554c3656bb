/*
 * Tests how premium order responses are decoded and how the Pricing JSON adapters behave, under
 * Robolectric. Each order test passes a UTF-8 byte stream to the decoder from
 * SHDRPremiumOrder.getOrderDecoder(). The stream is built from the ORDER template, so only the
 * status field and the pricing object change between cases. The last test builds its own Gson with
 * the Pricing deserializer and serializer, then checks a round trip and Price arithmetic.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Price;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SHDRPremiumOrderTest {

    /**
     * The first %s takes an optional status field together with its trailing comma, so passing an
     * empty string still leaves valid JSON. The second %s takes the whole pricing object.
     */
    private static final String ORDER = "{\"orderId\":\"o-1\",%s\"storeId\":\"shdr\",\"language\":\"zh-cn\","
            + "\"items\":[],\"contact\":{},\"paymentSessionId\":\"ps-1\",\"commission\":\"0\",\"paymentSession\":{},"
            + "\"pricing\":%s}";
    /**
     * This is a complete CNY pricing with subtotal, tax and total. It serves both as valid input
     * for decoding and as the expected output of the serializer round trip.
     */
    private static final String PRICING = "{\"subtotal\":{\"currency\":\"CNY\",\"value\":\"80.00\"},"
            + "\"tax\":{\"currency\":\"CNY\",\"value\":\"0\"},\"total\":{\"currency\":\"CNY\",\"value\":\"80.00\"}}";

    /**
     * Feeds the JSON to the order decoder as UTF-8 bytes, the same stream-based entry point every
     * order test here goes through.
     */
    private static SHDRPremiumOrder decode(String json) throws IOException {
        return (SHDRPremiumOrder) SHDRPremiumOrder.getOrderDecoder().decode(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), SHDRPremiumOrder.class);
    }

    @Test
    public void orderIsReadNestedOrAtTheRootWithEntitlementFieldsFromTheTop() throws IOException {
        String body = String.format(ORDER, "\"status\":\"BOOKED\",", PRICING);
        // The order sits under "order" with entitlementId beside it. The test expects order fields
        // to come from the nested object and entitlementId from the wrapper.
        SHDRPremiumOrder nested = decode("{\"entitlementId\":\"e-9\",\"order\":" + body + "}");
        assertEquals("o-1", nested.getOrderId());
        assertEquals("e-9", nested.getEntitlementId());
        // Decoding the bare body, with the order at the root, yields an empty entitlementId rather
        // than null. An absent confirmation number likewise comes back as "".
        assertEquals("", decode(body).getEntitlementId());
        assertEquals("", nested.getConfirmationNumber());
    }

    @Test
    public void orderWithoutStatusOrPricingTotalIsRejected() {
        // Each body breaks exactly one requirement: the first has no status, the second has
        // pricing with a subtotal but no total, and the third has a total in JPY instead of CNY.
        String[] bad = {
                String.format(ORDER, "", PRICING),
                String.format(ORDER, "\"status\":\"BOOKED\",", "{\"subtotal\":{\"currency\":\"CNY\",\"value\":\"80\"}}"),
                String.format(ORDER, "\"status\":\"BOOKED\",", "{\"total\":{\"currency\":\"JPY\",\"value\":\"80\"}}")};
        for (String json : bad) {
            // Either exception counts as a rejection. Reaching fail means the decoder accepted the
            // body, and the message names which one.
            try {
                decode(json);
                fail("accepted " + json);
            } catch (JsonParseException | IOException expected) {
            }
        }
    }

    @Test
    public void pricingIsSentBackAsReadAndPricesScaleWithTheParty() {
        // Both directions go through Pricing's own adapters, so what the deserializer reads is
        // exactly what the serializer writes back.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer())
                .registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer())
                .create();
        // With only a total given, the subtotal comes back absent, not zero, and the currency code
        // is still read from the total.
        Pricing pricing = gson.fromJson("{\"total\":{\"currency\":\"CNY\",\"value\":\"1280.5\"}}", Pricing.class);
        assertFalse(pricing.getSubtotal().isPresent());
        assertEquals("CNY", pricing.getCurrencyCode());

        // Decodes PRICING, serializes it again and parses both sides into JSON trees, so the
        // comparison ignores formatting. The zero tax has to survive as well.
        JsonObject sent = new JsonParser().parse(gson.toJson(gson.fromJson(PRICING, Pricing.class))).getAsJsonObject();
        assertEquals(new JsonParser().parse(PRICING), sent);

        // 1280.5 × 3 = 3841.5. compareTo is used so that the scale (3841.5 vs 3841.50) does not
        // matter. The display string adds the currency sign, a thousands separator and two
        // decimals, and CNY's currency name is RMB.
        Price party = pricing.getTotal().multiply(3);
        assertEquals(0, new BigDecimal("3841.5").compareTo(party.getValue()));
        assertEquals("\u00A53,841.50", party.getDisplayPrice());
        assertEquals("RMB", party.getCurrency().getName());
    }
}
