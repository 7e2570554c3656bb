/*
 * Binds each FinderItem to one hot-page list row, filling its image, name, HTML description, a
 * location label and a footer that only the last row shows. The location label comes from the
 * facility manager, which lists the facilities the item sits in. When the permission or
 * park-bounds check fails, the first of those is used; otherwise the one nearest the user is used.
 * The user's coordinates come from the values cached in DistancesUtils, then the location
 * monitor's last known fix, and finally 0.0.
 */
package com.evtetec.pelretia.facilityui.fragments.hotPage

import android.content.Context
import android.location.Location
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.commons.CommonsMapConfiguration
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.DistancesUtils
import com.evtetec.pelretia.support.permission.PermissionUtils
import com.evtetec.pelretia.support.permission.checker.DoubleChecker
import com.evtetec.pelretia.support.views.RoundedCornerImageView

class HotPageListAdapter(
    val context: Context,
    layoutId: Int,
    data: MutableList<FinderItem>,
    val facilityUIManager: FacilityUIManager?,
    val geoLocationUtil: GeoLocationUtil,
    val mapConfiguration: CommonsMapConfiguration?,
    private val locationMonitor: LocationMonitor?
) : FacilityBaseAdapter<FinderItem>(context, layoutId, data) {

    override fun convert(holderFacility: FacilityBaseHolder, position: Int) {
        // Stops here when the list has been emptied, so that data[position] below is not read from
        // an empty list.
        if (data.isEmpty()) return
        val finderItem: FinderItem = data[position]
        val facility = finderItem.facility
        val rcvImage = holderFacility.getView<RoundedCornerImageView>(R.id.hotPageListItemImage)
        val tvHeader = holderFacility.getView<TextView>(R.id.hotPageListItemTitle)
        val tvContent = holderFacility.getView<TextView>(R.id.hotPageListItemDescribe)
        val tvPositionImg = holderFacility.getView<ImageView>(R.id.hotPageListItemLocationImg)
        val tvPosition = holderFacility.getView<TextView>(R.id.hotPageListItemLocation)
        val tvBottom = holderFacility.getView<TextView>(R.id.hotPageListItemLastText)
        rcvImage.setCornerRadius(8)
        Glide.with(rcvImage.context).load(facility.listImageUrl).into(rcvImage)
        tvHeader.text = facility.name
        // Html.fromHtml turns the description's markup into styled text, so tags are not shown
        // literally.
        tvContent.text = Html.fromHtml(facility.description)
        val locationStr = getLocationString(finderItem)
        tvPosition.text = locationStr
        // INVISIBLE, unlike GONE, keeps the icon's space reserved when no location label is found.
        if (TextUtils.isEmpty(locationStr)) tvPositionImg.visibility = View.INVISIBLE
        else tvPositionImg.visibility = View.VISIBLE
        // Rows are recycled, so every row other than the last must set the footer back to GONE;
        // with 5 items, only position 4 shows it.
        if (position == data.size - 1) {//last one
            tvBottom.visibility = View.VISIBLE
        } else {
            tvBottom.visibility = View.GONE
        }
    }

    /**
     * Returns null when the manager is null or lists no facilities for this item; otherwise it
     * returns the plain-text name of one of them.
     */
    private fun getLocationString(finderItem: FinderItem): String? {
        val inFacilitiesId =
            facilityUIManager?.findInHereFacility(finderItem.id)
        val finderInItemList: List<FinderItem>? =
            facilityUIManager?.getFinderItemsByIds(inFacilitiesId)
        if (finderInItemList == null || finderInItemList.isEmpty()) return null
        // Without location permission or outside the park bounds, distances are not compared and
        // the first listed facility is used.
        if (!isInPark()) {
            return getLocationStringByFinderItem(finderInItemList.firstOrNull())
        }
        // A cached coordinate of exactly 0.0 counts as unset; if the monitor has no fix either,
        // 0.0 is used and distances are measured from that point.
        var lat =
            if (DistancesUtils.USER_LAT == 0.0) getLocation()?.latitude ?: 0.0 else DistancesUtils.USER_LAT
        var lng: Double =
            if (DistancesUtils.USER_LNG == 0.0) getLocation()?.longitude ?: 0.0 else DistancesUtils.USER_LNG
        // Nearest facility to the user's position
        val result: FinderItem? = finderInItemList.reduce { acc, finderItem ->
            val distance =
                DistancesUtils.DistanceOfTwoPoints(
                    lat,
                    lng,
                    acc.facility.latitude,
                    acc.facility.longitude
                )
            val finderItemDistance = DistancesUtils.DistanceOfTwoPoints(
                lat,
                lng,
                finderItem.facility.latitude,
                finderItem.facility.longitude
            )
            // Ties keep the accumulator, so the earlier facility wins; distances 5, 3, 3 pick the
            // second. reduce cannot throw here because the list was checked for emptiness above.
            if (distance > finderItemDistance) {
                finderItem
            } else {
                acc
            }
        }
        return getLocationStringByFinderItem(result)
    }

    private fun getLocationStringByFinderItem(finderItem: FinderItem?): String? {
        // Names may contain markup; converting through Html.fromHtml and then toString leaves only
        // plain text.
        return Html.fromHtml(finderItem?.name)?.toString()
    }

    /**
     * The && short-circuits, so the park-bounds check runs only after the permission check passes.
     */
    private fun isInPark(): Boolean {
        if (PermissionUtils.locationGranted(
                context,
                DoubleChecker()
            ) && geoLocationUtil.isInParkBounds(context)
        ) {
            return true
        }
        return false
    }

    /**
     * Uses the cached fix first. Otherwise it schedules one update and reads again at once, so
     * this call returns whatever fix exists at that moment, which may still be null.
     */
    private fun getLocation(): Location? {
        var locationMonitorLocation = locationMonitor?.getLastKnownLocation(true)
        return if (locationMonitorLocation != null) {
            locationMonitorLocation
        } else {
            locationMonitor?.scheduleSingleLocationUpdate(true)
            locationMonitor?.getLastKnownLocation(true)
        }
    }
}
