package com.evtetec.pelretia.photopasslib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that keeps the video's width-to-height ratio inside the space it is given.
 */
public class VideoTextureView extends TextureView {

    /**
     * Width over height; 0 until the video size is known.
     */
    private double aspectRatio;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio < 0) {
            throw new IllegalArgumentException("aspect ratio cannot be negative");
        }
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The side that would overflow is shrunk, e.g. 1.78 in 1000x1000 gives 1000x561.
        if ((double) width / height > aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
