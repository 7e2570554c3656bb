/*
 * Gives a control component one handle on both the video view and its controller. Playback,
 * position, buffering and mute calls go to the VideoView. Visibility, progress, fade-out and
 * cutout calls go to the BaseVideoController, each forwarded unchanged.
 */
package com.evtetec.pelretia.media_player_lib.controller.base;

import com.evtetec.pelretia.media_player_lib.player.VideoView;

/**
 * What a control component may do with the player and its controller.
 */
public class ControlWrapper {

    private final VideoView<?> mPlayerControl;
    private final BaseVideoController mController;

    /**
     * Both targets are fixed at construction, so a component keeps acting on this view and
     * controller even if the view is later given another controller.
     */
    public ControlWrapper(VideoView<?> playerControl, BaseVideoController controller) {
        mPlayerControl = playerControl;
        mController = controller;
    }

    public void start() {
        mPlayerControl.start();
    }

    public void pause() {
        mPlayerControl.pause();
    }

    public void replay(boolean resetPosition) {
        mPlayerControl.replay(resetPosition);
    }

    public long getDuration() {
        return mPlayerControl.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayerControl.getCurrentPosition();
    }

    public void seekTo(long pos) {
        mPlayerControl.seekTo(pos);
    }

    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    public int getBufferedPercentage() {
        return mPlayerControl.getBufferedPercentage();
    }

    public boolean isMute() {
        return mPlayerControl.isMute();
    }

    public void setMute(boolean isMute) {
        mPlayerControl.setMute(isMute);
    }

    public void togglePlay() {
        // isPlaying is false outside VideoView's playback states, so a toggle from idle calls
        // start, which begins preparing the url. From a completed or error state that start does
        // nothing.
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    public boolean hasCutout() {
        return mController.hasCutout();
    }

    public int getCutoutHeight() {
        return mController.getCutoutHeight();
    }
}
