package com.evtetec.pelretia.dine.ui.util;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView holding clickable spans. A screen reader cannot tap a span inside the text, so while
 * touch exploration is on, a click on the view (a double tap) runs the first clickable span.
 */
public class TextViewWithClickableSpans extends AppCompatTextView {

    public TextViewWithClickableSpans(Context context) {
        super(context);
    }

    public TextViewWithClickableSpans(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithClickableSpans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ClickableSpan[] spans = getClickableSpans();
        if (spans.length > 0 && isTouchExplorationEnabled()) {
            spans[0].onClick(this);
            return true;
        }
        return handled;
    }

    private ClickableSpan[] getClickableSpans() {
        CharSequence text = getText();
        if (text instanceof Spanned) {
            return ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        }
        return new ClickableSpan[0];
    }

    private boolean isTouchExplorationEnabled() {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
