/*
 * Shows up to three BaseData items in a RecyclerView, each as a HotGroupListItemCellView with a
 * title and a rounded image. setModels replaces the list and redraws every row, and each bound row
 * forwards a click, with its position and data, to the listener set through
 * setOnItemClickListener.
 */
package com.evtetec.pelretia.tangram_ui.hotGroup

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evtetec.pelretia.support.util.glide.RoundedCornersTransformation
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.dataparser.concrete.Style

class HotGroupListCellAdapter : RecyclerView.Adapter<HotGroupListCellAdapter.HotGroupListCellHolder>() {

    /**
     * Null means no data: getItemCount then reports 0 and onBindViewHolder does nothing.
     */
    private var modelList: List<BaseData>? = null
    /**
     * Corner radius in dp for item images, converted to pixels on each bind.
     */
    private val imageRadius = 15.0

    fun setModels(modelList: List<BaseData>?) {
        this.modelList = modelList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HotGroupListCellHolder {
        return HotGroupListCellHolder(HotGroupListItemCellView(viewGroup.context))
    }

    override fun onBindViewHolder(holder: HotGroupListCellHolder, position: Int) {
        if (holder.itemView is HotGroupListItemCellView) {
            modelList?.let {
                val data = it[position]
                if (data != null) {
                    val view = (holder.itemView as HotGroupListItemCellView)
                    // The listener is read only when a row is tapped, so setOnItemClickListener
                    // must be called before then, or the lateinit access throws.
                    view.setOnClickListener {
                        hotGroupListItemClickListener.itemOnClick(position, data)
                    }
                    data.title?.let {
                        view.titleTextView.text = it
                    }
                    data.image?.let {
                        if (it.isNotBlank()) {
                            Glide.with(view.context).load(data.image)
                                .transform(CenterCrop(), RoundedCornersTransformation(view.context,
                                    Style.dp2px(imageRadius), 0, RoundedCornersTransformation.CornerType.ALL))
                                .into(view.imageView)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        val size = modelList?.size ?: 0
        // Caps the count at 3: a five-item list shows only its first three rows, while a null or
        // empty list gives 0.
        if (size > 3)  return 3
        return modelList?.size ?: 0
    }

    inner class HotGroupListCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    private lateinit var hotGroupListItemClickListener: HotGroupListItemClickListener

    fun setOnItemClickListener(hotGroupListItemClickListener: HotGroupListItemClickListener) {
        this.hotGroupListItemClickListener = hotGroupListItemClickListener
    }

    /**
     * item点击事件
     */
    interface HotGroupListItemClickListener {
        fun itemOnClick(position: Int, data: BaseData?)
    }

}
