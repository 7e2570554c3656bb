/*
 * Delegate adapter that renders one RecyclerView row holding a horizontally paged carousel of
 * premium bundles. At construction it filters the incoming bundle list through
 * SHDRPremiumDetailUtils, using an inventory buffer derived from the PremierAccessSetting. Each
 * bind then builds a PremiumBundleViewPagerAdapter over that filtered list. Pager side margins are
 * reset so the first, last and middle pages get different edge spacing. Each time a swipe settles,
 * the visible bundle is reported to analytics as a ViewedDPASet action.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.fastpassui.views.AutoHeightViewPager
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumEntertainmentBundleSelectListener
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer
import com.evtetec.pelretia.shdr.fastpass_lib.utils.InventoryManagementUtils
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils

class PremiumBundleAdapter(private val context: Context,
                           private val shdrPremiumBundleList: List<SHDRPremiumBundle>?,
                           private val facilityDAO: FacilityDAO,
                           private val facilityTypeContainer: FacilityTypeContainer,
                           private val time: Time,
                           private val waitTimesEvent: WaitTimesEvent?,
                           private val actions: SHDRPremiumBundelDetailExperienceAdapter.DetailExperienceAdapterActions?,
                           private val setting: PremierAccessSetting,
                           private val premiumEntertainmentBundleSelectListener: PremiumEntertainmentBundleSelectListener?,
                           private val analyticsHelper: SHDRFastPassAnalyticsHelper,
                           private val shdrPremiumReviewAndPurcharUtils: SHDRPremiumReviewAndPurcharUtils,
                           private val park: String
) : DelegateAdapter<PremiumBundleAdapter.SHDRPremiumBundelPerformanceHolder, PremiumBundleAdapter.BundleGroupPerformanceType> {
    /**
     * Computed once in init and reused by every bind, so later changes to the setting are not
     * reflected. Nullable; getProcessDataSize counts null as zero.
     */
    val showPremiumBundleList: List<SHDRPremiumBundle>?

    init {
        // The buffer is derived from the same raw list and setting, then passed alongside that
        // list to pick the bundles that are shown.
        this.showPremiumBundleList = SHDRPremiumDetailUtils.getAvailableEntertainmentBundleList(shdrPremiumBundleList,
                SHDRPremiumDetailUtils.getInventoryBuff(setting, this.shdrPremiumBundleList))
    }

    /**
     * Inflated with attachToRoot false so the RecyclerView can attach the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): SHDRPremiumBundelPerformanceHolder {
        val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.performance_group, parent, false)
        return SHDRPremiumBundelPerformanceHolder(view)
    }

    override fun onBindViewHolder(holder: SHDRPremiumBundelPerformanceHolder?, item: BundleGroupPerformanceType?) {
        // Keeps up to MAX_PREPARE_PAGE_NUMBER pages built on each side of the current one.
        holder?.viewPager?.offscreenPageLimit = InventoryManagementUtils.MAX_PREPARE_PAGE_NUMBER
        // Gap between adjacent pages in pixels, truncated from the margin_xsmall dimension.
        holder?.viewPager?.pageMargin = context.getResources().getDimension(R.dimen.margin_xsmall).toInt();

        // leftMargin and horizontalMargin are swapped between the first and last page, while
        // rightMargin is used on both sides of middle pages.
        val (leftMargin, rightMargin, horizontalMargin) = InventoryManagementUtils.getCardMargin(context)

        // A new pager adapter is created on every bind, so rebinding a recycled holder replaces
        // the previous adapter.
        val adapter =  PremiumBundleViewPagerAdapter(context, showPremiumBundleList, facilityDAO,
                facilityTypeContainer, time, actions, waitTimesEvent, setting, premiumEntertainmentBundleSelectListener,
                analyticsHelper, shdrPremiumReviewAndPurcharUtils, park)

        // With two or more bundles the starting margins match the first-page case below; with one
        // bundle or none, both sides get the same cardview_margin_left value.
        if (getProcessDataSize() > 1) {
            InventoryManagementUtils.resetViewPagerMargin(holder?.viewPager, leftMargin, horizontalMargin)
        } else {
            val margin = context.getResources().getDimension(R.dimen.cardview_margin_left).toInt()
            InventoryManagementUtils.resetViewPagerMargin(holder?.viewPager, margin, margin)
        }
        holder?.viewPager?.adapter = adapter

        // Captured for the listener; for example, 3 bundles give index 2. It is -1 when the list
        // is empty, but the listener's size check means it is then never compared.
        val lastPosition: Int = getProcessDataSize() - 1

        // ViewPager keeps only one listener set this way, so rebinding replaces the earlier
        // listener instead of stacking another.
        holder?.viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                // Acts only once a drag or fling has settled, and only with two or more pages. For
                // example, with 3 bundles item 0 gets leftMargin and horizontalMargin, item 2 gets
                // them reversed, and item 1 gets rightMargin on both sides.
                if (state == ViewPager.SCROLL_STATE_IDLE && getProcessDataSize() > 1) {
                    if (holder.viewPager.currentItem == 0) {
                        InventoryManagementUtils.resetViewPagerMargin(holder.viewPager, leftMargin, horizontalMargin)
                    } else if (holder.viewPager.currentItem == lastPosition) {
                        InventoryManagementUtils.resetViewPagerMargin(holder.viewPager, horizontalMargin, leftMargin)
                    } else {
                        InventoryManagementUtils.resetViewPagerMargin(holder.viewPager, rightMargin, rightMargin)
                    }

                    // The pager's current index is used directly as the index into the filtered
                    // list, so both must stay in the same order.
                    trackViewDPASet(showPremiumBundleList?.get(holder.viewPager.currentItem) as SHDRPremiumOffer?)
                }
            }
        })
    }

    private fun getProcessDataSize(): Int = showPremiumBundleList?.size?: 0

    /**
     * The products entry is added only for a non-null offer, while link.category and store are
     * always set before ViewedDPASet is sent.
     */
    private fun trackViewDPASet(shdrPremiumOffer: SHDRPremiumOffer?) {
        val map = HashMap<String, String>()
        shdrPremiumOffer?.run {
            map["&&products"] = SHDRPremiumDetailUtils.getNonePartyProductString(shdrPremiumOffer, analyticsHelper)
        }
        map["link.category"] = "DPASetDetail"
        map["store"] = "Consumer"

        analyticsHelper.trackAction("ViewedDPASet", map)
    }

    /**
     * The pager is looked up once, when the holder is created.
     */
    class SHDRPremiumBundelPerformanceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewPager = itemView.findViewById<AutoHeightViewPager>(R.id.performance_group_viewpager)
    }

    /**
     * Routes items to this delegate through the PREMIUM_BUNDLE_GROUP_PERFORMANCE view type.
     */
    class BundleGroupPerformanceType: RecyclerViewType {
        override fun getViewType(): Int {
            return SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_GROUP_PERFORMANCE
        }
    }
}
