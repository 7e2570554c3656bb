/*
 * Half-screen banner adapter that chooses image, gravity image or video holders by view type. Its
 * secondary constructors chain onto one another, each adding one optional setting: view model,
 * banner view type, then aspect ratio. These settings are read only when a video holder is
 * created, together with the progress manager held by the base class. The primary constructor
 * creates a new BannerVideoProgressManager when none is given.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.imp

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.GravityImageViewHolder
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.ImageViewHolder
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.video.VideoViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerVideoProgressManager

/**
 * 半屏播放的具体Adapter类
 */
class ModelHalfAdapter(
    data: List<BannerDataBean>,
    processManager: BannerVideoProgressManager = BannerVideoProgressManager()
    ) : BaseBannerDataBeanAdapter(data,processManager) {

    /**
     * Defaults used when a shorter constructor is chosen: the FINDER_DETAIL view type, no view
     * model and no aspect ratio. Each is passed to VideoViewHolder as it is.
     */
    private var bannerViewType: BannerUtils.BannerViewType = BannerUtils.BannerViewType.FINDER_DETAIL
    private var bannerViewModel: BannerViewModel? = null
    private var aspectRatio: Float? = null

    /**
     * Runs after the primary constructor, so the base class has already stored and announced the
     * data before this field is set.
     */
    constructor(
        data: List<BannerDataBean>,
        processManager: BannerVideoProgressManager,
        bannerViewModel: BannerViewModel?
    ) : this(data, processManager) {
        this.bannerViewModel = bannerViewModel
    }

    constructor(
        data: List<BannerDataBean>,
        processManager: BannerVideoProgressManager,
        bannerViewModel: BannerViewModel?,
        bannerViewType: BannerUtils.BannerViewType
    ) : this(data, processManager, bannerViewModel) {
        this.bannerViewModel = bannerViewModel
        this.bannerViewType = bannerViewType
    }

    constructor(
        data: List<BannerDataBean>,
        processManager: BannerVideoProgressManager,
        bannerViewModel: BannerViewModel?,
        bannerViewType: BannerUtils.BannerViewType,
        aspectRatio: Float
    ) : this(data, processManager, bannerViewModel, bannerViewType) {
        this.bannerViewModel = bannerViewModel
        this.bannerViewType = bannerViewType
        this.aspectRatio = aspectRatio
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // IMAGE and any unknown type share the same holder and layout. Only VIDEO holders receive
        // the progress manager and the constructor settings.
        return if (viewType == BannerMediaType.IMAGE.code) {
            ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_image))
        } else if (viewType == BannerMediaType.VIDEO.code) {
            VideoViewHolder(BannerUtils.getView(parent, R.layout.banner_video),processManager,bannerViewModel,aspectRatio,bannerViewType)
        }else if (viewType == BannerMediaType.GRAVITY_IMAGE.code) {
            GravityImageViewHolder(BannerUtils.getView(parent, R.layout.banner_gravity_image))
        } else {
            ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_image))
        }
    }


}
