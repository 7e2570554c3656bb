package com.evtetec.pelretia.base_sales_ui_lib.utils;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;

/**
 * Link movement method that survives a link no app can open: the tap is dropped instead of
 * crashing the screen.
 */
public class SafeLinkMovementMethod extends LinkMovementMethod {

    private static SafeLinkMovementMethod instance;

    public static SafeLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            DLog.w(e, "No activity can open the link");
            return true;
        }
    }
}
