/*
 * Changes a TextView's text colour while it is pressed: touchColor on ACTION_DOWN, then
 * releaseColor on release, cancel or outside. The colours are resource ids that are resolved
 * through the context on each event. Returning false leaves the event unconsumed, so the view's
 * own click and press handling still runs.
 */
package com.evtetec.pelretia.support.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class CtaOnTouchListener implements View.OnTouchListener {

    private final Context context;

    private final int touchColor;
    private final int releaseColor;

    public CtaOnTouchListener(Context context, @ColorRes int touchColor, @ColorRes int releaseColor) {
        this.context = context;
        this.touchColor = touchColor;
        this.releaseColor = releaseColor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((TextView)view).setTextColor(ContextCompat.getColor(context, touchColor));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                ((TextView)view).setTextColor(ContextCompat.getColor(context, releaseColor));
        }
        // Other actions, such as ACTION_MOVE, keep the current colour.
        return false;
    }
}
