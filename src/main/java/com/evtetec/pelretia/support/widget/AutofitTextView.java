/*
 * Shrinks the text until it fits the view's content width within the line limit set through
 * setLines or setMaxLines. A change to the text, that limit, the maximum size or the view's width
 * calls refitText. refitText measures with a separate paint copied from the view's own paint and
 * applies the first size that fits. Nothing is fitted while the view has no width, so the first
 * real fit comes once onSizeChanged reports one.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shrinks its text, down to a minimum, until it fits its width in its number of
 * lines.
 */
public class AutofitTextView extends AppCompatTextView {

    /**
     * Floor of the search. The loop stops above it and returns it without measuring, so text that
     * still overflows at 8.5 sp is shown at 8 sp anyway.
     */
    private static final float MIN_TEXT_SIZE_SP = 8f;
    private static final float STEP_SP = 0.5f;

    private float maxTextSizeSp;
    /**
     * Zero until setLines or setMaxLines runs; 0 and 1 both select the single-line width check in
     * fits.
     */
    private int maxLinesToFit;
    /**
     * Kept apart from getPaint so that trial sizes never change the size the view draws with.
     */
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the starting size from pixels to sp, the unit that the search and setTextSize
        // use; at a scaled density of 2, a 28 px size gives 14 sp.
        maxTextSizeSp = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * @param maxTextSize the size in sp the text starts from
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSizeSp = maxTextSize;
        refitText();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLinesToFit = lines;
        refitText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        maxLinesToFit = maxLines;
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width affects the fit. Skipping height-only changes keeps the setTextSize call
        // from starting another refit when the height follows the new size.
        if (w != oldw) {
            refitText();
        }
    }

    private void refitText() {
        // Content width leaves out padding and compound drawables, since only that part holds
        // text.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || maxTextSizeSp <= 0) {
            return;
        }
        float size = fitTextSize(getText(), width);
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * The largest size in sp, from the maximum down in half steps, at which the text takes no
     * more than the lines allowed at the given width.
     */
    float fitTextSize(CharSequence text, int width) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        measurePaint.set(getPaint());
        // With a 14 sp maximum this tries 14, then 13.5, and so on down to 8.5, and returns the
        // first size that fits.
        for (float size = maxTextSizeSp; size > MIN_TEXT_SIZE_SP; size -= STEP_SP) {
            measurePaint.setTextSize(size * scaledDensity);
            if (fits(text, width)) {
                return size;
            }
        }
        return MIN_TEXT_SIZE_SP;
    }

    private boolean fits(CharSequence text, int width) {
        if (maxLinesToFit <= 1) {
            // One line: the whole text, unwrapped, must be no wider than the width.
            return measurePaint.measureText(text, 0, text.length()) <= width;
        }
        // Several lines: the text is wrapped at the width as a layout would wrap it, and the line
        // count is compared to the limit.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), measurePaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
        return layout.getLineCount() <= maxLinesToFit;
    }
}
