/*
 * Turns each past prize entry into a list row. The row gets the same facility image and name, and
 * the same single-winner or party-size layout, as current prizes. Nothing in the data is changed,
 * and party guests' statuses are not combined. The first row also shows a date header built from
 * the first entry's startDateTime through setDateFormat. Every row's button state comes from its
 * first guest alone, and clicks on it are ignored.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.service.model.PastPrize
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

class MagicPastAdapter(context: Context, layoutRes: Int, category: String?, data: List<PastPrize>, timeBasedReasonCodesList: List<String>?, facilityDao: FacilityDAO) : BaseAdapter<PastPrize>(context, layoutRes, data) {

    private val context: Context = context
    private val category: String? = category

    private val timeBasedReasonCodesList: List<String>? = timeBasedReasonCodesList
    private val facilityDao: FacilityDAO = facilityDao
    override fun convert(holder: BaseHolder, position: Int) {
        val itemLayout = holder.getView<LinearLayout>(R.id.item_layout)
        val titleLinear = holder.getView<LinearLayout>(R.id.title_linear_layout)
        val titleText = holder.getView<TextView>(R.id.title_text_view)
        val dataText = holder.getView<TextView>(R.id.data_text_view)
        val productThumb = holder.getView<ImageView>(R.id.result_image)
        val placeholderIcon = holder.getView<ImageView>(R.id.place_holder_icon)
        val facilityName = holder.getView<TextView>(R.id.result_name)
        val winnerLinear = holder.getView<LinearLayout>(R.id.winner_linear_layout)
        val winnerText = holder.getView<TextView>(R.id.winner_text_view)
        val bundleLinear = holder.getView<LinearLayout>(R.id.bundle_linear_layout)
        val bundleText = holder.getView<TextView>(R.id.party_size_text_view)
        val dateName = holder.getView<TextView>(R.id.date_name_text_view)
        val magicalDate = holder.getView<TextView>(R.id.magical_date_text_view)
        val redeemButton = holder.getView<Button>(R.id.result_redeem)
        // The entry must have non-null experiences and partyGuests with at least one element each,
        // since index 0 of both is read.
        val pastExperience = data[position]
        val experience = pastExperience?.experiences!![0]
        val facility= experience?.facility
        val facilityDetails = facilityDao.fuzzyFindWithId(facility)

        Utils.setScaledImage(context, itemLayout, facilityDetails?.detailImageUrl?:"", productThumb, placeholderIcon, context.getDrawable(R.drawable.place_holder_bg))

        facilityName?.text = facilityDetails?.name

        val partyGuests = data[position]?.partyGuests?.size

        // Zero or one guest shows the winner label; larger parties show only the count, and
        // neither branch sets the button here.
        if (partyGuests!! <= 1) {
            winnerLinear?.visibility = View.VISIBLE
            bundleLinear?.visibility = View.GONE

            // The label is ticketName when non-empty, otherwise the harmony_vid_prefix string,
            // followed by the suffix derived from the first guest's id.
            if (TextUtils.isEmpty(data[position]?.ticketName)) {
                winnerText?.text = "${context.getString(R.string.harmony_vid_prefix)} ${Utils.getVidSuffix(data[position]?.partyGuests?.get(0)!!.guestId)}"
            } else {
                winnerText?.text = "${data[position]?.ticketName} ${Utils.getVidSuffix(data[position]?.partyGuests?.get(0)!!.guestId)}"
            }
        } else {
            winnerLinear?.visibility = View.GONE
            bundleLinear?.visibility = View.VISIBLE

            bundleText?.text = data[position]?.partyGuests?.size.toString()
        }
        // Null start or end times become empty strings before formatting.
        Utils.setMagicalPrizeTimeInfo(context, dateName, magicalDate, timeBasedReasonCodesList, pastExperience?.reason, pastExperience?.startDateTime?:"", pastExperience?.endDateTime?:"")


        // Only the first item shows the date header
        if (position == 0) {
            titleLinear?.visibility = View.VISIBLE

            // At position 0, data[0] is the current entry, so the header describes this row's own
            // start time.
            setDateFormat(titleText, dataText, data[0]?.startDateTime)
        } else {
            // Hidden explicitly for every other position rather than left as it is.
            titleLinear?.visibility = View.GONE
        }
        // Disabled first; setButtonStates then receives the first guest's status and canRedeem
        // even for a multi-guest party.
        redeemButton?.isEnabled = false
        Utils.setButtonStates(context, redeemButton, data[position]?.partyGuests?.get(0)?.status, data[position]?.partyGuests?.get(0)?.canRedeem)

        // Attaching an empty handler replaces any listener the button had before.
        redeemButton?.setOnClickListener(object : DebouncedOnClickListener(1500) {
            override fun onDebouncedClick(v: View) {
                // Past prizes cannot be redeemed, so clicks are ignored
            }
        })
    }

    /**
     * Both parts come from the same startDateTime: getWeek fills the header and getMonth fills the
     * subtitle, and a null view is skipped by the safe calls.
     */
    private fun setDateFormat(headerTitle: TextView?, subTitle: TextView?, startDateTime: String?) {
        headerTitle?.text = Utils.getWeek(context, startDateTime)
        subTitle?.text = Utils.getMonth(context, startDateTime)
    }

}
