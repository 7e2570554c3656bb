/*
 * Wires the three links of the legal card: each text view in LegalCardCompositeCellView gets a
 * click listener that builds a deeplink route to a URL taken from string resources and hands it to
 * handleClickAndTrackEvents from BaseCompositeCellWrapper. The card style sets every default
 * margin to zero, so the card has no default spacing around it.
 */
package com.evtetec.pelretia.tangram_ui.legalCard

import android.widget.TextView

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper

class LegalCardCompositeCell : BaseCompositeCellWrapper<LegalCardCompositeCellView>() {

    override fun initWrapperView(wrapperView: LegalCardCompositeCellView, cardData: SegmentBean) {
        // These ids must exist in the inflated view_hook_legal_card layout, because the results
        // are used without a null check.
        val licenseRecordTextView = wrapperView.findViewById<TextView>(R.id.licenseRecordTextView)
        val publicInternetTextView = wrapperView.findViewById<TextView>(R.id.public_internet_record_text_view)
        val commerceLicenseTextView = wrapperView.findViewById<TextView>(R.id.e_commerce_license_text_view)

        licenseRecordTextView.setOnClickListener {
            // A fresh BaseData is built on every click with only its router set, and the URL is
            // read from resources at click time.
            val data = BaseData().also {
                it.router = RouteData().apply {
                    method = "deeplink"
                    originalPath = wrapperView.resources.getString(R.string.icp_record_url)
                }
            }
            handleClickAndTrackEvents(licenseRecordTextView, data)
        }

        publicInternetTextView.setOnClickListener {
            val data = BaseData().also {
                it.router = RouteData().apply {
                    method = "deeplink"
                    originalPath = wrapperView.resources.getString(R.string.public_internet_record_url)
                }
            }
            handleClickAndTrackEvents(publicInternetTextView, data)
        }

        commerceLicenseTextView.setOnClickListener {
            val data = BaseData().also {
                it.router = RouteData().apply {
                    method = "deeplink"
                    originalPath = wrapperView.resources.getString(R.string.e_commerce_license_url)
                }
            }
            handleClickAndTrackEvents(commerceLicenseTextView, data)
        }
    }

    override fun getCardStyle(): Style {
        return LegalCardCellStyle()
    }

    /**
     * Only the default margins differ from Style; parseWith adds nothing beyond the base parsing.
     */
    private class LegalCardCellStyle : Style() {

        override val defaultMarginTop = 0.0
        override val defaultMarginLeft = 0.0
        override val defaultMarginRight = 0.0
        override val defaultMarginBottom = 0.0

        override fun parseWith(style: SimpleStyle?) {
            super.parseWith(style)
        }
    }
}
