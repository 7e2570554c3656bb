/*
 * Holds a subtotal, tax and total as Price values, with only the total required, and converts them
 * to and from JSON through the nested Gson adapters. The deserializer hands each amount to
 * Price.PriceDeserializer, and the serializer writes the same currency and value form, with plain
 * value text so the scale survives a round trip. multiply scales every present amount to price a
 * quantity, and ZERO_VALUES gives a ready zero pricing for each currency.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Subtotal, tax and total of a ticket or an order. Subtotal and tax may be absent; the total is
 * required. The JSON form is {"subtotal": price, "tax": price, "total": price}.
 */
public final class Pricing implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A zero pricing (subtotal, tax and total all 0) for each supported currency.
     */
    public static final Map<Price.SupportedCurrency, Pricing> ZERO_VALUES = createZeroValues();

    /**
     * Subtotal and tax may be null; their getters wrap them in Optional.
     */
    private final Price subtotal;
    private final Price tax;
    private final Price total;

    /**
     * getCurrencyCode reports the currency of the total only.
     */
    private Pricing(Price subtotal, Price tax, Price total) {
        this.subtotal = subtotal;
        this.tax = tax;
        this.total = Preconditions.checkNotNull(total, "total == null");
    }

    /**
     * Built from SupportedCurrency.values(), so the map has one entry for each enum constant.
     * Sharing one zero Price across all three fields works because Price has only final fields and
     * BigDecimal does not change.
     */
    private static Map<Price.SupportedCurrency, Pricing> createZeroValues() {
        ImmutableMap.Builder<Price.SupportedCurrency, Pricing> builder = ImmutableMap.builder();
        for (Price.SupportedCurrency currency : Price.SupportedCurrency.values()) {
            // A scale of 2 makes the zero 0.00, so toString shows "CNY 0.00", like an amount read
            // from the server.
            Price zero = Price.of(BigDecimal.ZERO.setScale(2), currency);
            builder.put(currency, new Pricing(zero, zero, zero));
        }
        return builder.build();
    }

    public Optional<Price> getSubtotal() {
        return Optional.fromNullable(subtotal);
    }

    public Optional<Price> getTax() {
        return Optional.fromNullable(tax);
    }

    public Price getTotal() {
        return total;
    }

    public String getCurrencyCode() {
        return total.getCurrency().getCurrencyCode();
    }

    /**
     * Every present amount times the count, e.g. a total of 100 times 3 gives 300.
     */
    public Pricing multiply(int count) {
        // Price.multiply keeps the scale of the amount, since the count has scale 0: a total of
        // 100.00 times 3 gives 300.00.
        return new Pricing(subtotal != null ? subtotal.multiply(count) : null,
                tax != null ? tax.multiply(count) : null,
                total.multiply(count));
    }

    @Override
    public String toString() {
        // An absent subtotal or tax prints as "null".
        return String.format("subtotal[%s], tax[%s], total[%s]", subtotal, tax, total);
    }

    /**
     * The total is required; a missing total or a bad price fails the parse.
     */
    public static class PricingDeserializer implements JsonDeserializer<Pricing> {
        @Override
        public Pricing deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A JSON element that is not an object makes getAsJsonObject throw.
            JsonObject jsonObject = json.getAsJsonObject();
            // The total is read first, so a pricing without one fails before the other amounts are
            // read.
            Price total = readPrice(jsonObject, "total", context);
            if (total == null) {
                throw new JsonParseException("Pricing without total: " + json);
            }
            // A bad subtotal or tax price throws the JsonParseException that PriceDeserializer
            // raises.
            return new Pricing(readPrice(jsonObject, "subtotal", context), readPrice(jsonObject, "tax", context), total);
        }

        /**
         * An absent key and an explicit JSON null both give null. PriceDeserializer is called
         * directly, so the result does not depend on which adapter the context holds for Price.
         */
        private static Price readPrice(JsonObject jsonObject, String key, JsonDeserializationContext context) {
            JsonElement element = jsonObject.get(key);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            return new Price.PriceDeserializer().deserialize(element, Price.class, context);
        }
    }

    /**
     * Writes the present amounts in the same form the deserializer reads.
     */
    public static class PricingSerializer implements JsonSerializer<Pricing> {
        @Override
        public JsonElement serialize(Pricing src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            // Absent amounts leave out their key, which readPrice reads back as null.
            writePrice(jsonObject, "subtotal", src.subtotal);
            writePrice(jsonObject, "tax", src.tax);
            writePrice(jsonObject, "total", src.total);
            return jsonObject;
        }

        private static void writePrice(JsonObject jsonObject, String key, Price price) {
            if (price != null) {
                JsonObject priceObject = new JsonObject();
                priceObject.addProperty("currency", price.getCurrency().getCurrencyCode());
                // toPlainString never uses exponent notation and keeps the scale: 1E+3 is written
                // as "1000" and 300.00 as "300.00".
                priceObject.addProperty("value", price.getValue().toPlainString());
                jsonObject.add(key, priceObject);
            }
        }
    }
}
