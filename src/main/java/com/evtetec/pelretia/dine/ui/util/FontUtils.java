/*
 * Turns a style resource's fontPath attribute into a typeface span that can be applied to a single
 * range of text.
 */
package com.evtetec.pelretia.dine.ui.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dlog.DLog;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FontUtils {

    public static CalligraphyTypefaceSpan getCalligraphyTypefaceSpan(Context context, int textAppearance) {
        CalligraphyTypefaceSpan ret = null;

        int[] attrs = new int[] { R.attr.fontPath };

        // Reads the attribute from the style itself, not from a view; getString must run before
        // recycle releases the array.
        TypedArray ta = context.obtainStyledAttributes(textAppearance, attrs);
        String fontPath = ta.getString(0);
        ta.recycle();

        // A style without fontPath makes the method return null.
        if(fontPath != null) {
            try {
                // Any load failure is logged as a warning and gives null instead of throwing.
                ret = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), fontPath));
            } catch (Exception e) {
                DLog.w("Error retrieving Typeface", e);
            }
        }

        return ret;
    }

}
