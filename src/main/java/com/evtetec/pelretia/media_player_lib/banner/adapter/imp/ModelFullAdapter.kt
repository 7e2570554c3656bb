/*
 * Full-screen banner adapter that picks a holder by view type. The view model supplies the
 * progress manager handed to the base class and is also passed to video holders.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.imp

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.BannerViewModel
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.ImageViewHolderForFull
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.ImageViewHolderForZoom
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.imp.video.VideoViewHolderForFull
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils

class ModelFullAdapter(data: List<BannerDataBean>, private val viewModel: BannerViewModel) : BaseBannerDataBeanAdapter(data,viewModel.processManager) {


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the code from the item's getItemViewType. Images get the zoomable layout,
        // videos get a full-screen video holder tied to the view model, and any other type falls
        // back to the plain image holder on banner_image.
        return if (viewType == BannerMediaType.IMAGE.code) {
            ImageViewHolderForZoom(BannerUtils.getView(parent, R.layout.banner_image_zoom))
        } else if (viewType == BannerMediaType.VIDEO.code) {
            VideoViewHolderForFull(BannerUtils.getView(parent, R.layout.banner_video),viewModel)
        } else {
            ImageViewHolderForFull(BannerUtils.getView(parent, R.layout.banner_image))
        }
    }
}
