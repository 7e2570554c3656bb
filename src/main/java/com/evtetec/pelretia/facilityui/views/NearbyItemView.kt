/*
 * Fills one nearby-facility row from a NearbyFacility by looking up its finder item and facets
 * through FacilityUIManager. It then sets the icon, remote image, title, subtitle, distance,
 * badges, time-slot notice and status on the views of nearby_item_layout. The work runs in a
 * single call to initDataBindingView, which stores geoLocationUtil and isNearbyFacility first
 * because the distance helpers read them later in the same pass. Each private setter only changes
 * text or visibility of child views. When no finder item exists for the id, the row keeps whatever
 * it showed before.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FacetCategory
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.NearbyFacility
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.facilityui.util.FinderDistanceUtil
import com.evtetec.pelretia.facilityui.util.PropertyUtil
import com.evtetec.pelretia.support.widget.CircleImageView
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class NearbyItemView : FrameLayout {
    /**
     * Reading this before initDataBindingView throws; it is only read by getDistance, and only for
     * HOT_PAGE rows with a non-null distance.
     */
    private lateinit var geoLocationUtil: GeoLocationUtil

    /**
     * Selects which FinderDistanceUtil formatter getFormatDistance uses.
     */
    private var isNearbyFacility : Boolean = false
    /**
     * Every constructor inflates the same layout into this view, so the findViewById lookups below
     * find their children.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.nearby_item_layout, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.nearby_item_layout, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.nearby_item_layout, this)
    }

    /**
     * Binds every part of the row in a fixed order: icon, then remote image, title, subtitle with
     * distance, badges, time slot, and finally status and show time.
     */
    fun initDataBindingView(
        nearbyItemEntity: NearbyFacility,
        facetCategoryConfig: FacetCategoryConfig,
        facilityLocationRule: FacilityLocationRule,
        facilityStatusRule: FacilityStatusRule,
        time: Time,
        schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper,
        facilityUIManager: FacilityUIManager,
        isNearbyFacility: Boolean,
        geoLocationUtil: GeoLocationUtil
    ) {
        // Both fields must be set before setSubTextView runs, because getDistance and
        // getFormatDistance read them.
        this.isNearbyFacility = isNearbyFacility
        this.geoLocationUtil = geoLocationUtil
        val facilityFacets = facilityUIManager.findFacetsByFacilityId(nearbyItemEntity.facilityId)
        val nearbyFacility = facilityUIManager.getFinderItem(nearbyItemEntity.facilityId)
        // A null finder item skips all binding, so no view is cleared.
        nearbyFacility?.let {

            val facilityType = it.facilityType
            // Shopping and dining get a drawable placeholder, and every other type gets a font
            // glyph; loadImage can later hide either placeholder.
            if (shouldShowLocalImage(facilityType)) {
                loadLocalImage(it.facilityType)
            } else {
                loadFontIcon(it.facilityType)
            }
            loadImage(it.smallImageUrl)
            // The name is parsed as HTML, so markup in it shows as styled text rather than literal
            // tags.
            findViewById<TextView>(R.id.titleTextView).text = Html.fromHtml(it.name)

            // The checks run in order. Attractions show height and dining shows cuisine.
            // Restrooms, photopass and every non-guest-service type show a location, and the
            // remaining guest services show an empty subtitle. Every type therefore reaches
            // exactly one setSubTextView call.
            if (shouldShowHeight(it.facilityType)) {
                val heightFacilities = FacilityFacet.filterByCategory(
                    facilityFacets,
                    facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.HEIGHT)
                )
                // Only the first matching facet's value is used; null or no matches leave it
                // empty, which also hides the divider.
                var heightValue = ""
                if (heightFacilities != null && heightFacilities.size > 0) {
                    heightValue = heightFacilities[0].value
                }
                setSubTextView(it, heightValue, nearbyItemEntity.distance, nearbyItemEntity.displayInType)
            } else if (shouldShowDinningFacet(it.facilityType)) {
                // For dining this variable holds the cuisine-category facets.
                val heightFacilities = FacilityFacet.filterByCategory(
                    facilityFacets,
                    facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.CUISINE)
                )
                var heightValue = ""
                if (heightFacilities != null && heightFacilities.size > 0) {
                    heightValue = heightFacilities[0].value
                }
                setSubTextView(it, heightValue, nearbyItemEntity.distance, nearbyItemEntity.displayInType)
            } else if (shouldShowLocation(it.facilityType)) {
                val locationStr = facilityLocationRule.getLocationString(it)
                setSubTextView(it, locationStr, nearbyItemEntity.distance, nearbyItemEntity.displayInType)
            } else if (isGuestService(it.facilityType)) {
                // Guest services outside the location case get no subtitle, only a distance.
                setSubTextView(it, "", nearbyItemEntity.distance, nearbyItemEntity.displayInType)
            }

            setDPALayoutVisibility(PropertyUtil.isDPAFacilityForMap(facilityUIManager, it))
            setCouponLayoutVisibility(PropertyUtil.isCouponFacilityForMap(facilityUIManager, it))

            // An empty time slot hides the whole DSP block in setDSPTextView.
            val dspText = PropertyUtil.getDSPTimeSlot(it, context)
            setDSPTextView(dspText)

            // The date key is today's service date, formatted from Time.getNow() with
            // time.serviceDateFormatter.
            val schedules =
                facilityUIManager.findByFacilityIdAndDate(it.id, time.serviceDateFormatter.format(Time.getNow()))
            val schedulesEvent = SchedulesEvent(it.alternativeId, schedules)
            // Status is computed first because getListShowTime is told whether the status came out
            // empty.
            val status = facilityStatusRule.getListStatus(it, facilityFacets, schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesEvent)
            val showTime = facilityStatusRule.getListShowTime(it, facilityFacets, schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesEvent, TextUtils.isEmpty(status))
            setShowTimeAndStatusInfo(showTime, status, facilityStatusRule, it, schedulesAndWaitTimesWrapper.waitTimesEvent, schedulesEvent)
        }
    }

    /**
     * True for restrooms, photopass or any type that is not a guest service.
     */
    private fun shouldShowLocation(type: FacilityType): Boolean {
        return type.title == R.string.facility_type_restrooms ||
                type.title == R.string.facility_type_photopass ||
                !type.isGuestService
    }

    private fun shouldShowHeight(type: FacilityType): Boolean {
        return type.title == R.string.facility_type_attractions
    }

    private fun shouldShowDinningFacet(type: FacilityType): Boolean {
        return type.title == R.string.facility_type_dining
    }

    /**
     * These two titles must match the cases in loadLocalImage. For any other title the drawable
     * view would be shown with no background set.
     */
    private fun shouldShowLocalImage(type: FacilityType): Boolean {
        return type.title == R.string.facility_type_shopping ||
                type.title == R.string.facility_type_dining
    }

    private fun isGuestService(type: FacilityType): Boolean {
        return type.isGuestService
    }

    /**
     * Load a local image for certain facility type.
     */
    private fun loadLocalImage(type: FacilityType) {
        findViewById<ImageView>(R.id.defaultImageView).visibility = VISIBLE
        findViewById<TextView>(R.id.defaultFontImageView).visibility = GONE
        when {
            // The drawable is set as the background, not as the image content.
            type.title == R.string.facility_type_shopping -> findViewById<ImageView>(R.id.defaultImageView).background = context.getDrawable(
                    R.drawable.shop
            )
            type.title == R.string.facility_type_dining -> findViewById<ImageView>(R.id.defaultImageView).background =
                    context.getDrawable(R.drawable.restaurant)
        }
    }

    /**
     * Load a font icon for certain the facility type.
     */
    private fun loadFontIcon(type: FacilityType) {
        findViewById<ImageView>(R.id.defaultImageView).visibility = GONE
        findViewById<TextView>(R.id.defaultFontImageView).visibility = VISIBLE
        // The glyph comes from the type's finderIcon and is drawn as text in the font view.
        findViewById<TextView>(R.id.defaultFontImageView).setText(type.finderIcon)
    }

    /**
     * Set the smallimage with the URL passed.
     */
    private fun loadImage(mediaImageUrl: String) {
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        val picassoRequest = Picasso.get().load(mediaImageUrl)
        picassoRequest.config(Bitmap.Config.RGB_565)
        picassoRequest.into(findViewById(R.id.imageView), object : Callback {
            // The loaded picture replaces both placeholders, whichever one loadLocalImage or
            // loadFontIcon made visible.
            override fun onSuccess() {
                findViewById<TextView>(R.id.defaultFontImageView).visibility = GONE
                findViewById<ImageView>(R.id.defaultImageView).visibility = GONE
                findViewById<CircleImageView>(R.id.imageView).visibility = VISIBLE
            }

            // On failure the placeholder chosen earlier stays visible.
            override fun onError(e: Exception) {}
        })
    }

    private fun setSubTextView(
        hotPageFacility: FinderItem,
        subTextView: String,
        distance: Double?,
        displayInType: FacilityDisplayInType
    ) {
        // The runnable is queued to run after layout, so lineCount reflects the text set by
        // setTextOrHide below rather than the text before this call. Text that wraps to more than
        // one line moves into locationsTextView and the single-line view is hidden.
        findViewById<MaterialTextView>(R.id.locationTextView).post {
            if (findViewById<AppCompatTextView>(R.id.locationTextView) != null &&
                findViewById<AppCompatTextView>(R.id.locationTextView).lineCount > 1
            ) {
                findViewById<AppCompatTextView>(R.id.locationTextView).visibility = GONE
                findViewById<TextView>(R.id.locationsTextView).visibility = VISIBLE
                findViewById<TextView>(R.id.locationsTextView).text = findViewById<AppCompatTextView>(R.id.locationTextView).text
            } else {
                findViewById<TextView>(R.id.locationsTextView).visibility = GONE
                findViewById<AppCompatTextView>(R.id.locationTextView).text = findViewById<AppCompatTextView>(R.id.locationTextView).text
            }
        }
        FinderAdapterUtils.setTextOrHide(findViewById(R.id.locationTextView), subTextView)
        val finalDistance = getDistance(hotPageFacility, distance, displayInType)
        findViewById<TextView>(R.id.distanceTextView).text = finalDistance
        // The divider shows only when both distance and subtitle are non-empty; for example, a
        // guest-service row passes "" and never shows it.
        findViewById<View>(R.id.dividerView).visibility =
            if (!TextUtils.isEmpty(finalDistance) && !TextUtils.isEmpty(subTextView)) View.VISIBLE else GONE
    }

    private fun getDistance(
        hotPageFacility: FinderItem,
        distance: Double?,
        displayInType: FacilityDisplayInType
    ): String {
        // A null distance gives "". A HOT_PAGE row also gives "" when
        // FinderDistanceUtil.shouldShowDistance rejects it. Every other case is formatted.
        return distance?.let {
            if (displayInType == FacilityDisplayInType.HOT_PAGE &&
                !FinderDistanceUtil.shouldShowDistance(hotPageFacility, context, geoLocationUtil)
            ) {
                ""
            } else {
                getFormatDistance(context, it)
            }
        } ?: ""

    }

    /**
     * Nearby-facility rows use the nearby formatter and all others the general one.
     */
    private fun getFormatDistance(context: Context, distance: Double): String {
        return if(isNearbyFacility) FinderDistanceUtil.getNearbyFacilityFormatDistance(
            context,
            distance
        ) else FinderDistanceUtil.getFormatDistance(context, distance)
    }

    private fun setDPALayoutVisibility(isDPAvailable: Boolean) {
        findViewById<LinearLayout>(R.id.dpaLayout).visibility = if (isDPAvailable) VISIBLE else GONE
    }

    private fun setCouponLayoutVisibility(isCouponAvailable: Boolean) {
        findViewById<LinearLayout>(R.id.couponLayout).visibility =
            if (isCouponAvailable) VISIBLE else GONE
    }

    private fun setDSPTextView(dspTimeSlot: String) {
        // A non-empty slot is inserted into the dsp_time_notice string and both the layout and its
        // text are shown; an empty one hides both.
        if (!TextUtils.isEmpty(dspTimeSlot)) {
            findViewById<LinearLayout>(R.id.dspLayout).visibility = VISIBLE
            findViewById<TextView>(R.id.timeSlotText).visibility = VISIBLE
            findViewById<TextView>(R.id.timeSlotText).text =
                context.getString(R.string.dsp_time_notice, dspTimeSlot)
        } else {
            findViewById<LinearLayout>(R.id.dspLayout).visibility = GONE
            findViewById<TextView>(R.id.timeSlotText).visibility = GONE
        }
    }

    private fun setShowTimeAndStatusInfo(showTimeStr: CharSequence, statusStr: CharSequence, facilityStatusRule: FacilityStatusRule, facility: FinderItem, waitTimesEvent: WaitTimesEvent, schedulesEvent: SchedulesEvent) {
        // Show time and status are each shown or hidden by FinderAdapterUtils, and the status
        // helper also receives the wait-time and schedule events.
        FinderAdapterUtils.setENTInfoOrHide(findViewById(R.id.showTimeLayout),
            findViewById(R.id.showTimeTextView), context, showTimeStr)
        FinderAdapterUtils.setStatusTextOrHide(facilityStatusRule, findViewById(R.id.statusLayout),
            findViewById(R.id.waitTimeLayout),
            findViewById(R.id.statusTextView), findViewById(R.id.waitTimeTextView), statusStr,
            facility, waitTimesEvent,schedulesEvent)
    }
}
