/*
 * Video controller for home-page banners. It starts or stops the video of the banner item at a
 * position and reacts to play-state changes. Playing prompts the banner's preload manager to start
 * its tasks, while an error or playback completion hands over to onStarCurrentBannerItem.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.video;

import com.evtetec.pelretia.media_player_lib.banner.BaseBanner;
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerPreloadManager;
import com.evtetec.pelretia.media_player_lib.player.VideoView;

import kotlin.collections.CollectionsKt;

public final class HomePageVideoController extends VideoController {
    /**
     * Private and never reassigned here, so getDelayTime always reports 0.
     */
    private long delayTime = 0;
    /**
     * Created once per controller; getVideoStateChangeListener returns this same instance every
     * time.
     */
    private final HomePageVideoOnStateChangeListener videoStateChangeListener;

    public HomePageVideoController() {
        videoStateChangeListener = new HomePageVideoOnStateChangeListener();
    }

    @Override
    public long getDelayTime() {
        return delayTime;
    }

    @Override
    public void startVideoByPosition(int position) {
        // Positions without a video agency are ignored silently.
        VideoAgency agency = getCurrentVideoAgency(position);
        if (null == agency) {
            return;
        }
        VideoView<?> videoView = agency.getVideo();

        // play states 5 and -1 need a replay instead of a plain start
        if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED ||
                videoView.getCurrentPlayState() == VideoView.STATE_ERROR) {
            videoView.replay(true);
        } else {
            videoView.start();
        }
    }

    @Override
    public void stopVideoByPosition(int position) {
        VideoAgency agency = getCurrentVideoAgency(position);

        if (null == agency) {
            return;
        }
        VideoView<?> videoView = agency.getVideo();

        // play state 4 is left untouched
        if (CollectionsKt.listOf(VideoView.STATE_PAUSED).contains(videoView.getCurrentPlayState())) {
            return;
        }
        // Rewinding before pausing means the next start at this position plays from the beginning.
        videoView.seekTo(0);
        videoView.pauseImmediately();
    }

    @Override
    public HomePageVideoOnStateChangeListener getVideoStateChangeListener() {
        return videoStateChangeListener;
    }

    public final class HomePageVideoOnStateChangeListener implements VideoView.OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Other play states fall through with no action.
            switch (playState) {
                case VideoView.STATE_PLAYING:
                    BaseBanner banner = getBanner();
                    // Without a banner or preload manager, the playing event is dropped.
                    if (banner == null) {
                        return;
                    }
                    BannerPreloadManager preloadManager = banner.getPreloadManager();
                    if (preloadManager == null) {
                        return;
                    }
                    preloadManager.statAllTask();
                    break;
                case VideoView.STATE_ERROR:
                // An error shares the completion path, so a failed video is handled like a
                // finished one.
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    onStarCurrentBannerItem();
                    break;
            }
        }
    }

}
