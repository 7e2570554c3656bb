/*
 * Shortens text that needs more than maxLines lines by cutting from the head while keeping the
 * last endMaxLength characters intact. Each onMeasure pass that overflows swaps in a shorter text
 * with an ellipsis and measures again, repeating until it fits or the head is down to one
 * character. originalText holds the full text, and the ellipsizing flag stops the shortened text
 * from replacing it. When a later measure fits without shortening, the full text is restored and
 * measured again, so more space can show more of it.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;

/**
 * Display the contact information and truncate the middle if overflow occurs.
 */
public class EllipsizeContactTextView extends AvenirTextView {
    /**
     * Count of trailing characters never cut; at 0 the whole text is treated as head and cut from
     * its end.
     */
    private int endMaxLength;
    private int maxLines = 1;
    private String originalText;
    private boolean isGravityCenter;
    private boolean ellipsizing;

    public EllipsizeContactTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.EllipsizeContactTextView, 0, 0);
        // This local shadows the field; the field stays 1 unless the attribute gives another
        // value.
        int maxLines = a.getInt(R.styleable.EllipsizeContactTextView_android_maxLines, 1);
        isGravityCenter = a.getBoolean(R.styleable.EllipsizeContactTextView_isGravityCenter, false);
        if (maxLines != 1) {
            this.maxLines = maxLines;
        }
        int maxLength = a.getInt(R.styleable.EllipsizeContactTextView_endMaxLength, 0);
        if (maxLength != 0) {
            this.endMaxLength = maxLength;
        }
        a.recycle();
        // Passes the attribute value, default 1, to the TextView line limit so it agrees with the
        // maxLines check in onMeasure.
        setMaxLines(maxLines);
        setGravity(isGravityCenter ? Gravity.CENTER : Gravity.LEFT);
    }

    public EllipsizeContactTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence sequence, TextView.BufferType type) {
        super.setText(sequence, type);
        // originalText follows every setText call, except the shortened text set from onMeasure.
        if (!ellipsizing) {
            originalText = String.valueOf(sequence);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > maxLines) {
                String text = getText().toString();
                // Splits off the tail; Math.max keeps the cut at 0 when the text is shorter than
                // endMaxLength.
                String previous = text.substring(0, Math.max(0, text.length() - endMaxLength));
                String end = text.substring(previous.length(), text.length());
                if (!TextUtils.isEmpty(previous)) {
                    // A head of one character cannot be shortened, so the overflowing text is then
                    // left as it is.
                    if (previous.length() > 1) {
                        // Removes two characters and appends an ellipsis; on the next pass the old
                        // ellipsis is among those removed, so each pass shrinks the head by one.
                        // For example, with endMaxLength 7, "John Smith 5551234" becomes "John
                        // Smit…5551234", then "John Smi…5551234".
                        previous = previous.substring(0, previous.length() - 1 - 1) + "\u2026";
                        boolean wasEllipsizing = ellipsizing;
                        // The flag stays true while the nested measure runs onMeasure again, which
                        // keeps originalText and stops the restore branch from undoing the cut;
                        // the old value is restored afterwards.
                        ellipsizing = true;
                        setText(previous + end);
                        measure(widthMeasureSpec, heightMeasureSpec);
                        ellipsizing = wasEllipsizing;
                    }
                }
            } else if (!ellipsizing && !getText().toString().equals(originalText)) {
                // Shortened text that fits is measured again from the full text.
                setText(originalText);
                // Measures again with the full text, which may overflow and be shortened afresh
                // for the new size.
                measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
