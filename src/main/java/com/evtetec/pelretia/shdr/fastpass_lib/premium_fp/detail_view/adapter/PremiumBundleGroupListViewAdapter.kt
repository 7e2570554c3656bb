/*
 * A ListView adapter that draws the offers of one premium bundle in one of two row styles, chosen
 * by the isBundleInfo flag. The secondary constructor used decides which bundle field is filled:
 * the review constructor fills shdrPremiumReviewBundle, and the group constructor fills
 * shdrPremiumBundle from a list. getView, getItem and getCount all branch on the same flag, so
 * they read the same bundle. Each row is inflated fresh, gets its icon by resolving the offer's
 * facility through facilityDAO and facilityTypeContainer, and formats its times with
 * SHDRPremiumDetailUtils. Taps on a row call the action interfaces and then record an analytics
 * action.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.fastpassui.views.AvenirTextView
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter.SHDRPremiumBundelDetailExperienceAdapter.DetailExperienceAdapterActions
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseActions
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils
import com.evtetec.pelretia.support.widget.CircleImageView
import com.google.common.base.Strings
import com.squareup.picasso.Picasso

class PremiumBundleGroupListViewAdapter(private val context: Context, private val facilityDAO: FacilityDAO, private val facilityTypeContainer: FacilityTypeContainer,
                                        private val time: Time, val actions: DetailExperienceAdapterActions?, val waitTimesEvent: WaitTimesEvent?, private val setting: PremierAccessSetting) : BaseAdapter() {
    /**
     * Defaults to true and is changed only by the review constructor; when false, bundle-info rows
     * hide both the show-time line and the return-window line.
     */
    private var isInventoryEnough: Boolean = true
    /**
     * Stays false unless the review constructor passes true; it selects the row layout, the item
     * source and the count.
     */
    private var isBundleInfo: Boolean = false
    /**
     * Gets the map navigation when a viewing-area link is tapped; it is set only by the review
     * constructor.
     */
    var reviewAndPurchaseActions: SHDRPremiumReviewAndPurchaseActions? = null
        private set
    /**
     * The bundle read in bundle-info mode.
     */
    var shdrPremiumReviewBundle: SHDRPremiumBundle? = null
        private set
    /**
     * Set only by the secondary constructors, so an adapter built through the primary constructor
     * alone throws UninitializedPropertyAccessException on its first tracking call.
     */
    lateinit var analyticsHelper: SHDRFastPassAnalyticsHelper
    private var shdrPremiumReviewAndPurcharUtils: SHDRPremiumReviewAndPurcharUtils? = null
    /**
     * The bundle read in performance mode.
     */
    var shdrPremiumBundle: SHDRPremiumBundle? = null
        private set
    /**
     * Passed with the offer to the analytics map when a performance row is tapped.
     */
    var park:String?=null
        private set
    /**
     * The bundle given here is stored in shdrPremiumReviewBundle, not shdrPremiumBundle. If
     * isBundleInfo is false, getCount therefore reads the empty performance field and returns 0.
     */
    constructor(context: Context, shdrPremiumBundle: SHDRPremiumBundle?, isBundleInfo: Boolean, facilityDAO: FacilityDAO,
                facilityTypeContainer: FacilityTypeContainer, time: Time, actions: DetailExperienceAdapterActions?, waitTimesEvent: WaitTimesEvent?, setting: PremierAccessSetting,
                reviewAndPurchaseActions:SHDRPremiumReviewAndPurchaseActions,analyticsHelper: SHDRFastPassAnalyticsHelper,shdrPremiumReviewAndPurcharUtils:SHDRPremiumReviewAndPurcharUtils,isInventoryEnough:Boolean) : this(context, facilityDAO, facilityTypeContainer, time, actions, waitTimesEvent, setting) {
        this.isBundleInfo = isBundleInfo
        this.reviewAndPurchaseActions = reviewAndPurchaseActions
        this.shdrPremiumReviewBundle = shdrPremiumBundle
        this.analyticsHelper = analyticsHelper
        this.shdrPremiumReviewAndPurcharUtils = shdrPremiumReviewAndPurcharUtils
        this.isInventoryEnough = isInventoryEnough
    }
    /**
     * Picks a single bundle by groupPosition. A null list leaves the bundle null so the count is
     * 0, and a position outside the list throws IndexOutOfBoundsException.
     */
    constructor(context: Context, shdrPremiumBundleList: List<SHDRPremiumBundle>?, groupPosition: Int, facilityDAO: FacilityDAO,
                facilityTypeContainer: FacilityTypeContainer, time: Time, actions: DetailExperienceAdapterActions?, waitTimesEvent: WaitTimesEvent?,
                setting: PremierAccessSetting,analyticsHelper: SHDRFastPassAnalyticsHelper,shdrPremiumReviewAndPurcharUtils:SHDRPremiumReviewAndPurcharUtils,park:String) : this(context, facilityDAO, facilityTypeContainer, time, actions, waitTimesEvent, setting) {
        this.shdrPremiumBundle = shdrPremiumBundleList?.get(groupPosition)
        this.analyticsHelper = analyticsHelper
        this.shdrPremiumReviewAndPurcharUtils = shdrPremiumReviewAndPurcharUtils
        this.park = park
    }

    /**
     * Neither bind method reuses convertView, so every call inflates and binds a new row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (isBundleInfo) {
            bindBundleInfoViewHolder(position, convertView, parent)
        } else {
            bindPerformanceViewHolder(position, convertView, parent)
        }
    }

    /**
     * Builds a review row: the title, a prefixed show time, the facility icon, and, for
     * single-entertainment bundles only, a viewing-area link and an arrival window.
     */
    private fun bindBundleInfoViewHolder(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.bundle_info_item, parent, false)
        val holder: BundleInfoViewHolder = BundleInfoViewHolder(view)
        val isSingle = SHDRPremiumDetailUtils.isEntertainmentSingle(shdrPremiumReviewBundle)
        var descriptionTime:String? = null
        // Offers are indexed by the list position, so offers must hold at least getCount()
        // entries.
        val offer = shdrPremiumReviewBundle?.offers?.get(position)
        // For a single-entertainment bundle, the time comes from the offer's facility show-time
        // scope. Otherwise it is the position-matched entry of facilityShowTimes, reformatted by
        // getDescriptionTime.
        descriptionTime = if (isSingle&&offer!=null) SHDRPremiumDetailUtils.getOfferShowTimeScope(shdrPremiumReviewBundle,offer.facilityId,context) else getDescriptionTime(shdrPremiumReviewBundle, position)
        holder.titleAvenirTextView?.text = shdrPremiumReviewBundle?.offers?.get(position)?.experienceName

        // The header is joined directly to the time text with no separator, so any spacing must be
        // part of the string resource.
        val timeHeader = if (isSingle) context.getString(R.string.premium_show_time) else context.getString(R.string.premium_start_at)
        if (!TextUtils.isEmpty(descriptionTime)&&isInventoryEnough) {
            holder.timeAvenirTextView?.text = timeHeader+descriptionTime
        } else {
            holder.timeAvenirTextView?.visibility = View.GONE
        }
        // The icon is loaded only when the facility exists and has a type in
        // facilityTypeContainer. Otherwise the view keeps whatever drawable its layout gives it.
        val facility = transformFacility(facilityDAO.findWithId(shdrPremiumReviewBundle?.offers?.get(position)?.facilityId))
        if (facility != null) {
            Picasso.get().load(facility.smallImageUrl).placeholder(if (isSingle) R.drawable.icon_entertainment_blue_bg else R.drawable.mickeydefault).config(Bitmap.Config.RGB_565).into(holder.icon)
        }
        // A null offer or a null or empty finder list both hide the viewing-area link.
        val finderItemList = offer?.let { shdrPremiumReviewAndPurcharUtils?.getFinderItemList(it.facilityId) }
        val finderItem = finderItemList != null && finderItemList.size > 0
        holder.viewAreaAvenirTextView?.visibility = if (finderItem) View.VISIBLE else View.GONE
        // In the non-single case the time view is reused to show the height. This replaces any
        // show time set above; for example, an offer height of "1.2m" shows just "1.2m", and an
        // empty height hides the view. The viewing-area link is always hidden in this case.
        if (!isSingle) {
            val height = shdrPremiumReviewBundle?.offers?.get(position)?.height
            if (!TextUtils.isEmpty(height)) {
                holder.timeAvenirTextView?.text = shdrPremiumReviewBundle?.offers?.get(position)?.height
                holder.timeAvenirTextView?.visibility = View.VISIBLE
            } else {
                holder.timeAvenirTextView?.visibility = View.GONE
            }
            holder.viewAreaAvenirTextView?.visibility = View.GONE
        } else {
            // The listener captures the finder list and description time computed for this row, so
            // the map opens with the same data the row shows.
            holder.viewAreaAvenirTextView?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    reviewAndPurchaseActions?.navigateToMapFragment(finderItemList,descriptionTime)
                    shdrPremiumReviewBundle?.offers?.get(position)?.let { trackViewingAreaAction(it) }
                }
            })
            // The arrival window is looked up by the offer's facility id. It shows only when a
            // scope is found and inventory is enough.
            val premiumEntDetail = SHDRPremiumDetailUtils.getPremiumEntDetailById(shdrPremiumReviewBundle,offer?.facilityId)
            val returnWindowTime = SHDRPremiumDetailUtils.getReturnWindowTimeScope(premiumEntDetail,context)
            if (returnWindowTime!=null&&isInventoryEnough){
                holder.returnWindowTextView?.text =  context.resources.getString(R.string.premium_arrival_time_label) + returnWindowTime
            }else{
                holder.returnWindowTextView?.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Builds a selectable offer row with the title, the show time without any header, an optional
     * description and the icon.
     */
    private fun bindPerformanceViewHolder(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.performance_item, parent, false)
        val offerHolder: PerformanceViewHolder = PerformanceViewHolder(view)

        offerHolder.tileAvenirTextView?.text = shdrPremiumBundle?.offers?.get(position)?.experienceName
        val descriptionTime = getDescriptionTime(shdrPremiumBundle, position)
        // TextUtils.isEmpty treats null as empty, so a missing show-time entry hides the view
        // instead of showing blank text.
        if (TextUtils.isEmpty(descriptionTime)) {
            offerHolder.timeAvenirTextView?.visibility = View.GONE
        } else {
            offerHolder.timeAvenirTextView?.text = descriptionTime
        }
        val description = getDescription(shdrPremiumBundle, position)
        if (TextUtils.isEmpty(description)) {
            offerHolder.descriptionAvenirTextView?.visibility = View.GONE
        } else {
            offerHolder.descriptionAvenirTextView?.text = description
        }

        val facility = transformFacility(facilityDAO.findWithId(shdrPremiumBundle?.offers?.get(position)?.facilityId))
        if (facility != null) {
            Picasso.get().load(facility.smallImageUrl).placeholder(if (SHDRPremiumDetailUtils.isEntertainmentSingle(shdrPremiumBundle)) R.drawable.icon_entertainment_blue_bg else R.drawable.mickeydefault).config(Bitmap.Config.RGB_565).into(offerHolder.icon)
        }
        // A tap on the whole row container reports the offer and its facility's current wait time
        // to the actions callback first, then records the analytics action.
        offerHolder.premiumContainerRelativeLayout?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                actions?.experienceSelected(shdrPremiumBundle?.offers?.get(position), waitTimesEvent?.getWaitTimeForFacility(shdrPremiumBundle?.offers?.get(position)?.facilityId))
                trackEntertainmentOfferDetailAction(shdrPremiumBundle?.offers?.get(position),park)
            }

        })
        return view
    }


    /**
     * Returns null when the facility is null or its type is not known, so callers must null-check
     * before loading images.
     */
    private fun transformFacility(facility: Facility?): FinderItem? {
        return if (facility == null) {
            null
        } else facilityTypeContainer.lookupByFacility(facility)?.let { FacilityFinderItem(facility, it) }
    }

    /**
     * Reads the same bundle that getCount sizes, so position ranges match.
     */
    override fun getItem(position: Int): Any? {
        return if (isBundleInfo) {
            shdrPremiumReviewBundle?.offers?.get(position)
        } else {
            shdrPremiumBundle?.offers?.get(position)
        }
    }

    /**
     * Ids are only positions, so they are not stable when the offers list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (isBundleInfo) {
            shdrPremiumReviewBundle?.offers?.size ?: 0
        } else {
            shdrPremiumBundle?.offers?.size ?: 0
        }
    }

    /**
     * Indexes facilityShowTimes by the same position as offers, so the two lists must be parallel.
     * A non-empty value is converted from the hour-minute timestamp format to the format returned
     * by getPhoneTimeFormat. Null or empty values are returned unchanged.
     */
    private fun getDescriptionTime(shdrPremiumBundle: SHDRPremiumBundle?, position: Int): String? {
        val facilityShowTimes = shdrPremiumBundle?.facilityShowTimes
        var descriptionTime: String? = facilityShowTimes?.get(position)
        if (!Strings.isNullOrEmpty(descriptionTime)) {
            descriptionTime = SHDRPremiumDetailUtils
                    .transSpecifyDateFormat(descriptionTime, SHDRPremiumDetailUtils.TIME_STAMP_FORMAT_HOUR_MINUATES, SHDRPremiumDetailUtils.getPhoneTimeFormat(context))
        }
        return descriptionTime
    }

    // Keeps only the text after the first separator, if there is one
    private fun getDescription(shdrPremiumBundle: SHDRPremiumBundle?, position: Int): String? {
        // The descriptions are indexed in parallel with offers. For example, "Title\nLine
        // one\nLine two" becomes "Line one\nLine two", because substringAfter splits at the first
        // newline only.
        val offersDescription = shdrPremiumBundle?.offersDescription
        var description = offersDescription?.get(position)
        if (description != null && description.contains(separatorAfter)) {
            description = description.substringAfter(separatorAfter)
        }
        return description
    }

    /**
     * Records a FindOnMap action tagged with the FPPremium category, the offer's facility type and
     * the shortened facility id, all added to the helper's default context map.
     */
    private fun trackViewingAreaAction(offer:SHDRPremiumOffer){
        val dataMap = analyticsHelper.defaultContext
        dataMap["link.category"] = "FPPremium"
        dataMap["entity.type"] = offer.facilityType
        dataMap["onesourceid"] = DLRFastPassAnalyticsUtils.getShortFacilityId(offer.facilityId)
        analyticsHelper.trackAction("FindOnMap", dataMap)
    }
    companion object {
        /**
         * getDescription splits on this newline.
         */
        private var separatorAfter = "\n"
        private const val ATTRACTION = "Attraction"
        private const val dpaPont = "DPAPoints"
    }
    /**
     * The event map comes from the helper and may be built from a null offer or park, because the
     * click path passes both through unchecked.
     */
    private fun trackEntertainmentOfferDetailAction(offer:SHDRPremiumOffer?,park:String?) {
        val data = analyticsHelper.getSelectBundleExperienceMap(offer,park)
        analyticsHelper.trackAction("ViewBundleExperience", data)
    }
    /**
     * Looks up each child view once for a newly inflated row. A field stays null if the layout
     * lacks that id, and the bind code's safe calls then skip it.
     */
    class BundleInfoViewHolder(convertView: View?) {
        val titleAvenirTextView: AvenirTextView? = convertView?.findViewById(R.id.title)
        val viewAreaAvenirTextView: AvenirTextView? = convertView?.findViewById(R.id.viewArea)
        val timeAvenirTextView: AvenirTextView? = convertView?.findViewById(R.id.showTime)
        val returnWindowTextView:AvenirTextView? = convertView?.findViewById(R.id.returnWindowTime)
        val icon: CircleImageView? = convertView?.findViewById(R.id.circleImageView)
    }

    /**
     * Holds the performance row's child views. premiumContainerRelativeLayout is the tap target
     * for selecting the offer.
     */
    class PerformanceViewHolder(convertView: View?) {
        val tileAvenirTextView: AvenirTextView? = convertView?.findViewById(R.id.title)
        val descriptionAvenirTextView: AvenirTextView? = convertView?.findViewById(R.id.description)
        val timeAvenirTextView: AvenirTextView? = convertView?.findViewById(R.id.time)
        val icon: CircleImageView? = convertView?.findViewById(R.id.circleImageView)
        val premiumContainerRelativeLayout:RelativeLayout? = convertView?.findViewById(R.id.premiumContainerRelativeLayout)
    }
}
