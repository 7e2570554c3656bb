/*
 * Plays a MediaPlayer onto a TextureView, with optional centre-crop scaling. setDataSource must
 * come first: it creates the player on demand and registers this view as size and surface
 * listener, while setOnErrorListener, setOnCompletionListener and prepareAsync only forward to
 * that player. When the texture becomes available the player renders into it, and each reported
 * video size rebuilds the transform. Detaching from the window stops, resets and releases the
 * player.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * {@link android.view.TextureView} implementation for a {@link MediaPlayer}.
 *
 */
public class CroppableVideoView extends TextureView implements MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private boolean centerCrop;

    public CroppableVideoView(Context context) {
        this(context, null);
    }

    public CroppableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CroppableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Make sure to release the media player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            // Clearing the field lets a later setDataSource create a new player.
            mediaPlayer = null;

            setSurfaceTextureListener(null);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        if (mediaPlayer != null) {
            // The player renders into a Surface wrapping the new texture; without a player nothing
            // is attached.
            mediaPlayer.setSurface(new Surface(st));
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // MediaPlayer reports zero sizes while the size is unknown, so the transform is left as it
        // was.
        if (width > 0 && height > 0) {
            Matrix txform = new Matrix();
            if (centerCrop) {
                // Do center crop instead from scaling.
                float scaleX = getWidth() / (float) width;
                float scaleY = getHeight() / (float) height;
                float maxScale = Math.max(scaleX, scaleY);
                // TextureView already stretches the video to the view, so the scale is relative to
                // that; for a 1080x1920 view and a 1920x1080 video, scaleX is 0.5625 and scaleY
                // 1.78, giving setScale(3.16, 1) about the centre, so the sides overflow and are
                // cropped.
                txform.setScale(maxScale / scaleX, maxScale / scaleY, getWidth() / 2.0F, getHeight() / 2.0F);

            } else {
                // It remains the same. No-op.
                txform.setScale(1, 1, 0, 0);

            }
            setTransform(txform);
        }
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (!initMediaPlayer()) {
            // If the media player was already created, reset so the data source can be set again.
            mediaPlayer.reset();
        }

        // IOException from an unreadable source goes to the caller, which hides the view and
        // reports the failure.
        mediaPlayer.setDataSource(context, uri);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        // Only valid after setDataSource, since the player is null until then.
        mediaPlayer.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void prepareAsync(MediaPlayer.OnPreparedListener listener) throws IllegalStateException {
        mediaPlayer.setOnPreparedListener(listener);
        // Preparation happens off the calling thread and the listener fires once ready; without a
        // data source this throws IllegalStateException.
        mediaPlayer.prepareAsync();
    }

    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        // The flag is read only in onVideoSizeChanged, so it affects the next reported size, not
        // the current transform.
        invalidate();
    }

    private boolean initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // Registering here lets onSurfaceTextureAvailable attach the player once the texture
            // exists.
            setSurfaceTextureListener(this);
            return true;
        }
        return false;
    }
}
