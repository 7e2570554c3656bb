/*
 * Renders a titled section holding a horizontal list of merchandise items, in the same shape as
 * HotFoodDelegateAdapter but driven by merchandiseInfo and its item list. Each bind with a
 * non-null item list creates a new FacilityHotMerchandiseSubListAdapter. That adapter's convert
 * fills every cell with the item title and first image. Unlike the dish list, a cell without
 * images also has its drawable set to null after the Glide request is cleared. Sticky-header
 * binding uses the same path.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.model.MerchandiseItem
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter

import javax.inject.Inject
import com.evtetec.pelretia.facilityui.views.FinderDetailSubTitleView
import com.google.android.material.textview.MaterialTextView
import com.evtetec.pelretia.support.views.RoundedCornerImageView


private val View.titleBar get() = findViewById<FinderDetailSubTitleView>(R.id.titleBar)
private val View.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
private val View.leftDividerLineView get() = findViewById<View>(R.id.leftDividerLineView)
private val View.titleTextView get() = findViewById<MaterialTextView>(R.id.titleTextView)
private val View.imageView get() = findViewById<RoundedCornerImageView>(R.id.imageView)

class HotMerchandiseDelegateAdapter @Inject constructor()
    : StickyHeaderDelegateAdapter<HotMerchandiseDelegateAdapter.HotMerchandiseViewHolder, FinderDetailViewModel> {

    // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
    inner class HotMerchandiseViewHolder internal constructor(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.finder_detail_horizontal_list_item, viewGroup, false))

    // context!! throws NullPointerException when the passed context is null.
    inner class FacilityHotMerchandiseSubListAdapter(context: Context?, layoutId: Int, data: MutableList<MerchandiseItem>) : FacilityBaseAdapter<MerchandiseItem>(context!!, layoutId, data) {

        override fun convert(holderFacility: FacilityBaseHolder, position: Int) {

            val merchandiseItem = data[position]
            with(holderFacility.itemView) {
                // The divider shows only to the left of the first cell.
                leftDividerLineView.visibility = if (position == 0) View.VISIBLE else View.GONE

                titleTextView.text = merchandiseItem.title

                val images = merchandiseItem.image
                // Null and empty image lists both take the else branch; otherwise only images[0]
                // is loaded.
                if (images != null && !images.isEmpty()) {
                    imageView.setCornerRadius(8)
                    Glide.with(context)
                            .load(images[0].url)
                            .into(imageView)
                } else {
                    Glide.with(context).clear(imageView)
                    // Setting a null drawable after the clear leaves the view with no drawable at
                    // all.
                    imageView.setImageDrawable(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): HotMerchandiseViewHolder {
        return HotMerchandiseViewHolder(parent)
    }

    override fun onBindViewHolder(holder: HotMerchandiseViewHolder, viewModel: FinderDetailViewModel) {
        val merchandiseInfo = viewModel.finderDetailModel.merchandiseInfo
        with(holder.itemView) {
            // A null title leaves the current title bar text as it was.
            merchandiseInfo.title?.let {
                titleBar.setTitleText(it)
            }
            // With a null item list nothing below runs, so the inner RecyclerView keeps its
            // earlier layout manager and adapter, if any.
            if (merchandiseInfo.item != null) {

                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Nested scrolling is turned off for the horizontal inner list.
                recyclerView.isNestedScrollingEnabled = false
                val adapter = FacilityHotMerchandiseSubListAdapter(
                        context, R.layout.hot_merchandise_item_layout, merchandiseInfo.item as MutableList<MerchandiseItem>)
                adapter.setOnItemLongClickListener { true }
                adapter.setOnItemClickListener { }
                recyclerView.adapter = adapter
            }
        }
    }

    override fun onBindStickyHeaderViewHolder(holder: HotMerchandiseViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }

}
