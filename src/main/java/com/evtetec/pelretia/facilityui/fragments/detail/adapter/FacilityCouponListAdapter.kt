/*
 * Fills each coupon row in a list of CouponDTOs. The title comes from the marketing title, the
 * subtitle from the product label, and the subtitle is shown only while the title fits on one
 * line. The row also sets up the price view, collects tag labels into a flow layout, loads the
 * main picture with Glide, and shows a spacing view under every row except the last.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.evtetec.pelretia.facility.dto.CouponDTO
import com.evtetec.pelretia.facility.model.CouponLabelDetail
import com.evtetec.pelretia.facility.model.CouponTagGroup
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.views.CouponPriceView
import com.evtetec.pelretia.support.views.RoundedCornerImageView
import com.evtetec.pelretia.support.widget.TextFlowLayout
import com.google.android.material.textview.MaterialTextView

class FacilityCouponListAdapter(
    context: Context?,
    @LayoutRes layoutId: Int,
    data: List<CouponDTO>
) : FacilityBaseAdapter<CouponDTO>(context!!, layoutId, data) {

    override fun convert(holderFacility: FacilityBaseHolder, position: Int) {
        val coupon = data[position]
        holderFacility.itemView.apply {
            val titleTextView = findViewById<MaterialTextView>(R.id.titleTextView)
            val subTextView = findViewById<MaterialTextView>(R.id.subTextView)
            if (coupon.descriptions != null) {
                // The title is set only when the marketing title exists and its text is non-empty.
                coupon.descriptions!!.marketingTitle?.let {
                    if (!TextUtils.isEmpty(it.text)) {
                        titleTextView.text = coupon.descriptions!!.marketingTitle!!.text
                    }
                }
            }
            // The subtitle is hidden once the title wraps past a single line.
            titleTextView.post {
                // This runs inside post so the title has been laid out first, because before
                // layout a TextView's lineCount is zero and the subtitle would always show.
                findViewById<MaterialTextView>(R.id.subTextView).isVisible =
                    findViewById<MaterialTextView>(R.id.titleTextView).lineCount <= 1
            }
            // A missing description or product label sets the subtitle to null, which clears it.
            subTextView.text = coupon.descriptions?.productLabel?.text
            val priceView = findViewById<CouponPriceView>(R.id.priceView)
            // An empty price string still goes to initPriceView, but the visibility check below
            // hides the view; for example, a price of "" is passed in and the view is then hidden.
            if (coupon.price != null) {
                priceView.initPriceView(coupon.price!!)
            }
            priceView.isVisible =
                coupon.price != null && !TextUtils.isEmpty(coupon.price)
            val textFlowLayout = findViewById<TextFlowLayout>(R.id.textFlowLayout)
            initTag(coupon, textFlowLayout)
            // The picture is loaded only when a main-picture description exists, and its text is
            // used as the Glide source.
            if (coupon.descriptions != null && coupon.descriptions!!.productMainPicture != null) {

                findViewById<RoundedCornerImageView>(R.id.imageView).apply {
                    cornerRadius = 8
                    Glide.with(context)
                        .load(coupon.descriptions!!.productMainPicture!!.text)
                        .into(this)
                }
            }
            // Example: with 3 coupons, positions 0 and 1 show the spacing view and position 2
            // hides it.
            findViewById<View>(R.id.spacingView).isVisible = !(position == itemCount - 1)
        }
    }

    /**
     * With no tag groups, the flow layout is hidden and left unfilled.
     */
    private fun initTag(coupon: CouponDTO, textFlowLayout: TextFlowLayout) {
        val tagGroups: List<CouponTagGroup> = coupon.tagGroups
        textFlowLayout.isVisible = tagGroups.isNotEmpty()
        if (tagGroups.isEmpty()) {
            return
        }
        val data: MutableList<String> = ArrayList()
        for (i in tagGroups.indices) {
            // Groups with null names or a null tagLabel are skipped; for example, 3 groups where
            // one has null names give 2 labels.
            if (tagGroups[i].names != null && tagGroups[i].names!!.tagLabel != null) {
                val couponLabelDetail: CouponLabelDetail = tagGroups[i].names!!.tagLabel!!
                data.add(couponLabelDetail.text)
            }
        }
        textFlowLayout.apply {
            subTextColor = R.color.finder_coupon_tag
            subTextSize = 12f
            setSubViewBackgroundResource(R.drawable.finder_detail_coupon_tag_drawable)
            initData(data)
        }
    }
}
