/*
 * Shows a full album indicator on the banner: a "current / total" text, the current item's title,
 * and a RecyclerView of thumbnails whose selection follows the banner. Tapping a thumbnail moves
 * the banner. Banner changes arrive in onIndicatorChanged, which updates the texts and title, logs
 * an analytics event, refreshes the thumbnail selection, and 100 ms later hooks a listener onto
 * the current page's VideoView. That listener makes the selected thumbnail's isPlaying flag mirror
 * playback. selectedPosition holds the last real index handled and blocks repeated work for the
 * same index.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.banner.analytics.analyticsImageViewEvent
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter.AlbumAdapter
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.data.AlbumViewData
import com.evtetec.pelretia.media_player_lib.banner.controller.video.VideoAgency
import com.evtetec.pelretia.media_player_lib.banner.decorations.SimpleGap
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import com.evtetec.pelretia.media_player_lib.databinding.ViewBannerAlbumBinding
import com.evtetec.pelretia.media_player_lib.player.VideoView

/**
 * 全量指示器控制类，用于在滑动banner切换如1/3，2/3等这种全量的指示器。
 * 顶部会根据标题变更而变更，底部则是全量指示器
 *
 * Controller
 */

class AlbumIndicatorController : BannerController {

    private var viewBinding: ViewBannerAlbumBinding? = null
    private var banner: BaseBanner<*>? = null
    /**
     * -1 means no page has been handled yet, so the first indicator change always runs in full.
     */
    private var selectedPosition = -1
    private lateinit var videoOnStateChangeListener: VideoOnStateChangeListener
    private lateinit var itemDecoration: RecyclerView.ItemDecoration
    private var analyticsHelper: AnalyticsHelper? = null

    private val itemListener = object : AlbumAdapter.ItemClickListener {
        override fun onItemClick(
            holder: RecyclerView.ViewHolder,
            data: AlbumViewData,
            position: Int
        ) {
            if (selectedPosition == position) {
                return
            }
            banner?.apply {
                // In loop mode the banner position is the thumbnail index plus one, so thumbnail 2
                // maps to banner position 3. Nothing scrolls if the banner is already there.
                val resetPosition = if (isLoop) position + 1 else position
                if (resetPosition == banner?.currentPosition) {
                    return
                }
                banner?.setCurrentItemSmart(resetPosition)
            } ?: return
        }
    }

    fun setAnalyticsHelper(analyticsHelper: AnalyticsHelper?) {
        this.analyticsHelper = analyticsHelper
    }

    override fun onAttached(banner: BaseBanner<*>) {
        this.banner = banner
        // Inflated straight into the banner.
        viewBinding = ViewBannerAlbumBinding.inflate(LayoutInflater.from(banner.context), banner, true)
        val realPosition = BannerUtils.getRealPosition(banner.isLoop, banner.currentPosition, banner.realTotalCount)
        itemDecoration = SimpleGap(0, 10f)
        initRecycleView(realPosition)
    }

    private fun initRecycleView(position: Int) {
        val binding = viewBinding ?: return
        val banner = banner ?: return
        @Suppress("UNCHECKED_CAST")
        val itemData = (banner.adapter.getItems() as List<BannerDataBean>).map {
            AlbumViewData.convert(it)
        }
        binding.albumRecyclerView.apply {
            // With no item animator, selection refreshes are not animated.
            itemAnimator = null
            albumAdapter.setData(itemData)
            albumAdapter.refershSelect(position)
            adapter = albumAdapter
            // Removing the decoration before adding it keeps it from being added twice to the same
            // RecyclerView.
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
        }
    }

    fun setViewFullScreenShow(isFullScreen: Boolean) {
        viewBinding?.let {
            it.albumRecyclerView.isVisible = !isFullScreen
            it.line.isVisible = !isFullScreen
            it.bannerIndicator.isVisible = !isFullScreen
            it.title.isVisible = !isFullScreen
            it.fullScreenBannerIndicator.isVisible = isFullScreen
        }
    }

