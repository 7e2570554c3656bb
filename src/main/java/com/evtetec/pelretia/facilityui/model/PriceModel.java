package com.evtetec.pelretia.facilityui.model;

import java.math.BigDecimal;

/**
 * A price split for display: currency symbol, whole part, decimal part (".5", or empty for whole
 * prices), unit, and whether "from" goes before it. A price that is not a number is shown whole as
 * given.
 */
public class PriceModel {

    private final String priceSymbol;
    private final String priceInteger;
    private final String priceDecimal;
    private final String priceUnit;
    private final boolean showStartFrom;

    public PriceModel(String price, String priceSymbol, String priceUnit, boolean showStartFrom) {
        this.priceSymbol = priceSymbol;
        this.priceUnit = priceUnit;
        this.showStartFrom = showStartFrom;
        String integer = price == null ? "" : price.trim();
        String decimal = "";
        try {
            BigDecimal value = new BigDecimal(integer).stripTrailingZeros();
            BigDecimal whole = new BigDecimal(value.toBigInteger());
            integer = whole.toPlainString();
            BigDecimal fraction = value.subtract(whole).abs();
            if (fraction.signum() != 0) {
                String plain = fraction.toPlainString();
                decimal = plain.substring(plain.indexOf('.'));
            }
        } catch (NumberFormatException e) {
            // shown as given
        }
        this.priceInteger = integer;
        this.priceDecimal = decimal;
    }

    public String getPriceSymbol() {
        return priceSymbol;
    }

    public String getPriceInteger() {
        return priceInteger;
    }

    public String getPriceDecimal() {
        return priceDecimal;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public boolean isShowStartFrom() {
        return showStartFrom;
    }
}
