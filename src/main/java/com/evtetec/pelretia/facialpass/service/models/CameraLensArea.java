/*
 * Computes the on-screen rectangle of the camera lens area inside a preview overlay.
 * CameraLensAreaBuilder gathers the preview size, an integer width-to-height proportion of the
 * lens and float screen ratios, and build copies them into an instance with no setters.
 * getCameraLensArea picks a width-fitted or height-fitted layout and centres the rectangle
 * horizontally in both; in the width-fitted layout style 2 sizes by ratios and any other style
 * uses fixed padding and the display height.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.content.Context;
import android.graphics.Rect;

import com.evtetec.pelretia.facialpass.ui.views.OverlayView;

public class CameraLensArea {
    private int previewWidth;
    private int previewHight;
    private int cameraWidthProportion;
    private int cameraHeightProportion;
    private float cameraScreenWidthProportion;
    private float cameraMarginTopProportion;
    private float cameraScreenHeightProportion;

    private CameraLensArea(CameraLensAreaBuilder cameraLensAreaBuilder) {
        previewWidth = cameraLensAreaBuilder.previewWidth;
        previewHight = cameraLensAreaBuilder.previewHight;
        cameraWidthProportion = cameraLensAreaBuilder.cameraWidthOverHeightRatio;
        cameraHeightProportion = cameraLensAreaBuilder.cameraHeightOverWidthRatio;
        cameraScreenWidthProportion = cameraLensAreaBuilder.cameraOverlayWidthOverScreenWidthRatio;
        cameraMarginTopProportion = cameraLensAreaBuilder.cameraMarginTopOverScreenHeightRatio;
        cameraScreenHeightProportion = cameraLensAreaBuilder.cameraOverlayHeightOverScreenHeightRatio;
    }

    public Rect getCameraLensArea(Context context, int cameraLensAreaStyle) {
        Rect rect;
        // Fit by width when the lens is relatively wider than the preview, otherwise fit by height
        if (((float) cameraWidthProportion / cameraHeightProportion) >= ((float) previewWidth / previewHight)) {
            int width = getViewFinerRectWidth(context, cameraLensAreaStyle);
            // Integer division runs before the multiplication, so width is first truncated to a
            // multiple of cameraWidthProportion. Example: proportion 4:3, preview width 1080,
            // style 2 with width ratio 0.8 give width 864, height 864 / 4 * 3 = 648 and left (1080
            // - 864) / 2 = 108.
            int height = width / cameraWidthProportion * cameraHeightProportion;
            int left = (previewWidth - width) / 2;
            int top = getViewFinerRectTop(context, cameraLensAreaStyle, height);
            rect = new Rect(left, top, left + width, top + height);
        } else {
            // Example: proportion 1:2, preview 1080 by 1920 and height ratio 0.5 take this branch
            // (0.5 < 0.5625), giving height 960, width 960 / 2 * 1 = 480 and left 300. A zero
            // cameraHeightProportion makes this int division throw ArithmeticException.
            int height = (int) (previewHight * cameraScreenHeightProportion);
            int width = height / cameraHeightProportion * cameraWidthProportion;
            int left = (previewWidth - width) / 2;
            int top = (int) ((previewHight - height) * cameraMarginTopProportion);
            rect = new Rect(left, top, left + width, top + height);
        }
        return rect;
    }

    private int getViewFinerRectWidth(Context context, int cameraLensAreaStyle) {
        // Style 2 scales with the preview; other styles keep a 16dp margin on each side
        if (2 == cameraLensAreaStyle) {
            return (int) (previewWidth * cameraScreenWidthProportion);
        } else {
            // 16dp converted to pixels with rounding; at density 3.0 that is 48.5, truncated to
            // 48, so a 1080-pixel preview gives width 984.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
            return previewWidth - (padding * 2);
        }
    }

    private int getViewFinerRectTop(Context context, int cameraLensAreaStyle, int height) {
        int top;
        if (2 == cameraLensAreaStyle) {
            // Example: preview height 1920, height 648 and margin ratio 0.3 give top (int) (1272 *
            // 0.3) = 381.
            top = (int) ((previewHight - height) * cameraMarginTopProportion);
        } else {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Example: display height 1920 and lens height 738 give (1182 / 2) - 369 = 222.
            top = ((screenHeight - height) / 2) - (height / 2);
        }
        return top;
    }


    /**
     * Each step stores its values and returns the builder for chaining; a skipped step leaves its
     * fields at 0, which makes getCameraLensArea divide by zero.
     */
    public static class CameraLensAreaBuilder {
        private int previewWidth;
        private int previewHight;
        private int cameraWidthOverHeightRatio;
        private int cameraHeightOverWidthRatio;
        private float cameraOverlayWidthOverScreenWidthRatio;
        private float cameraMarginTopOverScreenHeightRatio;
        private float cameraOverlayHeightOverScreenHeightRatio;

        public CameraLensAreaBuilder buildProviewHolder(OverlayView.OverlayHolder overlayHolder) {
            this.previewWidth = overlayHolder.overlayWidth;
            this.previewHight = overlayHolder.overlayHeight;
            return this;
        }

        public CameraLensAreaBuilder buildCameraDesignProportion(int widthOverHighRatio, int highOverWidthRatio) {
            this.cameraWidthOverHeightRatio = widthOverHighRatio;
            this.cameraHeightOverWidthRatio = highOverWidthRatio;
            return this;
        }

        public CameraLensAreaBuilder buildScreenDesignProportion(float overlayWidthOverScreenWidth, float overlayHeightOverScreenHeight) {
            this.cameraOverlayWidthOverScreenWidthRatio = overlayWidthOverScreenWidth;
            this.cameraOverlayHeightOverScreenHeightRatio = overlayHeightOverScreenHeight;
            return this;
        }

        public CameraLensAreaBuilder buildCameraDesignMarginTopProportion(float cameraMarginTopOverScreenHeightRatio) {
            this.cameraMarginTopOverScreenHeightRatio = cameraMarginTopOverScreenHeightRatio;
            return this;
        }

        public CameraLensArea build() {
            return new CameraLensArea(this);
        }
    }
}
