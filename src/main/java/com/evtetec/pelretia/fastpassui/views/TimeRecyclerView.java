/*
 * A RecyclerView that, after construction, posts one task to its message queue that sets its
 * layout height to the height of its first child, so it sizes to a single row. If no child is
 * attached when the task runs, the height is left unchanged.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    private void fixHeight() {

        post(new Runnable() {
            @Override
            public void run() {
                View child = getChildAt(0);
                if (child != null) {
                    int height = child.getHeight();
                    // Only the layout params field is changed and no new layout is requested here,
                    // so the value applies on the next layout pass.
                    getLayoutParams().height = height;
                }
            }
        });

    }
}
