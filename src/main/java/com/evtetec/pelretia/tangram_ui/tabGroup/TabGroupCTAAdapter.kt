/*
 * Binds up to five BaseData items into TabGroupCTAItemView cells, forwards clicks to a registered
 * listener and reads each item's title and image. setModels replaces the list and rebinds every
 * cell. setOnItemClickListener must be called before a cell is clicked, because the listener field
 * is lateinit and reading it earlier throws.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils

internal class TabGroupCTAAdapter : RecyclerView.Adapter<TabGroupCTAAdapter.TabGroupCTAHolder>() {
    /**
     * This is null until setModels is called, and getItemCount reports 0 while it is null.
     */
    private var ctaModelList: List<BaseData>? = null
    private lateinit var tabGroupCTAItemClickListener: TabGroupCTAItemClickListener

    fun setModels(ctaModelList: List<BaseData>?) {
        this.ctaModelList = ctaModelList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TabGroupCTAHolder {
        val context = viewGroup.context
        val upImageCellView = TabGroupCTAItemView(context)
        return TabGroupCTAHolder(upImageCellView)
    }

    override fun onBindViewHolder(holder: TabGroupCTAHolder, position: Int) {
        if ((holder.itemView !is TabGroupCTAItemView)) return
        // A null list binds nothing.
        val data = ctaModelList?.get(position) ?: return
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // TangramUtils.getItemWidth receives the capped item count and 28dp converted to pixels,
        // so every cell gets the same width.
        lp.width =
            TangramUtils.getItemWidth(itemCount, Style.dp2px(28.0).toDouble()).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        (holder.itemView as TabGroupCTAItemView).layoutParams = lp
        holder.itemView.setOnClickListener {
            this.tabGroupCTAItemClickListener.itemOnClick(position,data)
        }
        data.title?.let {
            (holder.itemView as TabGroupCTAItemView).setTitleText(it)
        }
        data.image?.let {
            (holder.itemView as TabGroupCTAItemView).loadImageUrl(it)
        }
    }

    // Shows at most five items
    override fun getItemCount(): Int {
        // For example, seven models give 5, three give 3, and null gives 0.
        return if ((ctaModelList != null && ctaModelList!!.size > 5)) 5 else (ctaModelList?.size ?: 0)
    }

    internal inner class TabGroupCTAHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    interface TabGroupCTAItemClickListener {
        fun itemOnClick(position: Int,data: BaseData)
    }

    fun setOnItemClickListener(tabGroupCTAItemClickListener: TabGroupCTAItemClickListener) {
        this.tabGroupCTAItemClickListener = tabGroupCTAItemClickListener
    }
}
