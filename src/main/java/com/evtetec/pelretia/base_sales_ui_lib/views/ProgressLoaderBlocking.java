/*
 * A blocking progress view that inflates a layout holding a Loader and passes each message to it,
 * both as shown text and as its content description. The constructor makes the loader important
 * for accessibility, sends it a focus event and marks it as an assertive live region, so message
 * changes are announced at once. The setVisibility and getVisibility methods required by
 * ProgressLoader are supplied by View itself.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Loader blocking actions from users.
 */
public class ProgressLoaderBlocking extends LinearLayout implements ProgressLoader {

    private final Loader loader;

    /**
     * Accessibility live regions exist only from API 19 (KitKat) onward, which is why this
     * constructor carries that target.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ProgressLoaderBlocking(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.ticket_sales_progress_loader_blocking_view, this, true);
        loader = (Loader) root.findViewById(R.id.child_loader);
        loader.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        loader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        loader.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
    }

    @Override
    public void setMessage(String message) {
        loader.setMessage(message);
        loader.setContentDescription(message);
    }

}
