/*
 * Binds a list of past prize records to rows and makes each row's button open either a wallpaper
 * download screen or a voucher screen. For each row, convert reads data[position] and fills the
 * text views. It then picks one of two layouts: prizes whose category is "Physical Prize" and
 * whose type is "Online" get the wallpaper look and a download button; every other prize gets its
 * icon and a button whose state follows the record's status. Only the first row shows a date
 * header, taken from data[0]. The click listener checks the same category and type to choose which
 * screen to open.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.pelretia.aligator.Navigator
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.service.model.PastPrizeResult
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail
import com.evtetec.pelretia.harmony_ui.ui.activities.VoucherActivity
import com.evtetec.pelretia.harmony_ui.ui.activities.WallPaperActivity
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

/**
 * context supplies strings, drawables and intents; navigator launches the next screen;
 * analyticsHelper is passed through to the download tracking call.
 */
class GeneralPastAdapter(
    val context: Context,
    layoutRes: Int,
    data: List<PastPrizeResult>,
    val navigator: Navigator,
    val analyticsHelper: AnalyticsHelper
) :
    BaseAdapter<PastPrizeResult>(context, layoutRes, data) {

    override fun convert(holder: BaseHolder, position: Int) {
        val itemLayout = holder.getView<LinearLayout>(R.id.item_layout)
        val titleLinearLayout =
            holder.getView<LinearLayout>(R.id.title_linear_layout)
        val titleTextView = holder.getView<TextView>(R.id.title_text_view)
        val dataTextView = holder.getView<TextView>(R.id.data_text_view)
        val resultImage = holder.getView<ImageView>(R.id.result_image)
        val iconImageView = holder.getView<ImageView>(R.id.wall_paper_icon)
        val placeHolderIcon = holder.getView<ImageView>(R.id.place_holder_icon)
        val resultName = holder.getView<TextView>(R.id.result_name)
        val winnerTextView = holder.getView<TextView>(R.id.winner_text_view)
        val bundleLinearLayout = holder.getView<LinearLayout>(R.id.bundle_linear_layout)
        val sizeTextView = holder.getView<TextView>(R.id.party_size_text_view)
        val validDateTextView = holder.getView<TextView>(R.id.valid_date_text_view)
        val redeemBtn = holder.getView<Button>(R.id.result_redeem)

        resultName.text = data[position]?.name

        bundleLinearLayout.visibility = View.GONE
        // TextUtils.isEmpty is true for both null and "", so a missing ticket name falls back to
        // the prefix string. With ticketName "Gold" the text is "Gold " followed by
        // Utils.getVidSuffix(vid).
        winnerTextView.text =
            if (TextUtils.isEmpty(data[position]?.ticketName)) context.getString(R.string.harmony_vid_prefix) + " " + Utils.getVidSuffix(
                data[position]?.vid
            ) else data[position]?.ticketName + " " + Utils.getVidSuffix(data[position]?.vid)
        // Shows the whole vid, while the winner line above shows only its suffix.
        sizeTextView.text = data[position]?.vid

        // Both matches ignore case, and a null category or type fails the match, so such records
        // take the voucher branch below.
        if ("Physical Prize".equals(data[position]?.prizeCategory, ignoreCase = true)
            && "Online".equals(data[position]?.prizeType, ignoreCase = true)
        ) {
            // In this branch the literal "wallpaper" and the wallpaper background are passed
            // instead of the item's iconUrl.
            Utils.setScaledImage(
                context,
                itemLayout,
                "wallpaper",
                resultImage,
                placeHolderIcon,
                context.getDrawable(R.drawable.wallpaper_item_bg)
            )
            iconImageView.visibility = View.VISIBLE

            placeHolderIcon.visibility = View.GONE

            // A null endTime is formatted as "", the same fallback the voucher branch and the
            // click handler use.
            validDateTextView.text = Utils.getDate(context, data[position]?.endTime ?: "")

            redeemBtn.text = context.getString(R.string.harmony_download)
            redeemBtn.isEnabled = true
            redeemBtn.background = context.getDrawable(R.drawable.redeem_selector)

        } else {
            Utils.setScaledImage(
                context,
                itemLayout,
                data[position].iconUrl,
                resultImage,
                placeHolderIcon,
                context.getDrawable(R.drawable.place_holder_bg)
            )
            iconImageView.visibility = View.GONE
            validDateTextView.text = Utils.getDate(context, data[position]?.endTime ?: "")
            redeemBtn.background = context.getDrawable(R.drawable.redeemed_button_bg)

            // Status is upper-cased, so "booked" matches "BOOKED". A null status becomes "" and
            // falls to the else case.
            when (data[position]?.status?.toUpperCase() ?: "") {
                "BOOKED" -> {
                    redeemBtn.text = context.getString(R.string.harmony_redeem)
                    redeemBtn.isEnabled = true
                    redeemBtn.background = context.getDrawable(R.drawable.redeem_selector)
                }
                "REDEEMED" -> {
                    redeemBtn.text = context.getString(R.string.harmony_redeemed)
                    redeemBtn.isEnabled = false
                    redeemBtn.background = context.getDrawable(R.drawable.redeemed_button_bg)
                }
                "EXPIRED" -> {
                    redeemBtn.text = context.getString(R.string.harmony_expired)
                    redeemBtn.isEnabled = false
                    redeemBtn.background = context.getDrawable(R.drawable.redeemed_button_bg)
                }
                else -> {
                    redeemBtn.text = context.getString(R.string.harmony_expired)
                    redeemBtn.isEnabled = false
                    redeemBtn.background = context.getDrawable(R.drawable.redeemed_button_bg)
                }
            }
        }


        // Both position-0 cases do the same thing. Row 0 always shows the header, built from
        // data[0].recordDate, and every other row hides it.
        if (position == 0
            && "Physical Prize".equals(data[position]?.prizeCategory, ignoreCase = true)
        ) {
            titleLinearLayout.visibility = View.VISIBLE
            setDateFormat(titleTextView, dataTextView, data[0]?.recordDate)
        } else if (position == 0) {
            titleLinearLayout.visibility = View.VISIBLE
            setDateFormat(titleTextView, dataTextView, data[0]?.recordDate)
        } else {
            titleLinearLayout.visibility = View.GONE
        }

        // Passes 1500L to DebouncedOnClickListener. The handler reads data[position] when the tap
        // happens, not at bind time, so it uses whatever the list holds at that moment.
        redeemBtn.setOnClickListener(object : DebouncedOnClickListener(1500L) {
            override fun onDebouncedClick(v: View) {
                // Uses the same category and type test as the binding code, so the action matches
                // the button's label.
                if ("Physical Prize".equals(
                        data[position]?.prizeCategory,
                        ignoreCase = true
                    ) && "Online".equals(data[position]?.prizeType, ignoreCase = true)
                ) {
                    // Sends tracking before navigating. The asset id comes from downloadUrl, or
                    // from "" when downloadUrl is null.
                    AnalyticsHelperUtils.sendLuckDrawPastTrackAction(
                        "DownloadAutograph_CTA",
                        Utils.getWallPaperAssetId(data[position]?.downloadUrl ?: ""),
                        analyticsHelper
                    )
                    navigator.to(
                        WallPaperActivity.createIntent(
                            context,
                            data[position]?.downloadUrl,
                            data[position]?.recordDate
                        )
                    ).navigate()
                } else {
                    // Null name or largeImageUrl become "" so VoucherDetail always gets non-null
                    // strings.
                    val voucherDetail = VoucherDetail(
                        data[position]?.name ?: "",
                        data[position]?.largeImageUrl ?: ""
                    )
                    // Reads the text already shown in winnerTextView, so the voucher gets the
                    // prefixed or suffixed form built at bind time, not the raw ticketName.
                    voucherDetail.ticketName =
                        winnerTextView.text?.toString() ?: ""
                    // Formats the date the same way as validDateTextView, so the voucher screen
                    // and the row show the same date.
                    voucherDetail.inDate =
                        Utils.getDate(context, data[position]?.endTime ?: "")

                    voucherDetail.ticketId =
                        data[position]?.vid ?: ""
                    voucherDetail.setTermTitle(
                        data[position]?.termTitle ?: "")
                    voucherDetail.term = data[position]?.term ?: ""
                    voucherDetail.sku = data[position]?.sku ?: ""
                    navigator.to(VoucherActivity.createIntent(context, voucherDetail)).navigate()
                }
            }

        })
    }

    /**
     * Puts the weekday text for recordDate into the title view and the month text into the data
     * view. recordDate may be null and is passed as it is.
     */
    private fun setDateFormat(
        titleTextView: TextView,
        dataTextView: TextView,
        recordDate: String?
    ) {
        titleTextView.text = Utils.getWeek(context, recordDate)
        dataTextView.text = Utils.getMonth(context, recordDate)
    }
}
