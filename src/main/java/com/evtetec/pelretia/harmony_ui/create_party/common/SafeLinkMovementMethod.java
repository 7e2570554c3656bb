/*
 * LinkMovementMethod, shared through getInstance, that logs and swallows an
 * ActivityNotFoundException from a link tap instead of letting it crash the app.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;

/**
 * LinkMovementMethod that does not crash when a tapped link has no activity to open it.
 */
public class SafeLinkMovementMethod extends LinkMovementMethod {

    private static SafeLinkMovementMethod instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static MovementMethod getInstance() {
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
            DLog.e("No activity found to open link: " + e.getMessage());
            // Reports the touch as handled, so the failed tap goes no further.
            return true;
        }
    }
}
