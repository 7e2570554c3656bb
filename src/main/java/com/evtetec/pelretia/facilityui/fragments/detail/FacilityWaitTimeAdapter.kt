/*
 * Binds one facility-detail section that shows either a wait time or a status line, never both.
 * For each bind it builds a SchedulesEvent from the view model. It then asks the injected
 * FacilityStatusRule whether a wait time can be shown, passing the wait times held in the injected
 * SchedulesAndWaitTimesWrapper. The answer picks which of the two layouts is visible and which
 * text is filled in. Sticky-header binding runs the same path.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter

import javax.inject.Inject
import android.widget.TextView
import com.evtetec.pelretia.facilityui.views.WaitTimeView


/**
 * Each access calls findViewById on the receiver, so these lookups run again on every bind instead
 * of being cached in the holder.
 */
private val View.statusLayout get() = findViewById<View>(R.id.statusLayout)
private val View.waitTimeLayout get() = findViewById<View>(R.id.waitTimeLayout)
private val View.waitTimeTextView get() = findViewById<WaitTimeView>(R.id.waitTimeTextView)
private val View.statusText get() = findViewById<TextView>(R.id.statusText)

class FacilityWaitTimeAdapter @Inject constructor(
        private val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper,
        private val facilityStatusRule: FacilityStatusRule
) : StickyHeaderDelegateAdapter<FacilityWaitTimeAdapter.WaitTimeAndCTAViewHolder, FinderDetailViewModel> {

    // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
    inner class WaitTimeAndCTAViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(itemView.context).inflate(R.layout.finderitem_wait_time_section, itemView, false))

    override fun onCreateViewHolder(parent: ViewGroup): WaitTimeAndCTAViewHolder {
        return WaitTimeAndCTAViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FacilityWaitTimeAdapter.WaitTimeAndCTAViewHolder, finderDetailViewModel: FinderDetailViewModel) {

        // Built fresh on every bind from the item's alternativeId and the detail model's schedule
        // list.
        val schedulesEvent = SchedulesEvent(finderDetailViewModel.finderItem.alternativeId, finderDetailViewModel.finderDetailModel.scheduleList)

        with(holder.itemView) {
            if (facilityStatusRule.waitTimeDisplayable(finderDetailViewModel.finderItem,
                            schedulesAndWaitTimesWrapper.waitTimesEvent,
                    schedulesEvent)) {
                // With no wait-times event the string is empty, which hides the wait-time text
                // below while its layout stays visible.
                val waitTimeString: String = if (schedulesAndWaitTimesWrapper.waitTimesEvent != null)
                    schedulesAndWaitTimesWrapper.waitTimesEvent.getWaitTimeStringForFacility(finderDetailViewModel.finderItem.id)
                else ""
                // After any bind exactly one of statusLayout and waitTimeLayout is visible, so a
                // recycled holder never shows both.
                statusLayout.visibility = View.GONE
                waitTimeLayout.visibility = View.VISIBLE
                waitTimeTextView.setCenterText(waitTimeString)
                waitTimeTextView.visibility = if (TextUtils.isEmpty(waitTimeString)) View.GONE else View.VISIBLE
            } else {
                val status = facilityStatusRule.getDetailStatus(
                        finderDetailViewModel.finderItem,
                        schedulesAndWaitTimesWrapper.waitTimesEvent,
                        schedulesEvent).toString()
                statusLayout.visibility = View.VISIBLE
                waitTimeLayout.visibility = View.GONE
                statusText.text = status
                // An empty status hides only the text; statusLayout itself remains visible.
                statusText.visibility = if (TextUtils.isEmpty(status)) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onBindStickyHeaderViewHolder(holder: WaitTimeAndCTAViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }
}
