/*
 * Turns each current prize entry into a list row. The facility of the entry's first experience is
 * looked up to set the row's image and name. The row then shows either a single-winner label or a
 * party-size count, depending on how many party guests there are. The redeem button's state comes
 * from the single guest, or from all guests combined for a party. A debounced redeem click sends
 * an analytics action and then passes the row position to the action listener.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.service.model.ComplexDetail
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.OnActionClickListener
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

class MagicPassAdapter(context: Context, layoutRes: Int, category: String?, data: List<ComplexDetail>, timeBasedReasonCodesList: List<String>?, facilityDao: FacilityDAO, magicPassOnActionClickListener: OnActionClickListener, analyticsHelper: AnalyticsHelper) : BaseAdapter<ComplexDetail>(context, layoutRes, data) {

    private val context: Context = context
    private val category: String? = category
    private val timeBasedReasonCodesList: List<String>? = timeBasedReasonCodesList
    private val facilityDao: FacilityDAO = facilityDao
    val magicPassOnActionClickListener: OnActionClickListener = magicPassOnActionClickListener
    val analyticsHelper: AnalyticsHelper = analyticsHelper
    /**
     * Reads data[position] and uses index 0 of both experiences and partyGuests, so each entry
     * needs both lists filled; a null list throws at the non-null assertions.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        val itemLayout = holder.getView<LinearLayout>(R.id.item_layout)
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

        val complexDetail = data[position]
        // Only the first experience decides which facility, image and name the row shows.
        val experience = complexDetail?.experiences!![0]
        val facility= experience?.facility
        val facilityDetails = facilityDao.fuzzyFindWithId(facility)
        // When the lookup returns nothing, an empty URL is passed along with the place_holder_bg
        // drawable.
        Utils.setScaledImage(context, itemLayout, facilityDetails?.detailImageUrl?:"", productThumb, placeholderIcon, context.getDrawable(R.drawable.place_holder_bg))

        // An unknown facility marks the prize as an exception
        if(facilityDetails==null){
            // This writes into the shared data entry, so the button-state calls below read
            // EXCEPTION for the first guest.
            data[position]?.partyGuests!![0]?.status="EXCEPTION"
        }
        facilityName?.text = facilityDetails?.name

        val partyGuests = data[position]?.partyGuests?.size

        // Zero or one guest takes the single-winner branch.
        if (partyGuests!! <= 1) {
            winnerLinear?.visibility = View.VISIBLE
            bundleLinear?.visibility = View.GONE

            // The label starts with ticketName when it is non-empty and with the
            // harmony_vid_prefix string otherwise, followed by the suffix derived from the first
            // guest's id.
            if (TextUtils.isEmpty(data[position]?.ticketName)) {
                winnerText?.text = "${context.getString(R.string.harmony_vid_prefix)} ${Utils.getVidSuffix(data[position]?.partyGuests?.get(0)!!.guestId)}"
            } else {
                winnerText?.text = "${data[position]?.ticketName} ${Utils.getVidSuffix(data[position]?.partyGuests?.get(0)!!.guestId)}"
            }

            Utils.setButtonStates(context, redeemButton, data[position]?.partyGuests?.get(0)?.status, data[position]?.partyGuests?.get(0)?.canRedeem)
        } else {
            winnerLinear?.visibility = View.GONE
            bundleLinear?.visibility = View.VISIBLE

            // Shows the raw guest count, e.g. "3" for three guests.
            bundleText?.text = data[position]?.partyGuests?.size.toString()

            // Both values start from the first guest, so if no guest matches in the loop they keep
            // the first guest's values, including a null canRedeem.
            var partyGuestStatus = data[position]?.partyGuests?.get(0)?.status
            var partyGuestRedeem = data[position]?.partyGuests?.get(0)?.canRedeem

            // Any booked or redeemable guest decides the state of the whole party
            for (i in 0..data[position]?.partyGuests?.size!!.minus(1)step (1)) {
                if ("BOOKED".equals(data[position]?.partyGuests?.get(i)?.status, true)) {
                    partyGuestStatus = "BOOKED"
                }
                if (data[position]?.partyGuests?.get(i)?.canRedeem==true) {
                    partyGuestRedeem = true
                }
            }

            Utils.setButtonStates(context, redeemButton, partyGuestStatus, partyGuestRedeem)
        }

        // Null start or end times are passed on as empty strings.
        Utils.setMagicalPrizeTimeInfo(context, dateName, magicalDate, timeBasedReasonCodesList, complexDetail?.reason, complexDetail?.startDateTime?:"", complexDetail?.endDateTime?:"")

        redeemButton?.setOnClickListener(object : DebouncedOnClickListener(1500) {
            override fun onDebouncedClick(v: View) {
                // Built at click time from the facility id (empty if null) and the party size at
                // that moment.
                val product = AnalyticsHelperUtils.generateProductString(facility ?: "", data[position]?.partyGuests?.size)
                AnalyticsHelperUtils.sendLuckDrawResultTrackAction("RedeemSurprise_CTA", true, false, product, analyticsHelper)

                // Hands over the adapter position, not the entry, so the listener must resolve the
                // position against the same data list.
                magicPassOnActionClickListener.onRedeemClick(position)
            }
        })
    }

}
