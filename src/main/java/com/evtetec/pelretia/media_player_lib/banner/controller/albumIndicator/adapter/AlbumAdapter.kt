/*
 * Backs a RecyclerView strip of album covers, creating a VideoCoverHolder when the view type
 * equals the VIDEO code and an ImageCoverHolder otherwise, both from the same cover layout. Each
 * click goes through the listener, and the default listener calls refershSelect, which moves the
 * single selection by flipping flags on AlbumViewData items and notifying both changed rows so
 * they rebind.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.adapter.BaseAdapter
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter.viewHolder.ImageCoverHolder
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter.viewHolder.VideoCoverHolder
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.data.AlbumViewData

/**
 * 封面列表适配器
 */
class AlbumAdapter(dataList: MutableList<AlbumViewData>) :
    BaseAdapter<AlbumViewData, RecyclerView.ViewHolder>(dataList) {

    /**
     * The default handler only moves the selection, without scrolling; once setListener replaces
     * it, clicks call refershSelect only if the new listener does.
     */
    private var listener: ItemClickListener? = object : ItemClickListener {
        override fun onItemClick(
            holder: RecyclerView.ViewHolder,
            data: AlbumViewData,
            position: Int
        ) {
            refershSelect(position)
        }
    }
    /**
     * A value of -1 means nothing is selected yet; otherwise this is the index of the one item
     * whose selected flag is true.
     */
    private var currentSelectPosition = -1

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_image_cover, parent, false)
        return if (viewType == BannerMediaType.VIDEO.code) VideoCoverHolder(
            view
        ) else ImageCoverHolder(view)
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: AlbumViewData,
        position: Int,
        extra: Int
    ) {
        super.onBindView(holder, data, position, extra)

        holder.itemView.setOnClickListener {
            onItemClick(holder, data, position)
        }
    }

    private fun onItemClick(holder: RecyclerView.ViewHolder, data: AlbumViewData, position: Int) {
        listener?.onItemClick(holder, data, position)
    }

    fun setListener(newListener: ItemClickListener?) {
        listener = newListener
    }

    fun refershSelect(position: Int, indicatorView: RecyclerView? = null) {
        // Out-of-range positions, such as -1 or a value equal to realTotalCount, are ignored and
        // leave the current selection unchanged.
        if (position < 0 || realTotalCount <= position) {
            return
        }
        // The old item also loses isPlaying. For example, with item 1 selected and item 3 clicked,
        // item 1 is cleared and redrawn, then item 3 is marked and redrawn; clicking 3 again
        // clears it and re-marks it, so isPlaying ends false.
        if (currentSelectPosition >= 0 && realTotalCount > currentSelectPosition) {
            getItem(currentSelectPosition).also {
                it.selected = false
                it.isPlaying = false
            }
            notifyItemChanged(currentSelectPosition)
        }
        currentSelectPosition = position
        getItem(currentSelectPosition).also {
            it.selected = true
        }
        notifyItemChanged(currentSelectPosition)
        // Scrolls only when a RecyclerView is passed, and the default click listener passes none.
        indicatorView?.also { view -> view.smoothScrollToPosition(currentSelectPosition) }
    }

    interface ItemClickListener {
        fun onItemClick(holder: RecyclerView.ViewHolder, data: AlbumViewData, position: Int)
    }
}
