package com.evtetec.shdr.support_lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.shdr.support_lib.R;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * A TextView that applies a dynamic font based on what the developer sets in the XML
 */
public class AvenirTextView extends AppCompatTextView {

    /**
     * Font asset paths loaded from R.array.font_name. The avenir type attribute and the FontStyle
     * ordinal are used as indexes into this list.
     */
    private List<String> fontList;
    private boolean removePaddingFont;

    public AvenirTextView(final Context context) {
        super(context);
        // This constructor loads the font list but applies no typeface. The XML constructors apply
        // the font and read remove_padding_font.
        initAvenir(context);
    }

    public AvenirTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAvenirCustom(context, attrs);
    }

    public AvenirTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAvenirCustom(context, attrs);

    }

    /**
     * Only stored here. The view is not invalidated, so the new value takes effect on the next
     * draw.
     */
    public void setRemovePaaddingFont(boolean removePaddingFont) {
        this.removePaddingFont = removePaddingFont;
    }

    private void initAvenirCustom(final Context context, final AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AvenirTextView,
                0, 0);

        // When the attribute is absent the type is 0, the first font in the array.
        final int type = a.getInteger(R.styleable.AvenirTextView_avenir_type, 0);
        removePaddingFont = a.getBoolean(R.styleable.AvenirTextView_remove_padding_font, false);
        a.recycle();
        initAvenir(context, type);
    }
    /**
     * Initializes the class that controls all the fonts
     */
    private void initAvenir(final Context context) {
        // The list is rebuilt on every call, so each setFontStyle reloads the array rather than
        // appending to it.
        fontList = Lists.newArrayList();
        final String[] fonts = context.getResources().getStringArray(R.array.font_name);
        fontList.addAll(Arrays.asList(fonts));
    }
    /**
     * Initializes the view and gives it the font family from assets
     * @param context the context
     * @param type the text type from the attributes
     */
    private void initAvenir(final Context context, final int type) {
        initAvenir(context);
        // Don't apply a typeface in edit mode
        if (!isInEditMode()) {
            Typeface typeface = Typeface.DEFAULT;
            // When the array is non-empty, type must be a valid index into it. Otherwise get()
            // throws IndexOutOfBoundsException.
            if (fontList.size() > 0) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), fontList.get(type));
            } else {
                // With no fonts configured, type 1 falls back to the platform bold typeface and
                // every other type uses the default.
                if (type == 1) {
                    typeface = Typeface.DEFAULT_BOLD;
                }
            }
            setTypeface(typeface);
        }
    }

    /**
     * Draw a {@link com.evtetec.shdr.support_lib.views.AvenirTextView} with no padding font.
     *
     * @param canvas the canvas
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (removePaddingFont) {
            // Shifts drawing down by the gap below the baseline minus one pixel. For example,
            // height 40 and baseline 30 give a 9 px shift.
            canvas.translate(0, getHeight() - getBaseline() - 1); // Text is drawn using baseline.
        }

        //Always call super after translation
        super.onDraw(canvas);
    }

    /**
     * Sets the style of the typeface to either Roman/Regular or Heavy/Black
     * @param style the style to set the font to
     */
    public void setFontStyle(final FontStyle style) {
        // ROMAN maps to 0 and HEAVY to 1, which matches the type 1 bold fallback when no fonts are
        // configured.
        final int styleInt = style.ordinal();
        initAvenir(getContext(), styleInt);
    }

    /**
     * Enum to set what type of fonts the class will be able to switch between
     */
    public enum FontStyle {
        /**
         * Constant order is significant because ordinals index the font array. Reordering the
         * constants changes which font each style gets.
         */
        ROMAN, HEAVY
    }
}
