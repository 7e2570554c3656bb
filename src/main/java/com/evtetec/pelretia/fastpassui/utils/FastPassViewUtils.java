/*
 * Sets HTML-formatted text on a TextView and hides the view with GONE when the message is null or
 * empty, showing it otherwise.
 */
package com.evtetec.pelretia.fastpassui.utils;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class FastPassViewUtils {
    public static void setText(TextView textView, String message) {
        int visibility = TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE;
        // Html.fromHtml is only called for non-empty text, and null or empty text is set on the
        // view as is.
        CharSequence messageSpanned = TextUtils.isEmpty(message) ? message : Html.fromHtml(message);
        textView.setText(messageSpanned);
        textView.setVisibility(visibility);
    }
}
