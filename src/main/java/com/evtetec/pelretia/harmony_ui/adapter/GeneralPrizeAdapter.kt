/*
 * Turns each ComplexPrize in a list into a row that shows either a wallpaper download or a
 * redeemable voucher, and hands button taps off to a listener. convert looks up the row's views by
 * id and fills in the name and winner text. It then picks the image, button state and valid-until
 * date from the prize's category, type and status. The click handler reads the same list position
 * again when tapped, sends an analytics action, and then either passes the download URL on or
 * builds a VoucherDetail. Starting screens is left to the GeneralPrizeAdapterListener implementer.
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
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.service.model.ComplexPrize
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

/**
 * The context supplies strings and drawables, and analyticsHelper is passed through to every
 * tracking call made from the button.
 */
class GeneralPrizeAdapter(val context: Context, layoutId: Int, data: List<ComplexPrize>, val generalAdapterListener: GeneralPrizeAdapterListener, val analyticsHelper: AnalyticsHelper) : BaseAdapter<ComplexPrize>(context, layoutId, data) {

    /**
     * Any status other than EXPIRED, REDEEMED or BOOKED skips the when block, so the button's
     * text, enabled flag and background are not set for that row.
     */
    override fun convert(holder: BaseHolder, position: Int) {

        val linearLayout = holder.getView(R.id.item_layout) as LinearLayout
        val resultImage = holder.getView(R.id.result_image) as ImageView
        val wallPaperIcon = holder.getView(R.id.wall_paper_icon) as ImageView
        val placeHolderIcon = holder.getView(R.id.place_holder_icon) as ImageView
        val resultName = holder.getView(R.id.result_name) as TextView
        val winnerTextView = holder.getView(R.id.winner_text_view) as TextView
        val result_vid = holder.getView(R.id.result_vid) as TextView
        val validdateTextView = holder.getView(R.id.valid_date_text_view) as TextView
        val resultRedeem = holder.getView(R.id.result_redeem) as Button
        resultName.text = data[position]?.name
        // A null or empty ticketName uses the resource prefix instead, so the row reads "<prefix>
        // <vid suffix>" rather than "null <vid suffix>".
        if (TextUtils.isEmpty(data[position]?.ticketName)) {
            winnerTextView.text = context.getString(R.string.harmony_vid_prefix) + " " + Utils.getVidSuffix(data[position]?.vid)
        } else {
            winnerTextView.text = data[position]?.ticketName + " " + Utils.getVidSuffix(data[position]?.vid)
        }
        // The vid is kept in a text view that is never shown.
        result_vid.visibility = View.GONE
        result_vid.text = data[position]?.vid
        // Both checks ignore case, so "physical prize" with "ONLINE" counts as a wallpaper, while
        // "Physical Prize" with "Offline" falls to the voucher branch; the click handler repeats
        // this test so the button's action matches what the row shows.
        if ("Physical Prize".equals(data[position]?.prizeCategory, ignoreCase = true) && "Online".equals(data[position]?.prizeType, ignoreCase = true)) {
            val defaultResourceId = context.getDrawable(R.drawable.wallpaper_item_bg)
            // The fixed string "wallpaper" is passed where the voucher branch passes iconUrl, with
            // the wallpaper background as the default image.
            Utils.setScaledImage(context, linearLayout, "wallpaper", resultImage, placeHolderIcon, defaultResourceId)
            wallPaperIcon.visibility = View.VISIBLE
            placeHolderIcon.visibility = View.GONE
            // Wallpaper rows always get an enabled download button, whatever their status.
            resultRedeem.text = context.getString(R.string.harmony_download)
            resultRedeem.isEnabled = true
            resultRedeem.background = context.getDrawable(R.drawable.redeem_selector)
            val endTime = data[position]?.endTime ?: ""
            validdateTextView.text = Utils.getDate(context, endTime)
        } else {
            val url = data[position].iconUrl
            val defaultResourceId = context.getDrawable(R.drawable.place_holder_bg)
            Utils.setScaledImage(context, linearLayout, url, resultImage, placeHolderIcon, defaultResourceId)
            wallPaperIcon.visibility = View.GONE
            // Status is uppercased so "redeemed" and "Redeemed" match the same branch, and a null
            // status becomes "", which matches none.
            when (data[position]?.status?.toUpperCase() ?: "") {
                "EXPIRED" -> {
                    resultRedeem.text = context.getString(R.string.harmony_expired)
                    resultRedeem.isEnabled = false
                    resultRedeem.background = context.getDrawable(R.drawable.redeemed_button_bg)
                }
                "REDEEMED" -> {
                    resultRedeem.text = context.getString(R.string.harmony_redeemed)
                    resultRedeem.isEnabled = false
                    resultRedeem.background = context.getDrawable(R.drawable.redeemed_button_bg)
                }
                "BOOKED" -> {
                    resultRedeem.text = context.getString(R.string.harmony_redeem)
                    resultRedeem.isEnabled = true
                    resultRedeem.background = context.getDrawable(R.drawable.redeem_selector)
                }
            }
            // A missing endTime is formatted from an empty string, just as in the wallpaper
            // branch.
            validdateTextView.text = Utils.getDate(context, data[position]?.endTime ?: "")
        }

        //setResultRedeemClickListener
        resultRedeem.setOnClickListener(object : DebouncedOnClickListener(1500) {
            // data[position] is read when the button is tapped, not when the row was bound, so the
            // list's contents at that moment decide the action.
            override fun onDebouncedClick(view: View) {
                if ("Physical Prize".equals(data[position]?.prizeCategory, ignoreCase = true) && "Online".equals(data[position]?.prizeType, ignoreCase = true)) {

                    // A null downloadUrl becomes an empty string before the asset id is taken from
                    // it.
                    val assetId = Utils.getWallPaperAssetId(data[position]?.downloadUrl
                            ?: "")
                    AnalyticsHelperUtils.sendLuckDrawResultTrackAction("DownloadAutograph_CTA", false, true, assetId, analyticsHelper)

                    generalAdapterListener.navigateToWallPaperActivity(data[position]?.downloadUrl, data[position]?.recordDate)
                } else {
                    //redeem button
                    val productId = AnalyticsHelperUtils.generateProductString(data[position]?.sku
                            ?: "", 1)
                    AnalyticsHelperUtils.sendLuckDrawResultTrackAction("RedeemSurprise_CTA", true, false, productId, analyticsHelper)
                    val voucherDetail = VoucherDetail(data[position]?.name
                            ?: "", data[position]?.largeImageUrl ?: "")
                    // The ticket name is copied from the displayed winner text, so it already
                    // carries the prefix or ticketName plus the vid suffix built during binding.
                    voucherDetail.ticketName = winnerTextView.text?.toString() ?: ""
                    voucherDetail.inDate = Utils.getDate(context, data[position]?.endTime
                            ?: "")
                    voucherDetail.ticketId = data[position]?.vid ?: ""
                    voucherDetail.setTermTitle(data[position]?.termTitle ?: "")
                    voucherDetail.term = data[position]?.term ?: ""
                    voucherDetail.sku = data[position]?.sku ?: ""
                    generalAdapterListener.navigateToVoucherActivity(voucherDetail)
                }
            }
        })

    }

    /**
     * The adapter never opens a screen itself: the implementer receives either the wallpaper's URL
     * and record date, both possibly null, or a filled VoucherDetail.
     */
    interface GeneralPrizeAdapterListener {
        fun navigateToWallPaperActivity(downloadUrl: String?, recordDate: String?)
        fun navigateToVoucherActivity(detailData: VoucherDetail)
    }
}
