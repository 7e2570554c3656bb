/*
 * A non-blocking progress view that inflates a layout holding a Loader and passes each message to
 * it. The setVisibility and getVisibility methods required by ProgressLoader come from View
 * itself.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Loader that does not block actions from users.
 */
public class ProgressLoaderNonBlocking extends LinearLayout implements ProgressLoader {

    private final Loader loader;

    public ProgressLoaderNonBlocking(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.ticket_sales_progress_loader_non_blocking_view, this, true);
        loader = (Loader) root.findViewById(R.id.child_loader);
    }

    @Override
    public void setMessage(String message) {
        loader.setMessage(message);
        // Copies the message into the content description so screen readers speak the same text
        // that is shown.
        loader.setContentDescription(message);
    }

}
