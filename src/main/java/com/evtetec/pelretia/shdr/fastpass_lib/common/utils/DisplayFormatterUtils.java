/*
 * Formats a Price into display strings, returning null for a missing price or value.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.utils;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Price;

import java.math.RoundingMode;

public class DisplayFormatterUtils {

    /**
     * The currency symbol and the whole amount, rounded half up: 80.00 gives "¥80", 1280.50 gives
     * "¥1281". Returns null when price is missing.
     */
    public static String formatDisplayPriceNoPoint(Price price) {
        if (price == null || price.getValue() == null) {
            return null;
        }
        // toPlainString keeps the result free of exponent notation.
        return price.getCurrency().getSymbol() + price.getValue().setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Unlike formatDisplayPriceNoPoint, the value is appended unrounded with the caller's symbol:
     * symbol "¥", value 80.50 and currency "CNY" give "¥80.50 CNY".
     */
    public static String formatPriceWithSymbol(Price price, String symbol, String currency) {
        if(price == null || price.getValue() == null){
            return null;
        }
        StringBuilder priceText = new StringBuilder();
        priceText.append(symbol);
        priceText.append(price.getValue());

        // With a null currency, the same input gives "¥80.50" with no trailing space.
        if (currency != null) {
            priceText.append(" ");
            priceText.append(currency);
        }
        return priceText.toString();
    }
}
