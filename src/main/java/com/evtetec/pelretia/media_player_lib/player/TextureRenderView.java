/*
 * Draws the player's output on a TextureView and measures itself from the video size and scale
 * type. The first surface texture it gets is wrapped in a Surface and handed to the player.
 * Because onSurfaceTextureDestroyed keeps that texture, a later attach puts it back, so the player
 * keeps drawing to the same Surface. setVideoSize and setScaleType only store values and request
 * layout, and onMeasure passes them and the offered box to the static measure. release is the only
 * method here that frees the Surface and texture.
 */
package com.evtetec.pelretia.media_player_lib.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Draws the video and sizes itself from the video size and the screen scale type.
 */
@SuppressLint("ViewConstructor")
class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    private final AbstractPlayer mMediaPlayer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScaleType;

    TextureRenderView(Context context, AbstractPlayer player) {
        super(context);
        mMediaPlayer = player;
        setSurfaceTextureListener(this);
    }

    void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored so an unknown size never replaces a known one.
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    void setScaleType(int scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    void release() {
        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measure(mScaleType, MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec), mVideoWidth, mVideoHeight);
        setMeasuredDimension(size[0], size[1]);
    }

    /**
     * The size the video is drawn at inside a width x height box.
     */
    static int[] measure(int scaleType, int width, int height, int videoWidth, int videoHeight) {
        // Without a known video size the view fills the whole box.
        if (videoWidth == 0 || videoHeight == 0) {
            return new int[]{width, height};
        }
        switch (scaleType) {
            case VideoView.SCREEN_SCALE_ORIGINAL:
                width = videoWidth;
                height = videoHeight;
                break;
            case VideoView.SCREEN_SCALE_16_9:
                // Example: for a 1080x1920 box, 1080*9/16 = 607 is less than 1920, so the result
                // is 1080x607. For a 1920x1000 box, 1080 is more than 1000, so the width becomes
                // 1000*16/9 = 1777.
                if (height > width * 9 / 16) {
                    height = width * 9 / 16;
                } else {
                    width = height * 16 / 9;
                }
                break;
            case VideoView.SCREEN_SCALE_4_3:
                if (height > width * 3 / 4) {
                    height = width * 3 / 4;
                } else {
                    width = height * 4 / 3;
                }
                break;
            case VideoView.SCREEN_SCALE_MATCH_PARENT:
                break;
            case VideoView.SCREEN_SCALE_CENTER_CROP:
                // Aspect ratios are compared by cross-multiplying in long to avoid int overflow,
                // and the side that would fall short is enlarged. For example, a 1920x1080 video
                // in a 1000x1000 box becomes 1777x1000, wider than the box.
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    width = (int) ((long) height * videoWidth / videoHeight);
                } else {
                    height = (int) ((long) width * videoHeight / videoWidth);
                }
                break;
            default:
                // Fits inside the box: a 1920x1080 video in a 1000x1000 box becomes 1000x562, and
                // equal aspect ratios leave the box as it is.
                if ((long) videoWidth * height < (long) width * videoHeight) {
                    width = (int) ((long) height * videoWidth / videoHeight);
                } else if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                }
                break;
        }
        return new int[]{width, height};
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // On a re-attach the kept texture is restored, so the Surface the player already holds
        // stays valid and the newly offered texture is not used.
        if (mSurfaceTexture != null) {
            setSurfaceTexture(mSurfaceTexture);
        } else {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kept so the picture comes back when the view is attached again.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
