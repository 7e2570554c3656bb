/*
 * A stepper number picker restyled with two asset fonts: a heavy one for the display text and a
 * light one for the number views. It replaces the number switcher's view factory so that each
 * number view gets the light font and the party size style.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.util.Typefaces;
import com.evtetec.pelretia.support.widget.StepperNumberPicker;

public class DineStepperNumberPicker extends StepperNumberPicker {

    public DineStepperNumberPicker(Context context) {
        super(context);
        setDineSpecificFonts(context);
    }

    public DineStepperNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDineSpecificFonts(context);
    }

    public DineStepperNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDineSpecificFonts(context);
    }

    private void setDineSpecificFonts(final Context context) {
        // Typefaces resolves the font from this asset path.
        Typeface myTypeFace =
                Typefaces.get(context, "fonts/avenir-85-heavy-latin-1.ttf");
        // The typeface is set after the text appearance so the asset font is not overridden by a
        // typeface the style applies.
        getDisplayText().setTextAppearance(getContext(), R.style.sb_H3D);
        getDisplayText().setTypeface(myTypeFace);

        // ViewSwitcher.setFactory adds two new children and refuses a third, so the children made
        // by the base factory must be removed first.
        getNumberTextView().removeAllViews();
        getNumberTextView().setFactory(new ViewSwitcher.ViewFactory() {

            // The switcher calls this once for each of its two children, so both numbers get the
            // same styling.
            public View makeView() {
                TextView myText = new TextView(getContext());
                myText.setGravity(Gravity.CENTER);

                Typeface myTypeFace =
                        Typefaces.get(context, "fonts/avenir-35-light-latin-1.ttf");

                myText.setTextAppearance(getContext(), R.style.sb_dine_party_size_number_view);
                myText.setTypeface(myTypeFace);

                return myText;
            }
        });
    }
}
