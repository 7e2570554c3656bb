package com.evtetec.shdr.support_lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.R;

/**
 * Extended AvenirTextView that ellipsizes the text (… before the last endMaxLength characters) when it takes more than maxLines lines.
 */
public class EllipsizeContactTextView extends AvenirTextView {

    private static final String ELLIPSIS = "\u2026";

    private boolean isGravityCenter;
    private String originalText;
    /**
     * Stays 1 unless the attribute gives another value.
     */
    private int maxLines = 1;
    private int endMaxLength;
    private boolean ellipsizing;

    public EllipsizeContactTextView(Context context) {
        this(context, null);
    }

    public EllipsizeContactTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeContactTextView(final Context context, final AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EllipsizeContactTextView, 0, 0);
        int maxLinesAttr = attributesArray.getInt(R.styleable.EllipsizeContactTextView_android_maxLines, 1);
        isGravityCenter = attributesArray.getBoolean(R.styleable.EllipsizeContactTextView_isGravityCenter, false);
        if (maxLinesAttr != 1) {
            maxLines = maxLinesAttr;
        }

        // A value of 0 leaves endMaxLength at 0, so no tail is kept and trimming eats into the end
        // of the text.
        int maxLengthAttr = attributesArray.getInt(R.styleable.EllipsizeContactTextView_endMaxLength, 0);
        if (maxLengthAttr != 0) {
            endMaxLength = maxLengthAttr;
        }
        attributesArray.recycle();

        setMaxLines(maxLinesAttr);
        setGravity((isGravityCenter) ? Gravity.CENTER : Gravity.LEFT);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (!ellipsizing) {
            originalText = text == null ? null : String.valueOf(text);
        }
    }


    /**
     * At every measure check the length of the lines and if is larger then allot line space
     * calculate the position of elipsize substring(...) and add to original string
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout != null) {
            int linesCount = layout.getLineCount();
            if (linesCount > maxLines) {
                String allText = getText().toString();
                // The head is everything but the last endMaxLength characters. For example, 20
                // characters with endMaxLength 5 give a 15-character head and a 5-character tail.
                String substring = allText.substring(0, Math.max(0, allText.length() - endMaxLength));
                String stringRest = allText.substring(substring.length(), allText.length());
                if (!TextUtils.isEmpty(substring) && substring.length() > 1) {
                    // This drops two characters (one plus the ellipsis) and appends the ellipsis,
                    // so 15 becomes 14 characters ending in "…". A head of 2 becomes just "…".
                    substring = substring.substring(0, substring.length() - 1 - ELLIPSIS.length()) + ELLIPSIS;

                    boolean wasEllipsizing = ellipsizing;
                    ellipsizing = true;
                    setText(substring + stringRest);
                    // Re-measuring re-enters onMeasure, so the head shrinks by one character per
                    // pass until the text fits in maxLines or the head is one character.
                    measure(widthMeasureSpec, heightMeasureSpec);
                    ellipsizing = wasEllipsizing;
                }
            } else if (!ellipsizing && originalText != null && !getText().toString().equals(originalText)) {
                // The text fits, so the full text is measured again.
                setText(originalText);
                measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
