package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An amount of money in one of the supported currencies. The JSON form is
 * {"currency": "CNY", "value": "399.00"}.
 */
public final class Price implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Currencies the ticket services price in.
     */
    public enum SupportedCurrency {
        USD("USD", "$", "USD"),
        CNY("CNY", "\u00A5", "RMB");

        private final String currencyCode;
        private final String symbol;
        private final String name;

        SupportedCurrency(String currencyCode, String symbol, String name) {
            this.currencyCode = currencyCode;
            this.symbol = symbol;
            this.name = name;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        /**
         * The name shown to the guest next to a total, e.g. "RMB".
         */
        public String getName() {
            return name;
        }

        /**
         * Returns null for an unknown or null code.
         */
        public static SupportedCurrency findByCode(String currencyCode) {
            for (SupportedCurrency currency : values()) {
                if (currency.currencyCode.equalsIgnoreCase(currencyCode)) {
                    return currency;
                }
            }
            return null;
        }
    }

    private final BigDecimal value;
    private final SupportedCurrency currency;

    private Price(BigDecimal value, SupportedCurrency currency) {
        this.value = Preconditions.checkNotNull(value, "value == null");
        this.currency = Preconditions.checkNotNull(currency, "currency == null");
    }

    /**
     * Throws IllegalArgumentException for a currency code that is not supported.
     */
    public static Price priceFromCurrencyCode(String currencyCode, BigDecimal value) {
        SupportedCurrency currency = SupportedCurrency.findByCode(currencyCode);
        Preconditions.checkArgument(currency != null, "Currency with code %s not supported", currencyCode);
        return new Price(value, currency);
    }

    static Price of(BigDecimal value, SupportedCurrency currency) {
        return new Price(value, currency);
    }

    public BigDecimal getValue() {
        return value;
    }

    public SupportedCurrency getCurrency() {
        return currency;
    }

    /**
     * The currency symbol and the amount with two decimals and grouping, e.g. "\u00A51,299.00".
     */
    public String getDisplayPrice() {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return currency.symbol + format.format(value);
    }

    /**
     * Sums two prices of the same currency; a different currency throws IllegalArgumentException.
     */
    public Price add(Price other) {
        Preconditions.checkNotNull(other, "other == null");
        Preconditions.checkArgument(currency == other.currency, "Cannot add %s to %s", other.currency, currency);
        return new Price(value.add(other.value), currency);
    }

    Price multiply(int times) {
        return new Price(value.multiply(BigDecimal.valueOf(times)), currency);
    }

    /**
     * Equal when the currency matches and the amounts compare equal, so 10 equals 10.00.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Price)) {
            return false;
        }
        Price that = (Price) obj;
        return currency == that.currency && value.compareTo(that.value) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(currency, value.stripTrailingZeros());
    }

    @Override
    public String toString() {
        return currency.currencyCode + " " + value.toPlainString();
    }

    /**
     * The value is read from its text, so its scale is kept: "109.00" stays 109.00.
     */
    public static class PriceDeserializer implements JsonDeserializer<Price> {
        @Override
        public Price deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                String currencyCode = jsonObject.get("currency").getAsString();
                BigDecimal value = new BigDecimal(jsonObject.get("value").getAsString());
                return priceFromCurrencyCode(currencyCode, value);
            } catch (RuntimeException e) {
                throw new JsonParseException("Cannot parse price " + json, e);
            }
        }
    }
}
