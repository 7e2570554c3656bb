/*
 * Sets a TextView's typeface from font files named in a string array resource, picked by the
 * avenir_type attribute or by setFontStyle. The constructors read the attributes, then load the
 * name list and apply the chosen asset. The list is rebuilt on every call. If the array is empty,
 * index 1 gets the platform bold face and others the default. When remove_padding_font is set,
 * onDraw shifts the canvas down so the text sits near the bottom edge.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.pelretia.support.R;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Applies the font Avenir
 */

public class AvenirTextView extends AppCompatTextView {
    /**
     * Font asset paths in resource order; an index into this list selects the typeface, so it must
     * be below its size.
     */
    private List<String> fontList;
    /**
     * Read from the remove_padding_font attribute; the setter changes it, and the change takes
     * effect on the next draw.
     */
    private boolean removePaddingFont;

    public AvenirTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAvenirCustom(context, attrs);
    }

    public AvenirTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAvenirCustom(context, attrs);
    }

    public enum FontStyle {
        ROMAN,
        HEAVY;
    }

    public void setRemovePaaddingFont(boolean removePaaddingFont) {
        this.removePaddingFont = removePaaddingFont;
    }

    private void initAvenirCustom(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AvenirTextView, 0, 0);

        // Defaults to 0, the first font in the array, when the attribute is absent.
        int avenirType = a.getInteger(R.styleable.AvenirTextView_avenir_type, 0);
        removePaddingFont = a.getBoolean(R.styleable.AvenirTextView_remove_padding_font, false);
        // The TypedArray is recycled before fonts are loaded, since every value needed has already
        // been copied out.
        a.recycle();
        initAvenir(context, avenirType);
    }

    private void initAvenir(Context context) {
        fontList = Lists.newArrayList();
        String[] fontArray = context.getResources().getStringArray(R.array.font_name);
        fontList.addAll(Arrays.asList(fontArray));
    }

    private void initAvenir(Context context, int avenirType) {

        initAvenir(context);

        // Skipped in the layout editor preview, where asset fonts are not loaded.
        if (!isInEditMode()) {
            Typeface face;
            if (fontList.size() > 0) {
                face = Typeface.createFromAsset(getContext().getAssets(), fontList.get(avenirType));
            } else {
                face = Typeface.DEFAULT;
                if (avenirType == 1) {
                    face = Typeface.DEFAULT_BOLD;
                }
            }

            setTypeface(face);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (removePaddingFont) {
            int baseline = getBaseline();
            int besidePaddingFontBottom = 1;
            // Moves drawing down by the gap below the baseline minus one pixel. For example, a
            // height of 40 and a baseline of 32 shift the text down by 7 pixels.
            canvas.translate(0, getHeight() - baseline - besidePaddingFontBottom);
        }
        super.onDraw(canvas);
    }

    /**
     * Set the type of font we want to apply to the view
     * @param fontStyle The font style
     */
    public void setFontStyle(FontStyle fontStyle) {
        // The ordinal is used as the font index, so ROMAN picks entry 0 and HEAVY entry 1 of the
        // font array.
        int fontStypeIntValue = fontStyle.ordinal();
        initAvenir(getContext(),fontStypeIntValue);
    }
}
