/*
 * Shows a count as white centred text on a red oval; setBadgeCount turns the number into its label
 * through badgeText.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small red badge with a count; counts above 99 read "99+".
 */
public class BadgeTextView extends AppCompatTextView {

    static final int MAX_COUNT = 99;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeCount(int count) {
        setText(badgeText(count));
    }

    static String badgeText(int count) {
        // Zero and negative counts give an empty label, so the badge shows no number.
        if (count <= 0) {
            return "";
        }
        // 42 gives "42"; 100 or more gives "99+".
        return count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count);
    }
}
