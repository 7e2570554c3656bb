/*
 * Binds each CurrentPrize row of a prize history list to its views and routes the row's action
 * button. convert picks one of two layouts from the prize code. Magic pass rows, single or bundle,
 * look up a facility through FacilityDAO and derive the button state from the party guests. Every
 * other row shows a voucher or, for an online physical prize, a downloadable wallpaper. A header
 * appears only on rows flagged as titles, and button clicks send an analytics event before handing
 * off to one of two listeners.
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
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.OnActionClickListener
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

/**
 * Constructor values are kept for the adapter's lifetime; a non-empty eStageTitle replaces the
 * default E-stage header text, and timeBasedReasonCodesList is passed unchanged to
 * Utils.setMagicalPrizeTimeInfo for magic pass rows.
 */
class CurrentPrizeHistoryAdapter(val context: Context,
                                 layoutRes: Int,
                                 data: List<CurrentPrize>,
                                 private val eStageTitle: String,
                                 private val facilityDao: FacilityDAO,
                                 private val timeBasedReasonCodesList: List<String>?,
                                 val currentPrizeHistoryAdapterListener: CurrentPrizeHistoryAdapterListener,
                                 val magicPassOnActionClickListener: OnActionClickListener,
                                 val analyticsHelper: AnalyticsHelper)
    : BaseAdapter<CurrentPrize>(context, layoutRes, data) {

    /**
     * Callbacks for the wallpaper and voucher destinations; magic pass redemption goes through
     * magicPassOnActionClickListener instead, by list position.
     */
    interface CurrentPrizeHistoryAdapterListener {
        /**
         * navigate to wallPaper page
         */
        fun navigateToWallPaperActivity(downloadUrl: String?, recordDate: String?)

        /**
         * navigate to Voucher page
         */
        fun navigateToVoucherActivity(detailData: VoucherDetail)
    }

    override fun convert(holder: BaseHolder, position: Int) {
        val itemLinearLayout = holder.getView(R.id.item_layout) as LinearLayout
        val titleLinearLayout = holder.getView(R.id.title_linear_layout) as LinearLayout
        val titleTextView = holder.getView(R.id.title_text_view) as TextView
        val dataTextView = holder.getView(R.id.data_text_view) as TextView
        val resultImage = holder.getView(R.id.result_image) as ImageView
        val wallPaperIcon = holder.getView(R.id.wall_paper_icon) as ImageView
        val placeHolderIcon = holder.getView(R.id.place_holder_icon) as ImageView
        val resultName = holder.getView(R.id.result_name) as TextView
        val winnerLinearLayout = holder.getView(R.id.winner_linear_layout) as LinearLayout
        val winnerTextView = holder.getView(R.id.winner_text_view) as TextView
        val bundleLinearLayout = holder.getView(R.id.bundle_linear_layout) as LinearLayout
        val partySizeTextView = holder.getView(R.id.party_size_text_view) as TextView
        val dateNameTextView = holder.getView(R.id.date_name_text_view) as TextView
        val magicalDateTextView = holder.getView(R.id.magical_date_text_view) as TextView
        val resultRedeem = holder.getView(R.id.result_redeem) as Button
        // Prize codes are compared ignoring case, so "single_magic_pass" also counts as a single
        // magic pass.
        val isSingleMagicPass = "SINGLE_MAGIC_PASS".equals(data[position].prizeCode, true)

        // Anything that is neither magic pass code, including E_STAGE rows, takes the voucher or
        // wallpaper layout with a single winner line.
        if (!isSingleMagicPass && !"BUNDLE_MAGIC_PASS".equals(data[position].prizeCode, true)) {
            winnerLinearLayout.visibility = View.VISIBLE
            bundleLinearLayout.visibility = View.GONE
            resultName.text = data[position].name
            // The vid is written into partySizeTextView, which sits inside the bundle layout
            // hidden just above.
            partySizeTextView.text = data[position].vid
            dateNameTextView.text = context.getString(R.string.harmony_valid_util)
            // Null and empty ticket names both fall back to the prefix string; a ticketName of
            // "Annual" gives "Annual " followed by the suffix from Utils.getVidSuffix.
            if ((data[position].ticketName?.length ?: 0) > 0) {
                winnerTextView.text = data[position].ticketName + " " + Utils.getVidSuffix(data[position].vid)
            } else {
                winnerTextView.text = context.getString(R.string.harmony_vid_prefix) + " " + Utils.getVidSuffix(data[position].vid)
            }

            // Only an online physical prize is treated as a wallpaper; a physical prize of any
            // other type falls into the redeem branches below.
            if ("Physical Prize".equals(data[position].prizeCategory, true) && "Online".equals(data[position].prizeType, true)) {
                val placeHolder = context.getDrawable(R.drawable.wallpaper_item_bg)
                // The literal "wallpaper" is passed where the other branches pass the prize icon
                // path.
                Utils.setScaledImage(context, itemLinearLayout, "wallpaper", resultImage, placeHolderIcon, placeHolder)
                wallPaperIcon.visibility = View.VISIBLE
                placeHolderIcon.visibility = View.GONE
                magicalDateTextView.text = Utils.getDate(context, data[position].endTime ?: "")
                resultRedeem.text = context.getString(R.string.harmony_download)
                // The download button is enabled whatever the status, unlike the redeem branches,
                // which go through setButtonStatus.
                resultRedeem.isEnabled = true
                resultRedeem.background = context.getDrawable(R.drawable.redeem_selector)
            } else {
                //offline
                if ("Offline".equals(data[position].prizeType, true)) {
                    // Offline prizes show their icon, end date and a redeem button driven by
                    // status.
                    val path = data[position].icon
                    val placeHolder = context.getDrawable(R.drawable.placeholder)
                    Utils.setScaledImage(context, itemLinearLayout, path, resultImage, placeHolderIcon, placeHolder)
                    wallPaperIcon.visibility = View.GONE
                    magicalDateTextView.text = Utils.getDate(context, data[position].endTime ?: "")
                    resultRedeem.text = context.getString(R.string.harmony_redeem)
                    setButtonStatus(data[position].status, resultRedeem)
                } else {//online
                    // Any prize type other than Offline, including null, lands here and is shown
                    // the same way as offline.
                    val path = data[position].icon
                    val placeHolder = context.getDrawable(R.drawable.placeholder)
                    Utils.setScaledImage(context, itemLinearLayout, path, resultImage, placeHolderIcon, placeHolder)
                    wallPaperIcon.visibility = View.GONE
                    magicalDateTextView.text = Utils.getDate(context, data[position].endTime ?: "")
                    resultRedeem.text = context.getString(R.string.harmony_redeem)
                    setButtonStatus(data[position].status, resultRedeem)
                }
            }
        } else {
            //magical
            val facility = facilityDao.fuzzyFindWithId(data[position].experiences!![0]?.facility)
            val placeHolder = context.getDrawable(R.drawable.place_holder_bg)
            Utils.setScaledImage(context, itemLinearLayout, facility?.detailImageUrl ?: "", resultImage, placeHolderIcon, placeHolder)
            // The facility id comes from the first experience, so magic pass rows need non-null,
            // non-empty experiences and partyGuests, or the !! and index access throw. When no
            // facility matches, the first guest's status in the data list is overwritten with
            // EXCEPTION before the button state is worked out, so the change stays for later binds
            // and clicks.
            if (facility == null) {
                //unknown facility: mark the first guest as an exception
                data[position].partyGuests!![0]?.status = "EXCEPTION"
            }
            wallPaperIcon.visibility = View.GONE
            resultName.text = facility?.name

            val size = data[position].partyGuests?.size
            // For more than one guest, the combined status starts from the first guest and becomes
            // BOOKED if any guest is booked, and canRedeem becomes true if any guest can redeem.
            // Guests [REDEEMED/false, BOOKED/true] give BOOKED and true. A null canRedeem on any
            // guest throws.
            if (size!! > 1) {
                winnerLinearLayout.visibility = View.GONE
                bundleLinearLayout.visibility = View.VISIBLE
                partySizeTextView.text = size.toString()
                var status = data[position].partyGuests!![0]?.status
                var canRedeem = data[position].partyGuests!![0]?.canRedeem
                for (i in 0 until data[position].partyGuests!!.size) {
                    if ("BOOKED".equals(data[position].partyGuests!![i]?.status, true)) {
                        status = "BOOKED"
                    }
                    if (data[position].partyGuests!![i]?.canRedeem!!) {
                        canRedeem = true
                    }
                }
                Utils.setButtonStates(context, resultRedeem, status, canRedeem)
            } else {
                // A single guest shows the ticket name, or the prefix, plus that guest's id
                // suffix; an empty guest list throws on index 0.
                winnerLinearLayout.visibility = View.VISIBLE
                bundleLinearLayout.visibility = View.GONE
                if (TextUtils.isEmpty(data[position].ticketName)) {
                    winnerTextView.text = context.getString(R.string.harmony_vid_prefix) + " " + Utils.getVidSuffix(data[position].partyGuests!![0].guestId)
                } else {
                    winnerTextView.text = data[position].ticketName + " " + Utils.getVidSuffix(data[position].partyGuests!![0].guestId)
                }
                Utils.setButtonStates(context, resultRedeem, data[position].partyGuests!![0].status, data[position].partyGuests!![0].canRedeem)
            }

            // The reason code and the start and end times go to Utils.setMagicalPrizeTimeInfo,
            // which fills both the date label and the date value; missing times are passed as
            // empty strings.
            val state = data[position].reason
            val startTime = data[position].startDateTime ?: ""
            val endTime = data[position].endDateTime ?: ""

            Utils.setMagicalPrizeTimeInfo(context, dateNameTextView, magicalDateTextView,
                    timeBasedReasonCodesList, state, startTime, endTime)

        }

        // The E_STAGE check comes first, so an E_STAGE title never uses the date header. A blank
        // eStageTitle falls back to fixed English text, and the title's left margin is cleared.
        if (data[position].isTitle && "E_STAGE".equals(data[position].prizeCode, true)) {
            if (TextUtils.isEmpty(eStageTitle)) {
                titleTextView.text = "E-stage Prize"
            } else {
                titleTextView.text = eStageTitle
            }
            val params = titleTextView.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = 0
            titleTextView.layoutParams = params
            titleLinearLayout.visibility = View.VISIBLE

        } else if (data[position].isTitle && ("SINGLE_MAGIC_PASS".equals(data[position].prizeCode, true) || "BUNDLE_MAGIC_PASS".equals(data[position].prizeCode, true))) {
            //pull the date from startTime
            setDateFormat(titleTextView, dataTextView, data[position].startDateTime)
            // Magic pass headers take their month from startDateTime, while other title rows use
            // recordDate, both through setDateFormat.
            titleLinearLayout.visibility = View.VISIBLE
        } else if (data[position].isTitle) {
            setDateFormat(titleTextView, dataTextView, data[position].recordDate)
            titleLinearLayout.visibility = View.VISIBLE
        } else {
            // Rows that are not titles hide the whole header block.
            titleLinearLayout.visibility = View.GONE
        }

        // A 1,500 ms debounce absorbs repeated taps. The listener captures position and reads
        // data[position] at click time. The wallpaper test runs before the prize code test, the
        // reverse of the order used when binding.
        resultRedeem.setOnClickListener(object : DebouncedOnClickListener(1_500) {
            override fun onDebouncedClick(v: View) {
                if ("Physical Prize".equals(data[position].prizeCategory, true) && "Online".equals(data[position].prizeType, true)) {
                    AnalyticsHelperUtils.sendLuckDrawRecordTrackAction("DownloadAutograph_CTA", false, "", Utils.getWallPaperAssetId(data[position].downloadUrl ?: ""), analyticsHelper);
                    currentPrizeHistoryAdapterListener.navigateToWallPaperActivity(data[position].downloadUrl, data[position].recordDate)
                } else if ("SINGLE_MAGIC_PASS".equals(data[position].prizeCode, ignoreCase = true) ||
                        "BUNDLE_MAGIC_PASS".equals(data[position].prizeCode, ignoreCase = true)) {
                    // The product string is built from the first experience's facility id and the
                    // guest count; a bundle of 3 guests passes 3.
                    val productIds = AnalyticsHelperUtils.generateProductString(data[position].experiences!![0]?.facility ?: "", data[position].partyGuests!!.size)
                    AnalyticsHelperUtils.sendLuckDrawRecordTrackAction("RedeemSurprise_CTA", true, productIds, "", analyticsHelper)
                    magicPassOnActionClickListener.onRedeemClick(position)
                } else {
                    val productIds = AnalyticsHelperUtils.generateProductString(data[position].sku ?: "", 1)
                    AnalyticsHelperUtils.sendLuckDrawRecordTrackAction("RedeemSurprise_CTA", true, productIds, "", analyticsHelper)
                    val detailData = VoucherDetail(data[position].name, data[position].largeImage)
                    // ticketName is copied from the text already shown in winnerTextView, so it
                    // carries the same prefix or ticket name plus vid suffix that the row
                    // displays.
                    detailData.ticketName = winnerTextView.text?.toString() ?: ""
                    detailData.inDate = Utils.getDate(context, data[position].endTime ?: "")
                    detailData.ticketId = data[position].vid ?: ""
                    detailData.setTermTitle(data[position].termTitle ?: "")
                    detailData.term = data[position].term ?: ""
                    detailData.sku = data[position].sku ?: ""
                    currentPrizeHistoryAdapterListener.navigateToVoucherActivity(detailData)
                }
            }
        })
    }

    /**
     * Sets the header label to the fixed date-format string and puts the month derived from
     * submitDate, which may be null, into dataTextView.
     */
    private fun setDateFormat(titleTextView: TextView, dataTextView: TextView, submitDate: String?) {
        titleTextView.text = context.getString(R.string.harmony_title_date_format)
        dataTextView.text = Utils.getMonth(context, submitDate)
    }

    /**
     * BOOKED is redeemable, REDEEMED shows as redeemed, and any other value, such as EXCEPTION,
     * shows as expired and disabled. Matching uses toUpperCase in the default locale, and a null
     * status throws.
     */
    private fun setButtonStatus(status: String?, resultRedeem: Button) {
        when (status!!.toUpperCase()) {
            "BOOKED" -> {
                resultRedeem.text = context.getString(R.string.harmony_redeem)
                resultRedeem.isEnabled = true
                resultRedeem.background = context.getDrawable(R.drawable.redeem_selector)
            }
            "REDEEMED" -> {
                resultRedeem.text = context.getString(R.string.harmony_redeemed)
                resultRedeem.isEnabled = false
                resultRedeem.background = context.getDrawable(R.drawable.redeemed_button_bg)
            }
            else -> {
                resultRedeem.text = context.getString(R.string.harmony_expired)
                resultRedeem.isEnabled = false
                resultRedeem.background = context.getDrawable(R.drawable.redeemed_button_bg)
            }
        }
    }
}
