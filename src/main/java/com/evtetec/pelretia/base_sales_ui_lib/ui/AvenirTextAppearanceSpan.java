/*
 * Loads the font asset named by the style's fontPath attribute once, when the span is built, and
 * sets it on the paint for both drawing and measuring, so text is measured with the same font it
 * is drawn in. If there is no fontPath or the load fails, the appearance's own typeface stays in
 * effect.
 */
package com.evtetec.pelretia.base_sales_ui_lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.dlog.DLog;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A text appearance span that also applies the Avenir font the style names in its fontPath; a
 * style without one keeps the typeface the appearance gives.
 */
public class AvenirTextAppearanceSpan extends TextAppearanceSpan {

    private final Typeface typeface;

    public AvenirTextAppearanceSpan(Context context, int appearance) {
        super(context, appearance);
        TypedArray ta = context.obtainStyledAttributes(appearance, new int[] { R.attr.fontPath });
        String fontPath = ta.getString(0);
        ta.recycle();
        Typeface loaded = null;
        if (fontPath != null) {
            try {
                loaded = TypefaceUtils.load(context.getAssets(), fontPath);
            } catch (Exception e) {
                // A load failure is only logged, so the span can still be built without the font.
                DLog.w("Error retrieving Typeface", e);
            }
        }
        typeface = loaded;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Must run after super, which sets the appearance's typeface; called first, the style
        // would overwrite the loaded font.
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        super.updateMeasureState(ds);
        applyTypeface(ds);
    }

    private void applyTypeface(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
