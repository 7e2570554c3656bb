/*
 * Builds a styled wait-time label: the displayable wait from a WaitTimeInfo goes into the
 * premium_minutes_wait string, and only that inserted value gets a text appearance and a fixed
 * color.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.shdr.fastpass_lib.R;

public class SHDRPremiumWaitTimeUtils {

    public static Spannable getWaitTimeSpannable(Context context, WaitTimeInfo waitTimeInfo) {
        Spannable spannable = null;

        // Returns null when there is no info or its displayable wait is null or empty.
        if (waitTimeInfo != null && !TextUtils.isEmpty(waitTimeInfo.getDisplayableWaitTime())) {
            // Position of the placeholder in the raw template, where the wait value begins once
            // formatted.
            int wildCardPosition = context.getResources().getString(R.string.premium_minutes_wait).indexOf("%");
            String waitMinutes = waitTimeInfo.getDisplayableWaitTime();
            String waitMinutesString = context.getResources().getString(R.string.premium_minutes_wait, waitMinutes);

            // An empty state set matches every state, so this one color applies in any view state.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{
                context.getResources().getColor(R.color.wait_time_text_color)
            });
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, R.style.Avenir_Black_H1_B_Bold, -1, colorStateList, null);
            spannable = new SpannableString(waitMinutesString);
            // Example: with the placeholder at index 3 and a wait of "25", the span covers indices
            // 3 to 5.
            spannable.setSpan(textAppearanceSpan, wildCardPosition, wildCardPosition + waitMinutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

}
