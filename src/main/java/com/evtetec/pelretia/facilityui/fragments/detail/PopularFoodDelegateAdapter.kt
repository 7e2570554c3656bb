/*
 * Shows a horizontally scrolling strip of popular-food facilities as one row of a sticky-header
 * detail list, filled from a FinderDetailViewModel. Each bind asks the view model, through
 * FacilityUIManager, for the facility list and gives it to a new inner adapter that draws each
 * item's name, a leading divider and an optional image. Tapping an item builds a
 * FinderDetailsActivity intent, wraps it in a navigation entry with a slide-from-right animation,
 * and passes it to a DescriptionWebClickListener found on the context. Sticky-header binding
 * reuses the normal bind unchanged.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.views.FinderDetailSubTitleView
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.evtetec.pelretia.support.views.RoundedCornerImageView
import com.google.android.material.textview.MaterialTextView

import javax.inject.Inject

class PopularFoodDelegateAdapter @Inject constructor(private val facilityUIManager: FacilityUIManager) :
    StickyHeaderDelegateAdapter<PopularFoodDelegateAdapter.HotMerchandiseViewHolder, FinderDetailViewModel> {
    override fun onCreateViewHolder(parent: ViewGroup): HotMerchandiseViewHolder {
        return HotMerchandiseViewHolder(parent)
    }

    override fun onBindViewHolder(holder: HotMerchandiseViewHolder, viewModel: FinderDetailViewModel) {
        // The list is rebuilt on every bind, and the click listener below captures this same
        // instance, so a tapped position indexes the exact list the inner adapter is showing.
        val list = viewModel.buildHotFoodFacilityList(facilityUIManager, viewModel.categoryKey)
        holder.itemView.apply {
            findViewById<FinderDetailSubTitleView>(R.id.titleBar).setTitleText(context.getString(R.string.finder_detail_hot_food_title))
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                // With nested scrolling off, the inner list does not pass its scrolls on to parent
                // views that support nested scrolling.
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A new adapter replaces the old one on each bind, so a recycled holder never
                // keeps the previous view model's items.
                adapter = PopularFoodSubListAdapter(context, R.layout.hot_merchandise_item_layout, list).apply {
                    // The long-click handler does nothing except return true.
                    setOnItemLongClickListener { true }
                    setOnItemClickListener { position ->
                        navigatorToFinderDetailActivity(
                            context,
                            list[position],
                            viewModel.facilityDisplayInType,
                            viewModel.categoryKey
                        )
                    }
                }
            }
        }
    }

    /**
     * The sticky header is bound exactly like a normal row, so both show the same title and list.
     */
    override fun onBindStickyHeaderViewHolder(holder: HotMerchandiseViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }

    inner class HotMerchandiseViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.finder_detail_horizontal_list_item,
            parent,
            false
        )
    )

    /**
     * Navigation happens only when getDescriptionListener finds a listener, and that listener
     * decides how to use the built entry.
     */
    fun navigatorToFinderDetailActivity(
        context: Context,
        facility: FinderItem,
        type: FacilityDisplayInType,
        categoryKey: String?,
    ) {
        val descriptionWebClickListener = getDescriptionListener(context)
        descriptionWebClickListener?.onDescriptionClicked(
            buildFinderDetailIntentNavigationEntry(context, facility, type, categoryKey)
        )
    }

    private fun buildFinderDetailIntentNavigationEntry(
        context: Context,
        facility: FinderItem,
        type: FacilityDisplayInType,
        categoryKey: String?,
    ): IntentNavigationEntry {
        val intent = FinderDetailsActivity.createDummyTypeIntentForFacility(
            context,
            facility,
            if (FacilityDisplayInType.HOT_PAGE == type) categoryKey else null,
            type,
            null,
            "nearby_facility",
            "promo_cart"
        )

        // The value returned by withAnimations is cast back to IntentNavigationEntry.Builder so
        // that build() can be called on it.
        val builder = IntentNavigationEntry.Builder(intent).withAnimations(SlidingFromRightAnimation()) as IntentNavigationEntry.Builder

        return builder.build()
    }

    // Looks one ContextWrapper level down when the context itself is not the listener.
    private fun getDescriptionListener(context: Context): FacilityDescriptionDelegateAdapter.DescriptionWebClickListener? {
        // When neither the context nor its base context implements the listener, the safe cast
        // below yields null and navigation is skipped.
        var ctx: Context? = context
        // A context that already implements the listener is used as it is, without unwrapping.
        if (ctx !is FacilityDescriptionDelegateAdapter.DescriptionWebClickListener && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }

        return ctx as? FacilityDescriptionDelegateAdapter.DescriptionWebClickListener
    }

    inner class PopularFoodSubListAdapter(
        context: Context?,
        @LayoutRes layoutId: Int,
        data: List<FinderItem>,
    ) : FacilityBaseAdapter<FinderItem>(context!!, layoutId, data) {

        override fun convert(holderFacility: FacilityBaseHolder, position: Int) {
            val item = data[position]
            holderFacility.itemView.apply {
                findViewById<MaterialTextView>(R.id.titleTextView).text = item.name
                // Only the first item (position 0) shows the left divider, so the strip has one
                // leading line and no lines between items.
                findViewById<View>(R.id.leftDividerLineView).isVisible = position == 0
                // When the image URL is null or empty, the image view is not touched at all.
                if (!TextUtils.isEmpty(item.largeImageUrl)) {
                    findViewById<RoundedCornerImageView>(R.id.imageView).cornerRadius = 8
                    Glide.with(context)
                        .load(item.largeImageUrl)
                        .into(findViewById<RoundedCornerImageView>(R.id.imageView))
                }
            }
        }
    }

}
