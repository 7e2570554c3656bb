package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An amount in one of the currencies Premier Access is sold in. The JSON form is
 * {"currency": "CNY", "value": "80.00"}.
 */
public final class Price implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Currency {
        CNY("CNY", "\u00A5", "RMB"),
        USD("USD", "$", "USD");

        private final String currencyCode;
        private final String symbol;
        private final String name;

        Currency(String currencyCode, String symbol, String name) {
            this.currencyCode = currencyCode;
            this.symbol = symbol;
            this.name = name;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getSymbol() {
            return symbol;
        }

        /**
         * The name shown to the guest, e.g. "RMB".
         */
        public String getName() {
            return name;
        }

        /**
         * Null for an unknown or null code.
         */
        public static Currency findByCode(String currencyCode) {
            for (Currency currency : values()) {
                if (currency.currencyCode.equalsIgnoreCase(currencyCode)) {
                    return currency;
                }
            }
            return null;
        }
    }

    private final BigDecimal value;
    private final Currency currency;

    public Price(BigDecimal value, Currency currency) {
        this.value = Preconditions.checkNotNull(value, "value == null");
        this.currency = Preconditions.checkNotNull(currency, "currency == null");
    }

    public BigDecimal getValue() {
        return value;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * The amount for a party of the given size, e.g. 80.00 times 3 gives 240.00.
     */
    public Price multiply(int count) {
        return new Price(value.multiply(BigDecimal.valueOf(count)), currency);
    }

    /**
     * The currency symbol and the amount with two decimals and grouping, e.g. "\u00A51,280.00".
     */
    public String getDisplayPrice() {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return currency.symbol + format.format(value);
    }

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
        return 31 * currency.hashCode() + value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return currency.currencyCode + " " + value.toPlainString();
    }
}
