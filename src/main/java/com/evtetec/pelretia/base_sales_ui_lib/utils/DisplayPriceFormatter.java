/*
 * Builds a SpannableString from a price's display text, optionally followed by extra text. For USD
 * and CNY prices, everything from the first '.' to the end is drawn at half size and raised toward
 * the top of the line; other currencies get the plain text.
 */
package com.evtetec.pelretia.base_sales_ui_lib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;

public final class DisplayPriceFormatter {

    public static SpannableString formatDisplayPriceAndExtraText(Price price, String extraTextToBeAdded) {
        // The extra text is appended before spanning, so it falls inside the decimal span and is
        // also shrunk and raised.
        final String displayPrice = price.getDisplayPrice() + extraTextToBeAdded;
        return formatDisplayPrice(price, displayPrice);
    }

    public static SpannableString formatDisplayPrice(Price price) {
        final String displayPrice = price.getDisplayPrice();
        return formatDisplayPrice(price, displayPrice);
    }

    private static SpannableString formatDisplayPrice(Price price, String displayPrice) {
        SpannableString priceSpannableString = null;
        if (price.getCurrency().getCurrencyCode().equals("USD") ||
                price.getCurrency().getCurrencyCode().equals("CNY")) {
            priceSpannableString = new SpannableString(displayPrice);
            // For example, "$12.50" has its '.' at index 3, so the spans cover ".50" from 3 to 6.
            final int subStringStart = displayPrice.indexOf(".");
            priceSpannableString.setSpan(new RaisedSpan(2.7),
                    subStringStart, displayPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannableString.setSpan(new RelativeSizeSpan(0.5f), subStringStart, displayPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (priceSpannableString == null) {
            priceSpannableString = new SpannableString(displayPrice);
        }
        return priceSpannableString;
    }

    public static class RaisedSpan extends MetricAffectingSpan {

        private final double baselineShiftFactor;

        public RaisedSpan(double baselineShiftFactor) {
            this.baselineShiftFactor = baselineShiftFactor;
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            // Ascent is negative, so dividing by the factor gives a negative shift that moves text
            // up; with ascent -27 and factor 2.7 the shift is -10. Applying it in both measure and
            // draw keeps layout and rendering in step.
            p.baselineShift += (int) (p.ascent() / baselineShiftFactor);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            p.baselineShift += (int) (p.ascent() / baselineShiftFactor);
        }
    }
}
