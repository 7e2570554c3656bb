/*
 * Shared base for banner video holders. bindView stores the item's playback url and uuid and
 * releases the previous item's playback. Subclasses then build a StandardVideoController, add
 * prepare, complete and error components through initController, and wire the VideoView with
 * initVideoView. initVideoView reads the values bindView stored, so super.bindView must run first.
 * VideoAgency exposes the VideoView and ProgressManager to whatever drives playback.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.video

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.controller.video.VideoAgency
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent.BannerCompleteView
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent.BannerErrorView
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent.BannerPrepareView
import com.evtetec.pelretia.media_player_lib.controller.StandardVideoController
import com.evtetec.pelretia.media_player_lib.player.ProgressManager
import com.evtetec.pelretia.media_player_lib.player.VideoView

abstract class BaseVideoViewHolder(itemView: View, private val mProgressManager: ProgressManager) : RecyclerView.ViewHolder(itemView), IViewHolder<BannerDataBean>,
    VideoAgency {

    private var mVideoView : VideoView<*> = itemView as VideoView<*>
    /**
     * Both stay empty until the first bindView; calling initVideoView earlier would pass these
     * empty strings to the player.
     */
    private var videoUrl : String = ""
    private var uuid : String = ""

    override fun bindView(context: Context, data: BannerDataBean) {
        videoUrl = data.validUrl
        uuid = data.url
        // Releasing here stops a reused view from carrying on the previous item's playback before
        // the new url is set.
        mVideoView.release()
    }

    protected fun initVideoView(mController: StandardVideoController): VideoView<*> {
        val videoView = mVideoView

        //set url
        videoView.setUrl(videoUrl)
        videoView.setUuid(uuid)
        // set video controller
        videoView.setVideoController(mController)

        videoView.setProgressManager(mProgressManager)

        // Sound is on by default; subclasses may change it after this returns, as VideoViewHolder
        // does.
        videoView.setMute(false)

        return videoView
    }

    /**
     * All three components get the same aspectRatio, so their layouts match the video area they
     * overlay.
     */
    protected fun initController(context: Context, data: BannerDataBean, mController: StandardVideoController, aspectRatio: Float) {
        val mPrepareView = BannerPrepareView(context, withHeightRatio = aspectRatio)
        val mCompleteView = BannerCompleteView(context, banner = data, aspectRatio = aspectRatio)
        val mErrorView = BannerErrorView(context, bannerDataBean = data, withHeightRatio = aspectRatio)
        // Only the prepare view gets the item's cover; the complete and error views receive the
        // whole data bean instead.
        mPrepareView.setCover(data.coverUri)
        mController.addControlComponent(mPrepareView, mCompleteView, mErrorView)
    }

    override fun getVideo(): VideoView<*> {
        return mVideoView
    }

    override fun getProgressManager(): ProgressManager {
        return mProgressManager
    }

    /**
     * The player is released again here, so a holder leaving the screen keeps no playback
     * resources.
     */
    override fun onViewRecycled() {
        mVideoView.release()
    }
}
