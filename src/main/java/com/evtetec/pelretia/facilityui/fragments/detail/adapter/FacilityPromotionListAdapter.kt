/*
 * Binds each row of a promotion list: each ProcessedData entry holds a list of Premium items, and
 * only the first one is shown. convert fills in the title text, then hands off to initPriceView
 * and initBackgroundResource. initPriceView asks isSoldOutStatus first, then picks a price format
 * by dataType. The divider and the background both depend on where the row sits among itemCount
 * rows.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.adapter

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.model.Premium
import com.evtetec.pelretia.facilityui.model.PriceModel
import com.evtetec.pelretia.facilityui.model.ProcessedData
import com.evtetec.pelretia.facilityui.model.ProcessedData.ProcessedDataType.DPAContent
import com.evtetec.pelretia.facilityui.model.ProcessedData.ProcessedDataType.ThemeParkContent
import com.evtetec.pelretia.facilityui.views.FinderPriceView
import com.google.android.material.textview.MaterialTextView

/**
 * The constructor forces context with !!, so passing null throws a NullPointerException.
 */
class FacilityPromotionListAdapter(context: Context?,
                                   layoutId: Int,
                                   data: List<ProcessedData>)
    : FacilityBaseAdapter<ProcessedData>(context!!, layoutId, data) {

    override fun convert(holderFacility: FacilityBaseHolder, position: Int) {
        val itemView = holderFacility.itemView
        // This is an unchecked cast to a Premium list. The list needs at least one item, since
        // only index 0 is read and an empty list throws.
        val datas = data[position].data as MutableList<Premium>
        val premium = datas[0]
        val description = premium.description
        val dpaHintText: MaterialTextView = itemView.findViewById(R.id.dpaHintText)
        dpaHintText.text = description?.title?.text

        val finderPriceView: FinderPriceView = itemView.findViewById(R.id.finderPriceView)
        initPriceView(finderPriceView, data[position], premium)

        val dividerView: View = itemView.findViewById(R.id.dividerView)
        // With 3 rows, positions 0 and 1 show the divider and position 2 hides it.
        dividerView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE

        val dapSubItemView: ConstraintLayout = itemView.findViewById(R.id.dapSubItemView)
        initBackgroundResource(position, dapSubItemView)
    }

    /**
     * With itemCount 3, position 0 gets the top drawable, 1 gets white and 2 gets the bottom
     * drawable. With itemCount 1, position 0 first takes the top branch and is then overwritten by
     * the single-item drawable, so that check must run after the when.
     */
    private fun initBackgroundResource(position: Int, dapSubItemView: ConstraintLayout) {
        when (position) {
            0 -> dapSubItemView.setBackgroundResource(R.drawable.finder_detail_promotion_list_item_top_bg)
            itemCount - 1 -> dapSubItemView.setBackgroundResource(R.drawable.finder_detail_promotion_list_item_bottom_bg)
            else -> dapSubItemView.setBackgroundResource(R.color.white)
        }
        if (itemCount == 1) {
            dapSubItemView.setBackgroundResource(R.drawable.finder_detail_promotion_list_bg)
        }
    }

    private fun initPriceView(priceView: FinderPriceView, data: ProcessedData, premium: Premium) {
        // Sold-out is checked first, so a DPA item with no stock shows the label instead of its
        // price.
        if (isSoldOutStatus(data, premium)) {
            priceView.setSoldOutStatus(priceView.context.getString(R.string.finder_detail_dpa_sold_out_status_status))
        } else if (DPAContent == data.dataType) {
            val priceModel = PriceModel(premium.price, priceView.context.getString(R.string.rmb_symbol), priceView.context
                    .getString(R.string.finder_detail_per_person), false)
            priceView.setPriceModel(priceModel)
        } else if (ThemeParkContent == data.dataType) {
            val priceModel = PriceModel(premium.price, priceView.context.getString(R.string.rmb_symbol), "", true)
            priceView.setPriceModel(priceModel)
        }
    }

    private fun isSoldOutStatus(data: ProcessedData, premium: Premium): Boolean {
        // Only DPAContent items can be sold out, and any availableCount of 0 or below counts.
        return data.dataType == DPAContent && premium.availableCount <= 0
    }


}
