/*
 * Drives video playback inside banner pages: the banner attaches this controller, and its
 * lifecycle and paging callbacks then start or stop the video in the view holder at a given
 * position. Positions are resolved to a VideoAgency holder through the banner's RecyclerView.
 * Every operation does nothing once the banner is detached or no such holder is laid out. Stopping
 * saves progress so that a later start of a paused video seeks back to it.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.video

import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.player.VideoView

open class VideoController : BannerController {
    /**
     * Set by onAttached and cleared by onDetach; while it is null, every start, stop and lookup is
     * skipped.
     */
    var banner: BaseBanner<*>? = null
    open val delayTime = 100L
    open val videoStateChangeListener: VideoView.OnStateChangeListener =
        VideoOnStateChangeListener()

    override fun onAttached(banner: BaseBanner<*>) {
        this.banner = banner
    }

    override fun onDetach() {
        super.onDetach()
        banner = null
    }

    override fun onBannerStart() {
        super.onBannerStart()
        startCurrentVideo()
    }

    override fun onBannerStop() {
        super.onBannerStop()
        stopCurrentVideo()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The page being left is stopped here; the newly selected page is started later, from
        // onIndicatorChanged.
        banner?.let { stopVideoByPosition(it.getPreviousPosition()) }
    }

    override fun onIndicatorChanged(position: Int, previousPosition: Int) {
        asyncStartCurrentView(position)
    }

    private fun asyncStartCurrentView(position: Int) {
        banner?.let {
            // Posted on the RecyclerView to run delayTime ms later; removing the listener before
            // adding it keeps repeated indicator changes from stacking copies on the same video.
            it.recyclerView?.postDelayed({
                startCurrentVideo()
                getCurrentVideoAgency(position)?.let { videoAgency ->
                    videoAgency.video.apply {
                        removeOnStateChangeListener(videoStateChangeListener)
                        addOnStateChangeListener(videoStateChangeListener)
                    }
                }
            }, delayTime)
        }
    }

    fun stopCurrentVideo() {
        banner?.let { stopVideoByPosition(it.currentPosition) }
    }

    override fun onStarCurrentBannerItem() {
        startCurrentVideo()
    }

    override fun onStopCurrentBannerItem() {
        stopCurrentVideo()
    }

    open fun stopVideoByPosition(position: Int) {
        getCurrentVideoAgency(position)?.let {
            it.video.apply {
                // Paused or idle videos are left as they are, except that an idle one gets
                // pauseImmediately 100 ms later; any other state saves progress before pausing.
                when (currentPlayState) {
                    VideoView.STATE_PAUSED,
                    VideoView.STATE_IDLE -> {
                        if (currentPlayState == VideoView.STATE_IDLE) {
                            postDelayed(
                                { this.pauseImmediately() },
                                100
                            )
                        }
                        return
                    }
                    else -> {
                        saveProgress()
                        pause()
                        pauseImmediately()
                    }
                }
            }
        }
    }

    fun startCurrentVideo() {
        banner?.currentPosition?.let { startVideoByPosition(it) }
    }

    open fun startVideoByPosition(position: Int) {
        getCurrentVideoAgency(position)?.let {
            it.video.apply {
                val progressManager = it.progressManager
                // A playing video is left untouched; a paused one seeks to its saved progress
                // before start, and any other state is released so start begins afresh.
                when (currentPlayState) {
                    VideoView.STATE_PLAYING -> return
                    VideoView.STATE_PAUSED -> seekTo(
                        progressManager.getSavedProgress(processKey)
                    )
                    else -> release()
                }
            }.start()
        }
    }

    fun getCurrentVideoAgency(position: Int): VideoAgency? {
        return banner?.recyclerView?.run {
            if (position > -1) {
                // Null also comes back while the RecyclerView is mid-layout, for a negative
                // position, or when the holder there is not a VideoAgency.
                if (isComputingLayout) return null
                findViewHolderForLayoutPosition(position) as? VideoAgency
            } else {
                null
            }
        }
    }

    inner class VideoOnStateChangeListener : VideoView.OnStateChangeListener {
        override fun onPlayerStateChanged(playerState: Int) {
        }

        override fun onPlayStateChanged(playState: Int) {
            // Once playback actually begins, the banner's preload tasks are started.
            if (playState == VideoView.STATE_PLAYING) {
                banner?.preloadManager?.statAllTask()
            }
        }
    }
}
