package com.evtetec.pelretia.media_player_lib.player;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Playback settings shared by video views, and the views that are playing now. A screen may set
 * its own instance as the agency; {@link #instance()} then answers with it.
 */
public class VideoViewManager {

    private static VideoViewManager sDefaultInstance;
    @Nullable
    private static VideoViewManager sAgency;

    private boolean mPlayOnMobileNetwork = true;
    private final Set<VideoView<?>> mVideoViews =
            Collections.newSetFromMap(new WeakHashMap<VideoView<?>, Boolean>());

    public static VideoViewManager instance() {
        if (sAgency != null) {
            return sAgency;
        }
        synchronized (VideoViewManager.class) {
            if (sDefaultInstance == null) {
                sDefaultInstance = new VideoViewManager();
            }
            return sDefaultInstance;
        }
    }

    public static VideoViewManager createNewInstance() {
        return new VideoViewManager();
    }

    /**
     * Null goes back to the default instance.
     */
    public static void setAgency(@Nullable VideoViewManager agency) {
        sAgency = agency;
    }

    public boolean playOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    void add(VideoView<?> videoView) {
        mVideoViews.add(videoView);
    }

    void remove(VideoView<?> videoView) {
        mVideoViews.remove(videoView);
    }

    /**
     * Releases every video started under this instance.
     */
    public void removeAll() {
        for (VideoView<?> videoView : new ArrayList<>(mVideoViews)) {
            videoView.release();
        }
        mVideoViews.clear();
    }
}
