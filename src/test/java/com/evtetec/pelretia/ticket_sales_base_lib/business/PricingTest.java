/*
 * Checks Price parsing, display formatting and addition, then Pricing multiplication and its round
 * trip through Gson. Both the PricingDeserializer and the PricingSerializer are registered on one
 * Gson instance, so toJson and fromJson use the same encoding.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.math.BigDecimal;

public class PricingTest {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer())
            .registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer())
            .create();

    @Test
    public void pricesKeepTheirScaleShowTwoDecimalsAndOnlyAddInTheSameCurrency() {
        Price parsed = new Price.PriceDeserializer().deserialize(
                new com.google.gson.JsonParser().parse("{\"currency\":\"cny\",\"value\":\"109.00\"}"), Price.class, null);

        // The value keeps the two decimals of its JSON text, and the lower-case currency code is
        // accepted.
        assertEquals("109.00", parsed.getValue().toString());
        assertEquals("\u00A51,299.50", Price.priceFromCurrencyCode("CNY", new BigDecimal("1299.5")).getDisplayPrice());
        // 0.985 shows as 0.99, so display rounds to two decimals and a half at the third decimal
        // rounds up here.
        assertEquals("$0.99", Price.priceFromCurrencyCode("USD", new BigDecimal("0.985")).getDisplayPrice());
        // 109.00 plus -99 is 10, so a negative amount is added as it is and the sum should equal a
        // CNY price of 10.
        assertEquals(Price.priceFromCurrencyCode("CNY", new BigDecimal("10")), parsed.add(Price.priceFromCurrencyCode("CNY",
                new BigDecimal("-99"))));
        try {
            parsed.add(Price.priceFromCurrencyCode("USD", BigDecimal.ONE));
            fail("currencies differ");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A currency outside the supported set fails during parsing with JsonParseException.
            new Price.PriceDeserializer().deserialize(
                    new com.google.gson.JsonParser().parse("{\"currency\":\"EUR\",\"value\":\"1\"}"), Price.class, null);
            fail("EUR is not sold in");
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void pricingMultipliesEveryPresentAmountAndSurvivesTheOrderEncoding() {
        Pricing pricing = GSON.fromJson("{\"subtotal\":{\"currency\":\"CNY\",\"value\":\"100.00\"},"
                + "\"total\":{\"currency\":\"CNY\",\"value\":\"106.00\"}}", Pricing.class);

        // Subtotal 100.00 and total 106.00 times 3 give 300 and 318; compareTo is used, so the
        // scale of the products does not matter.
        Pricing three = pricing.multiply(3);

        assertEquals(0, new BigDecimal("300").compareTo(three.getSubtotal().get().getValue()));
        // A tax that was absent stays absent after multiplying instead of turning into zero.
        assertFalse(three.getTax().isPresent());
        assertEquals(0, new BigDecimal("318").compareTo(three.getTotal().getValue()));
        assertEquals("CNY", three.getCurrencyCode());
        // Encoding and then decoding must give back an equal total and subtotal.
        Pricing decoded = GSON.fromJson(GSON.toJson(three), Pricing.class);
        assertEquals(three.getTotal(), decoded.getTotal());
        assertEquals(three.getSubtotal(), decoded.getSubtotal());
        // ZERO_VALUES maps a supported currency to a Pricing whose total is zero, and zero times 4
        // is still zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(Pricing.ZERO_VALUES.get(Price.SupportedCurrency.CNY).multiply(4)
                .getTotal().getValue()));
        try {
            // A pricing with a subtotal but no total is rejected with JsonParseException.
            GSON.fromJson("{\"subtotal\":{\"currency\":\"CNY\",\"value\":\"1\"}}", Pricing.class);
            fail("a pricing needs a total");
        } catch (JsonParseException expected) {
        }
    }
}
