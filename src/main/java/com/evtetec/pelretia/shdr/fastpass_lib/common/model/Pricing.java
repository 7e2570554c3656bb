/*
 * Holds the amounts of one pricing, where the total is required and the subtotal and tax may be
 * absent. The nested Gson deserializer turns {"subtotal", "tax", "total"} objects into a Pricing,
 * and it turns a missing total, a non-object or a bad price into a JsonParseException. The nested
 * serializer writes the present amounts back in the same shape, so the output of one can be read
 * by the other. Because the constructor is package-private, code outside this package gets
 * instances from the deserializer.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

import com.google.common.base.Optional;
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

/**
 * Subtotal, tax and total of an offer or an order, per guest. Only the total is required. The
 * JSON form is {"subtotal": price, "tax": price, "total": price}.
 */
public final class Pricing implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no subtotal or it is null; getSubtotal wraps this as Optional.absent.
     */
    private final Price subtotal;
    private final Price tax;
    /**
     * Never null once the constructor returns.
     */
    private final Price total;

    /**
     * Throws NullPointerException on a null total; the deserializer checks first so that callers
     * see a JsonParseException instead.
     */
    Pricing(Price subtotal, Price tax, Price total) {
        if (total == null) {
            throw new NullPointerException("total == null");
        }
        this.subtotal = subtotal;
        this.tax = tax;
        this.total = total;
    }

    public Optional<Price> getSubtotal() {
        return Optional.fromNullable(subtotal);
    }

    public Price getTotal() {
        return total;
    }

    /**
     * Taken from the total because it is the one amount sure to be present, e.g. "CNY".
     */
    public String getCurrencyCode() {
        return total.getCurrency().getCurrencyCode();
    }

    @Override
    public String toString() {
        // Absent amounts print as "null", e.g. "subtotal[null], tax[null], total[CNY 80.00]".
        return String.format("subtotal[%s], tax[%s], total[%s]", subtotal, tax, total);
    }

    /**
     * A pricing without a total, or a price with an unknown currency or a bad amount, fails the
     * parse.
     */
    public static class PricingDeserializer implements JsonDeserializer<Pricing> {
        @Override
        public Pricing deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // An array, a primitive or a JSON null is rejected here, before any member is read.
            if (!json.isJsonObject()) {
                throw new JsonParseException("Pricing is not an object: " + json);
            }
            JsonObject jsonObject = json.getAsJsonObject();
            Price total = readPrice(jsonObject, "total");
            if (total == null) {
                throw new JsonParseException("Pricing without total: " + json);
            }
            // The subtotal and tax are read after the total, so a bad subtotal or tax still fails
            // the whole parse.
            return new Pricing(readPrice(jsonObject, "subtotal"), readPrice(jsonObject, "tax"), total);
        }

        private static Price readPrice(JsonObject jsonObject, String key) {
            JsonElement element = jsonObject.get(key);
            // A missing key and an explicit JSON null both mean the amount is absent.
            if (element == null || element.isJsonNull()) {
                return null;
            }
            try {
                JsonObject priceObject = element.getAsJsonObject();
                // The code match ignores case, so "cny" gives CNY; a missing "currency" member
                // throws NullPointerException, which is wrapped below.
                Price.Currency currency = Price.Currency.findByCode(priceObject.get("currency").getAsString());
                if (currency == null) {
                    throw new JsonParseException("Unsupported currency in " + element);
                }
                // The value is read as text so BigDecimal keeps its scale: "80.00" stays 80.00,
                // and "abc" throws NumberFormatException.
                return new Price(new BigDecimal(priceObject.get("value").getAsString()), currency);
            } catch (JsonParseException e) {
                throw e;
            } catch (RuntimeException e) {
                throw new JsonParseException("Cannot parse price " + element, e);
            }
        }
    }

    /**
     * Writes the present amounts in the form the deserializer reads.
     */
    public static class PricingSerializer implements JsonSerializer<Pricing> {
        @Override
        public JsonElement serialize(Pricing src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            writePrice(jsonObject, "subtotal", src.subtotal);
            writePrice(jsonObject, "tax", src.tax);
            writePrice(jsonObject, "total", src.total);
            return jsonObject;
        }

        private static void writePrice(JsonObject jsonObject, String key, Price price) {
            // Absent amounts are left out of the output instead of being written as null.
            if (price != null) {
                JsonObject priceObject = new JsonObject();
                priceObject.addProperty("currency", price.getCurrency().getCurrencyCode());
                // Plain text avoids exponent form, e.g. 1E+3 is written "1000".
                priceObject.addProperty("value", price.getValue().toPlainString());
                jsonObject.add(key, priceObject);
            }
        }
    }
}
