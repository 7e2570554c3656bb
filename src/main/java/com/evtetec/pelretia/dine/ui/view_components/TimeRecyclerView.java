/*
 * A recycler view that, shortly after creation, sets its own layout height to the height of its
 * first child, so it is sized to that one row.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TimeRecyclerView extends RecyclerView {

    public TimeRecyclerView(Context context) {
        super(context);
        fixHeight();
    }

    public TimeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fixHeight();
    }

    public TimeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fixHeight();
    }

    /**
     * Sets the layout height to the height of the first child once the view has been laid out.
     */
    private void fixHeight() {
        Runnable fixHeight = new Runnable() {
            @Override
            public void run() {
                View v = getChildAt(0);
                if (v != null) {
                    int measurement = v.getHeight();
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = measurement;
                    setLayoutParams(params);
                }
            }
        };
        // Posting runs the resize later on the view's message queue rather than during
        // construction, when no children exist yet; it runs once, so if no child exists then, the
        // height is left unchanged and later adapter changes do not resize it.
        post(fixHeight);
    }

}
