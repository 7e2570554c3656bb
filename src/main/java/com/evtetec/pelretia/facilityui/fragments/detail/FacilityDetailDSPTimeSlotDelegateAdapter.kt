/*
 * Binds a facility-detail row that shows standby pass details and may also be drawn as a pinned
 * sticky header. onBindViewHolder reads the view model and fills in the title, the icon and a
 * waiting-time label. It then reads the hidden type to decide whether initDSPButton shows a
 * receive button and whether that button can be tapped. A tap finds a listener through the view's
 * context, hands it the standby pass navigation entry and records an analytics event. No state is
 * kept between binds except the two injected dependencies.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.Inventory
import com.evtetec.pelretia.facilityui.model.StandbyPassInfo
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.facilityui.util.PropertyUtil
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.google.android.material.textview.MaterialTextView
import com.google.common.collect.Maps
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import javax.inject.Inject

class FacilityDetailDSPTimeSlotDelegateAdapter @Inject constructor(
    val facilityNavigationEntriesProvider: FacilityNavigationEntriesProvider,
    val analyticsHelper: AnalyticsHelper
) : StickyHeaderDelegateAdapter<FacilityDetailDSPTimeSlotDelegateAdapter.FacilityDSPViewHolder, FinderDetailViewModel> {

    override fun onCreateViewHolder(parent: ViewGroup): FacilityDSPViewHolder {
        return FacilityDSPViewHolder(parent)
    }

    /**
     * The pinned header reuses the normal binding, so it looks the same as the copy that scrolls
     * with the list.
     */
    override fun onBindStickyHeaderViewHolder(
        holder: FacilityDSPViewHolder,
        type: FinderDetailViewModel
    ) {
        onBindViewHolder(holder, type)
    }

    override fun onBindViewHolder(holder: FacilityDSPViewHolder, finderDetailViewModel: FinderDetailViewModel) {
        val finderItem = finderDetailViewModel.finderItem
        val nextAvailableInventory: Inventory? = finderDetailViewModel.nextAvailableInventory
        val standbyPassInfo: StandbyPassInfo? = finderDetailViewModel.standbyPassInfo
        val view = holder.itemView

        // The title is written only when standby info exists and its title is not null or blank.
        standbyPassInfo?.let {
            if (!standbyPassInfo.title.isNullOrBlank()) {
                view.findViewById<MaterialTextView>(R.id.titleText).text = standbyPassInfo.title
            }
        }

        standbyPassInfo?.let {
            if (!standbyPassInfo.icon.isNullOrBlank()) {
                Glide.with(view.context)
                    .load(standbyPassInfo.icon)
                    .into(view.findViewById<AppCompatImageView>(R.id.dspIconImageView))
            }
        }

        // The label is formatted from the subtitle, or an empty string when there is no standby
        // info, and from the time slot that PropertyUtil works out for this item.
        view.findViewById<MaterialTextView>(R.id.waitingTimeText).text =
            holder.itemView.context.getString(
                R.string.finder_detail_dsp_label,
                standbyPassInfo?.subTitle ?: "", PropertyUtil.getDSPTimeSlot(finderItem, holder.itemView.context)
            )

        val receiveStatusText = view.findViewById<MaterialTextView>(R.id.receiveStatusText)
        // The button starts hidden. It stays hidden for any hidden type other than 1 or 2, and for
        // type 2 when there is no next available inventory.
        receiveStatusText.visibility = View.GONE

        // Hidden type 1 always shows an active receive button; type 2 depends on the next available inventory.
        when (PropertyUtil.getDSPHiddenType(finderItem, holder.itemView.context)) {
            1 -> {
                initDSPButton(
                    receiveStatusText,
                    view.context.getString(R.string.finder_detail_dsp_receive_wait_card_text),
                    true,
                    finderItem
                )
            }
            2 -> {
                // For example, when isAvailable is false, the button shows the finished text and
                // allowReceive is false, so the button has no background and no click handler.
                nextAvailableInventory?.let { inventory ->
                    initDSPButton(
                        receiveStatusText,
                        view.context.getString(
                            if (inventory.isAvailable) {
                                R.string.finder_detail_dsp_receive_wait_card_text
                            } else {
                                R.string.finder_detail_dsp_finished_wait_card_text
                            }
                        ), inventory.isAvailable, finderItem
                    )
                }
            }
        }
    }

    /**
     * Shows the status view with the given text and sets up its background and click handler. This
     * runs on every bind that reaches it, so it overwrites whatever a recycled row had before.
     */
    private fun initDSPButton(receiveStatusText: TextView, title: String, allowReceive: Boolean, finderItem: FinderItem) {
        receiveStatusText.visibility = View.VISIBLE
        receiveStatusText.text = title
        // The background and click handler are applied only when receiving is allowed; otherwise
        // both are cleared so a recycled row does not keep them.
        if (allowReceive) {
            receiveStatusText.setBackgroundResource(R.drawable.finder_detail_dsp_status_bg)
            receiveStatusText.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    // The listener is looked up when the button is tapped, not when it is bound.
                    // If no listener is found, the tap only sends the analytics event and the
                    // auto-track call.
                    val clickListener = getDescriptionListener(receiveStatusText.context)
                    clickListener?.onDescriptionClicked(facilityNavigationEntriesProvider.getStandbyPassNavigationEntry())
                    analyticsStandBypassEvent(finderItem)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        } else {
            receiveStatusText.background = null
            receiveStatusText.setOnClickListener(null)
        }
    }

    /**
     * Sends one click event with page name, facility id and screen type entries. The split
     * facility id is used both inside the page name and as facility_id.
     */
    private fun analyticsStandBypassEvent(item: FinderItem) {
        analyticsHelper.trackEvent(
            "get_standbypass_click",
            Maps.immutableEntry(
                "page_name",
                FinderAnalyticsConstants.buildFinderDetailPageName(
                    item.facilityType.name(),
                    item.id.splitFacilityId()
                )
            ),
            Maps.immutableEntry("facility_id", item.id.splitFacilityId()),
            Maps.immutableEntry(
                "screen_type",
                FinderAnalyticsConstants.buildFinderDetailScreenType(item.facilityType.name())
            )
        )
    }

    // Unwraps one ContextWrapper level when the context itself is not the listener.
    private fun getDescriptionListener(context: Context): FacilityDescriptionDelegateAdapter.DescriptionWebClickListener? {
        // For example, if the context is a wrapper whose base context implements the listener, the
        // base context is returned. Only one level is unwrapped, so a listener two wrappers deep
        // is not found.
        val clickListener = if (context !is FacilityDescriptionDelegateAdapter.DescriptionWebClickListener &&
            context is ContextWrapper
        ) {
            context.baseContext
        } else context
        // The safe cast returns null when the context is not a listener, so the caller's null-safe
        // call skips navigation instead of throwing.
        return clickListener as? FacilityDescriptionDelegateAdapter.DescriptionWebClickListener
    }

    /**
     * The constructor argument is the parent RecyclerView, not the row itself. The layout is
     * inflated against it with attachToRoot false because the RecyclerView attaches the row on its
     * own.
     */
    inner class FacilityDSPViewHolder constructor(itemView: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(itemView.context).inflate(
                R.layout.finder_detail_dsp_time_slot_layout, itemView,
                false
            )
        )
}
