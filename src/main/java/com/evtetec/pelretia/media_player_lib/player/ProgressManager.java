package com.evtetec.pelretia.media_player_lib.player;

/**
 * Keeps the playback position of each video, keyed by the key the video view reports.
 */
public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    /**
     * 0 when nothing was saved for the key.
     */
    public abstract long getSavedProgress(String url);
}
