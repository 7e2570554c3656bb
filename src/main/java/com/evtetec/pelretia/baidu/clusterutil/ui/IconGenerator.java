/*
 * Renders an arbitrary view into a bitmap for a map marker. The content view goes into a private
 * FrameLayout whose padding follows the background, and makeIcon measures, lays out and draws that
 * container.
 */
package com.evtetec.pelretia.baidu.clusterutil.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a content view, on an optional background, into a bitmap for a marker icon.
 */
public class IconGenerator {

    private final FrameLayout container;

    public IconGenerator(Context context) {
        container = new FrameLayout(context);
    }

    public void setContentView(View contentView) {
        // A View can have only one parent, and addView throws if it still has one, so the view is
        // first detached from any earlier parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.removeAllViews();
        container.addView(contentView);
    }

    public void setBackground(Drawable background) {
        container.setBackground(background);
        if (background != null) {
            Rect padding = new Rect();
            // The drawable's padding, such as a nine-patch's content area, becomes the container's
            // padding so the content sits inside the background's frame.
            background.getPadding(padding);
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The content view measured at its natural size and drawn into a new bitmap (at least 1 x 1).
     */
    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        // Bitmap.createBitmap rejects a zero width or height, so empty content still yields a 1 x
        // 1 bitmap.
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        // Measuring alone does not place the views; without this layout pass the views would be
        // drawn with zero bounds.
        container.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }
}
