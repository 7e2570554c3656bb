package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_ui.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Utility class for formatting prices for display (raised, smaller decimals) and for accessibility
 */
public final class DisplayPriceFormatter {

  /**
   * Get the formatted display price string, followed by the given additional text, for a given {@link com.evtetec.pelretia.ticket_sales_lib.business.Price}
   */
  public static SpannableString formatDisplayPriceAndExtraText(Price price, String additionalText){
    String unformattedDisplayString = price.getDisplayPrice() + additionalText;

    return formatDisplayPrice(price, unformattedDisplayString);
  }

  /**
   * Get the formatted display price string for a given {@link com.evtetec.pelretia.ticket_sales_lib.business.Price}
   *
   * @param price Contains the information related to the price {@link com.evtetec.pelretia.ticket_sales_lib.business.Price}
   * @return Formatted display price
   */
  public static SpannableString formatDisplayPrice(Price price){
    final String unformattedDisplayString = price.getDisplayPrice();

    return formatDisplayPrice(price, unformattedDisplayString);
  }

  private static SpannableString formatDisplayPrice(Price price, String unformattedDisplayString){
    SpannableString formattedDisplayPriceSpannedString = null;

    // Raise and shrink the decimal part for USD and CNY prices
    if (price.getCurrency().getCurrencyCode().equals("USD") || price.getCurrency().getCurrencyCode().equals("CNY")) {
      formattedDisplayPriceSpannedString = new SpannableString(unformattedDisplayString);

      // Start the styling at "."
      final int decimalStartingIndex = unformattedDisplayString.indexOf(".");

      // Both spans run from the "." to the end of the string, so any appended extra text is raised
      // and halved along with the decimals.
      formattedDisplayPriceSpannedString.setSpan(new RaisedSpan(2.7), decimalStartingIndex, unformattedDisplayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      formattedDisplayPriceSpannedString.setSpan(new RelativeSizeSpan(0.5f), decimalStartingIndex, unformattedDisplayString.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Currencies other than USD and CNY keep the display string without styling.
    if (formattedDisplayPriceSpannedString == null) {
      formattedDisplayPriceSpannedString = new SpannableString(unformattedDisplayString);
    }

    return formattedDisplayPriceSpannedString;
  }

  /**
   * Builds the spoken form of the price for accessibility; USD prices are split into dollars and cents
   */
  public static String formatAccessibilityPrice(Price price, Context context){
    String formattedDisplayPrice;
    if (price.getCurrency().getCurrencyCode().equals("USD")) {
      NumberFormat usdNumberFormat = NumberFormat.getNumberInstance(Locale.US);
      usdNumberFormat.setMinimumFractionDigits(price.getCurrency().getDefaultFractionDigits());
      String displayPrice = usdNumberFormat.format(price.getValue());
      String[] priceSplitByRegexPeriod = displayPrice.split("\\.");
      // The minimum fraction digits force a fractional part, so 12.5 in USD formats as "12.50" and
      // gives 50 cents. Grouping stays in the dollars part, as in "1,234".
      int cents = Integer.parseInt(priceSplitByRegexPeriod[1].trim());
      // Zero cents are omitted from speech. The digits keep their leading zero, as in "05", while
      // the plural form follows the parsed count.
      String centsString = cents == 0 ? "" : priceSplitByRegexPeriod[1]
          + context.getResources().getQuantityString(R.plurals.cents, cents);
      formattedDisplayPrice = context.getString(R.string.ticket_sales_cd_usd_name, priceSplitByRegexPeriod[0], centsString);
    } else {
      formattedDisplayPrice = price.getDisplayPrice();
    }

    return formattedDisplayPrice;
  }

  /**
   * Raises the text and sets it at an offset by the baselineShift value relative to the ascent of the text.
   * 
   */
  public static class RaisedSpan extends MetricAffectingSpan {
    /**
     * A value that will be used to divide the ascent of the text to set the baselineShift property which will be an approximated offset based on the
     * lineSize
     */
    private final double baselineShiftFactor;

    /**
     * 
     * @param baselineShiftFactor A value that will be used to divide the ascent of the text to set the baselineShift property which will be an
     *          approximated offset based on the lineSize
     */
    public RaisedSpan(double baselineShiftFactor) {
      this.baselineShiftFactor = baselineShiftFactor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
      // ascent() is negative because it lies above the baseline, so dividing it gives a negative
      // shift that raises the text. For example, an ascent of -27 with a factor of 2.7 shifts the
      // text up by 10 pixels; the int cast truncates toward zero.
      tp.baselineShift += (int) (tp.ascent() / baselineShiftFactor);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
      // The same shift is applied while measuring so that line height and layout account for the
      // raised text.
      tp.baselineShift += (int) (tp.ascent() / baselineShiftFactor);
    }
  }
}