    /**
     * Created on first use with the click listener and kept across attaches.
     */
    private val albumAdapter: AlbumAdapter by lazy {
        val albumAdapter = AlbumAdapter(mutableListOf())
        albumAdapter.setListener(itemListener)
        return@lazy albumAdapter
    }

    override fun onDetach() {
        super.onDetach()
        this.banner = null
        // With the binding cleared, onIndicatorChanged and the play-state callback return early.
        viewBinding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onIndicatorChanged(position: Int, selectedIndicatorColor: Int) {
        val adapter = banner?.adapter ?: return

        val realIndicatorPosition = adapter.getRealPosition(position)
        val realTotalCount = adapter.realTotalCount

        val binding = viewBinding ?: return
        // A repeat call for the same real index returns before any update, so each change logs at
        // most one analytics event.
        if (selectedPosition == realIndicatorPosition) {
            return
        }

        binding.apply {
            bannerIndicator.text = "${realIndicatorPosition + 1} / $realTotalCount"
            fullScreenBannerIndicator.text = "${realIndicatorPosition + 1} / $realTotalCount"
        }

        // Only raw positions from 1 to realTotalCount send an event, with the raw position as its
        // label; with 3 items, positions 0 and 4 send none.
        if (position in 1..realTotalCount) {
            analyticsImageViewEvent(
                analyticsHelper,
                adapter.getItem(position) as BannerDataBean,
                position.toString()
            )
        }

        // A safe cast here, so a non-BannerDataBean item clears the title instead of failing.
        binding.title.text = (adapter.getItem(position) as? BannerDataBean)?.title
        selectedPosition = realIndicatorPosition
        albumAdapter.refershSelect(realIndicatorPosition, binding.albumRecyclerView)
        // The raw position is passed on because the video lookup uses layout positions in the
        // banner's RecyclerView.
        initVideoListenerAsync(position)

    }

    private fun initVideoListenerAsync(position: Int) {
        val recyclerView = banner?.recyclerView ?: return
        // If no VideoAgency with a video is found when this runs, the previous listener stays
        // attached.
        recyclerView.postDelayed({
            val videoAgency = getCurrentVideoAgency(position)
            val video = videoAgency?.video ?: return@postDelayed
            // The previous listener is removed first, so only one VideoView at a time updates the
            // album flag.
            if (::videoOnStateChangeListener.isInitialized) {
                videoOnStateChangeListener.detach()
            }
            videoOnStateChangeListener = VideoOnStateChangeListener(video)
            video.setOnStateChangeListener(videoOnStateChangeListener)
        }, 100)
    }

    override fun getControllerView(): View? {
        return viewBinding?.root
    }

    private fun getCurrentVideoAgency(position: Int): VideoAgency? {
        val banner = banner ?: return null
        val recyclerView = banner.recyclerView ?: return null
        // A negative position, or a RecyclerView still computing layout, yields no holder.
        val viewHolder = if (position > -1) {
            if (recyclerView.isComputingLayout) {
                return null
            }
            recyclerView.findViewHolderForLayoutPosition(position)
        } else {
            null
        }
        return viewHolder?.let { it as? VideoAgency }
    }

    fun setBannerViewModel(bannerViewModel: BannerViewModel) {
    }

    private inner class VideoOnStateChangeListener(
        private val videoView: VideoView<*>
    ) : VideoView.OnStateChangeListener {

        override fun onPlayStateChanged(playState: Int) {
            viewBinding ?: return
            // The flag is written on the currently selected thumbnail, and the row refreshes only
            // when the flag actually changed.
            val item = albumAdapter.getItem(selectedPosition)
            val isPlaying = item.isPlaying
            item.isPlaying = videoView.isPlaying
            if (isPlaying != item.isPlaying) {
                albumAdapter.notifyItemChanged(selectedPosition)
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {
        }

        fun detach() {
            videoView.removeOnStateChangeListener(this)
        }
    }

}
