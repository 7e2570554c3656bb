/*
 * Styles TextView content with spans and handles two small view tasks. A singleton created with
 * the class serves the span methods, because the span classes are non-static inner classes that
 * need an enclosing ViewUtils; hideKeyboard and splitName are static. changeTextViewContentColor
 * makes one part of a message clickable and colored, and removeUnderlines replaces each URL span
 * with one drawn in a given color without an underline.
 */
package com.evtetec.pelretia.facialpass.Utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

public class ViewUtils {

    private static ViewUtils instance = new ViewUtils();

    public static ViewUtils getInstance() {
        return instance;
    }

    public void changeTextViewContentColor(TextView textView, String noLinkMessagePart, String boldStatement,
                                           String boldLinkMessagePart, DebouncedOnClickListener clicker,
                           int color) {
        int start;
        int end;

        // A null noLinkMessagePart or boldLinkMessagePart throws NullPointerException here; if
        // either one is empty, the view is left unchanged.
        if (0 != noLinkMessagePart.length() && 0 != boldLinkMessagePart.length()) {
            SpannableStringBuilder text = new SpannableStringBuilder(noLinkMessagePart + boldLinkMessagePart + boldStatement);

            clickableColorfulSpan clickableSpan = new clickableColorfulSpan(clicker, color);
            // Only the middle part is clickable; "Tap " + "here" + " now" gives a span from 4 to 8
            // and leaves boldStatement plain.
            start = noLinkMessagePart.length();
            end = start + boldLinkMessagePart.length();
            // The span is exclusive at both ends, so text later inserted at either edge does not
            // join it.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            text.setSpan(clickableSpan, start, end, flag);
            textView.setText(text);
            // Without LinkMovementMethod the TextView would not pass touches on to the
            // ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        } else {

            return;
        }
    }

    public void removeUnderlines(TextView p_textView, int color) {
        // Works on a copy of the text and sets it back afterwards, since the view's own text may
        // not be mutable.
        Spannable s = new SpannableString(p_textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL(), color);
            // Each replacement keeps the old span's range and URL, so a click still opens the same
            // link.
            s.setSpan(span, start, end, 0);
        }
        p_textView.setText(s);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static String insertLine(String in, String rep, int index) {
        StringBuilder sb = new StringBuilder(in);
        // index must lie between 0 and in.length(); splitName keeps it in that range.
        sb.insert(index, rep);
        return sb.toString();
    }

    /**
     * Breaks the line before the last space within the first under - 1 characters, or at under - 1
     * if there is none. A name shorter than under - 1 is returned unchanged. For "Mickey Mouse Club"
     * with under 14, the result is "Mickey Mouse\n Club".
     */
    public static String splitName(String c, int under) {
        if (c != null && c.length() != 0 && under > 0 && c.length() >= under - 1) {

            String s = c.substring(0, under - 1);
            // The break goes before the space, so the space starts the second line; when the name
            // is exactly under - 1 long with no space, as with "Goofy" and under 6, the newline is
            // added at the end.
            int index = s.lastIndexOf(" ") != -1 ? s.lastIndexOf(" ") : (under - 1);
            c = insertLine(c, "\n", index);
            return c;
        } else {
            return c;
        }
    }

    private class clickableColorfulSpan extends ClickableSpan {
        private DebouncedOnClickListener listener;
        private int color;

        public clickableColorfulSpan(DebouncedOnClickListener clicker, int color) {
            this.listener = clicker;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // Clicks go to the listener's debounced handler; a null listener throws here when the
            // span is clicked.
            listener.onDebouncedClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default underline and link color are not
            // applied; only the given color is.
            ds.setColor(color);
        }
    }

    private class URLSpanNoUnderline extends URLSpan {
        private int color;

        public URLSpanNoUnderline(String url, int color) {
            super(url);
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint p_drawState) {
            // super first sets the link color and the underline, and the next two lines override
            // both.
            super.updateDrawState(p_drawState);
            p_drawState.setUnderlineText(false);
            p_drawState.setColor(color);
        }
    }

}
