/*
 * Shows premium bundles as swipeable pages, one page per bundle in the list, with the page count
 * taken from the list size. For each page, instantiateItem inflates a layout and fills its
 * expanded list through a PremiumBundleGroupListViewAdapter built from the whole list plus the
 * page position. It also sets up a select button that shows the bundle's price and reports that
 * bundle to the listener. The inflated layout itself is the key object returned for the page, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.views.FullyExpandedListView
import com.evtetec.pelretia.fastpassui.views.AvenirTextView
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumEntertainmentBundleSelectListener
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils

class PremiumBundleViewPagerAdapter(private var context: Context,
                                    private var shdrPremiumBundleList: List<SHDRPremiumBundle>?,
                                    private var facilityDAO: FacilityDAO,
                                    private var facilityTypeContainer: FacilityTypeContainer,
                                    private var time: Time,
                                    private var actions: SHDRPremiumBundelDetailExperienceAdapter.DetailExperienceAdapterActions?,
                                    private var waitTimesEvent: WaitTimesEvent?,
                                    private var setting: PremierAccessSetting,
                                    val premiumEntertainmentBundleSelectListener: PremiumEntertainmentBundleSelectListener?,
                                    private var analyticsHelper: SHDRFastPassAnalyticsHelper,
                                    private var shdrPremiumReviewAndPurcharUtils: SHDRPremiumReviewAndPurcharUtils,
                                    private var park: String


) : PagerAdapter() {


    /**
     * A null list counts as zero pages, so the pager shows nothing and never calls
     * instantiateItem.
     */
    override fun getCount()  : Int  = shdrPremiumBundleList?.size?:0

    /**
     * Returns null only when the whole list is null; a position outside a non-null list throws
     * rather than returning null.
     */
    fun getPointPerformance(position: Int): SHDRPremiumBundle ?  = shdrPremiumBundleList?.get(position)



    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the inflated layout as the
        // page key.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(container.context).inflate(R.layout.bundle_group_performance_view, container, false)
        // The nested adapter gets the full list and the position rather than a single bundle, so
        // it picks out this page's bundle itself.
        val sHDRPremiumBundleGroupListViewAdapter = PremiumBundleGroupListViewAdapter(context, shdrPremiumBundleList, position, facilityDAO, facilityTypeContainer, time, actions, waitTimesEvent, setting, analyticsHelper, shdrPremiumReviewAndPurcharUtils,park)
        val performanceFullyExpandedListView = layout.findViewById<View>(R.id.performanceFullyExpandedListView) as FullyExpandedListView
        performanceFullyExpandedListView.setAdapter(sHDRPremiumBundleGroupListViewAdapter)
        val selectAvenirTextView = layout.findViewById<AvenirTextView>(R.id.selectAvenirTextView)
        val bundle = shdrPremiumBundleList?.get(position)

        // Selection is allowed only when availability is strictly above the inventory buffer. For
        // example, with 5 available and a buffer of 3 the button is enabled, but at 3 it is
        // disabled. A missing bundle or count is treated as 0.
        selectAvenirTextView.isEnabled = (bundle?.availableCount ?: 0) > setting.entertainmentInventoryBuff

        // The currency symbol is joined directly to the subtotal value. Its length later bounds
        // the bold span.
        val format = context.resources.getString(R.string.rmb_symbol) + "${bundle?.pricing?.subtotal?.get()?.value}"
        // Price part is shown in bold, followed by the "per person" label
        val text = SpannableString(format + "  " + context.resources.getString(R.string.premium_per_person))
        // Only the symbol and amount are bolded; the two spaces and the per-person label after
        // them keep the normal style.
        text.setSpan(StyleSpan(Typeface.BOLD), 0, format.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        selectAvenirTextView.text = text
        selectAvenirTextView.setOnClickListener {
            // The bundle is looked up again when the click happens instead of reusing the captured
            // bundle, so the listener receives whatever the list holds at this position at that
            // moment.
            premiumEntertainmentBundleSelectListener?.entertainmentBundleSelected(getPointPerformance(position))
        }
        // The page has to be attached to the container before it is returned, because the pager
        // only tracks the returned object.
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The page key is the layout view itself, so it can be cast back and detached directly.
        container.removeView(obj as View)
    }

}
