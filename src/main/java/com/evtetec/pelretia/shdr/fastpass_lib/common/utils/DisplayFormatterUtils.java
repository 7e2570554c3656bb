package com.evtetec.pelretia.shdr.fastpass_lib.common.utils;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Price;

public class DisplayFormatterUtils {

    /**
     * Returns null when price or value is missing. Symbol "¥", value 120 and currency "CNY" give
     * "¥120 CNY". A null currency gives "¥120".
     */
    public static String formatPriceWithSymbol(Price price, String symbol, String currency) {
        if(price == null || price.getValue() == null){
            return null;
        }
        StringBuilder priceText = new StringBuilder();
        priceText.append(symbol);
        priceText.append(price.getValue());

        if (currency != null) {
            priceText.append(" ");
            priceText.append(currency);
        }
        return priceText.toString();
    }
}
