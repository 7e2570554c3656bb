/*
 * Collects helpers for the facility finder. They parse server timestamps into short times or
 * compare them, read screen size and density, check permissions and the network, decode deep
 * links, build map pins from a detail model, and pick the facility nearest the user's stored
 * position. The only shared state is an in-memory list of collected facility ids.
 * addCollectFacilityId skips ids already present, and getCollectFacilityIds hands out that same
 * list.
 */
package com.evtetec.pelretia.facilityui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import android.view.WindowManager
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils
import com.evtetec.pelretia.support.acp.model.MyFavourite
import com.evtetec.pelretia.support.exception.ExceptionHandler
import com.google.common.collect.Lists
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object FinderUtils {

    /**
     * H has no leading zero, so a parsed time of 09:05:00 formats as 9:05.
     */
    private const val TIME_BRIEF = "H:mm"
    /**
     * The server timestamp carries no zone, so SimpleDateFormat reads it in the device's default
     * time zone.
     */
    const val TIME_FORMAT_NORMAL = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Lives for the whole process, and every caller of getCollectFacilityIds receives this same
     * instance.
     */
    private var collectFacilityIds = Lists.newArrayList<String>()

    /**
     * convert date format to hour:minute
     */
    fun getTime(source: String): String {
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        // A fresh formatter is created on each call because SimpleDateFormat instances keep
        // mutable parsing state.
        val df = SimpleDateFormat(TIME_FORMAT_NORMAL)
        // A string that does not match TIME_FORMAT_NORMAL makes parse throw ParseException, which
        // is not caught here.
        val date = df.parse(source)
        val dateFormat = SimpleDateFormat(TIME_BRIEF)
        return dateFormat.format(date)
    }

    /**
     * Provide start time and end time in format output 10:00 - 20:00
     * @return time slot
     */
    fun getTimeSlot(startTime: String, endTime: String): String? {
        // If either side is empty, the result is "" rather than a half slot. Otherwise a start at
        // 09:00:00 and an end at 20:00:00 give "9:00 - 20:00".
        return if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ""
        } else getTime(startTime) + " - " + getTime(endTime)

    }

    fun getDate(source: String): Date {
        val df = SimpleDateFormat(TIME_FORMAT_NORMAL)
        // Unlike getStringToDate, a parse failure here propagates to the caller.
        return df.parse(source)
    }


    /**
     * if server current time is past end time, the item will be hidden.
     * @param serverTime the server current time
     * @param endTime the item endTime
     * @return true if the server time is after the end time
     */
    fun isHidden(serverTime: String, endTime: String): Boolean {
        // A missing time means the item is never hidden.
        return if (TextUtils.isEmpty(serverTime) || TextUtils.isEmpty(endTime)) {
            // after is strict, so an item whose end time equals the server time stays visible.
            false
        } else getDate(serverTime).after(getDate(endTime))

    }
    /**
     * This method converts device specific pixels into px unit to warp to real size on different screen
     */
    fun dipToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.625 gives 26.75, which becomes 26.
        return (dp * scale + 0.5f).toInt()
    }

    fun getScreenRealWidth(context: Context): Int {
        val display = getDisplay(context)
        if (display != null) {
            val point = Point()
            // getRealSize includes system decoration areas such as the navigation bar.
            display.getRealSize(point)
            return point.x
        } else {
            // A missing display reports 0 rather than throwing.
            return 0
        }
    }

    fun getScreenRealHeight(context: Context): Int {
        val display = getDisplay(context)
        if (display != null) {
            val point = Point()
            display.getRealSize(point)
            return point.y
        } else {
            return 0
        }
    }

    fun getDensityDpi(context: Context): Int {
        return context.resources.displayMetrics.densityDpi
    }

    fun getStringToDate(dateString: String, pattern: String): Long {
        val dateFormat = SimpleDateFormat(pattern)
        // Starts as the current time, so an unparsable string returns now in epoch milliseconds.
        var date = Date()
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            ExceptionHandler.normal(e).handleException()
        }
        return date.time
    }

    private fun getDisplay(context: Context): Display? {
        // An Activity supplies its own WindowManager; any other context goes through the system
        // service.
        val wm: WindowManager = if (context is Activity) {
            context.windowManager
        } else {
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return wm.defaultDisplay
    }

    fun hasPermission(context: Context, permission: String?): Boolean {
        // A null permission yields a null result, which is reported as not granted.
        val result = permission?.let { context.checkCallingOrSelfPermission(it) }
        return result != null && result == PackageManager.PERMISSION_GRANTED
    }

    fun collectToggleOn(favourite: MyFavourite?): Boolean {
        // True only when toggleOn is exactly true; a null favourite or a null toggleOn gives
        // false.
        if (favourite != null && favourite.toggleOn != null && favourite.toggleOn!!
            && favourite.toggleOn == true) {
            return true
        }
        return false
    }

    fun isCollectFacilityType(type: FacilityType): Boolean {
        // Matches the title string-resource id against four types: attractions, entertainment,
        // dining and shopping.
        return (type.title == R.string.facility_type_attractions) || (type.title ==
                R.string.facility_type_entertainment) ||
                (type.title == R.string.facility_type_dining) || (type.title == R.string.facility_type_shopping)
    }

    fun isNetworkNotConnected(context: Context): Boolean {
        // Both NO_NETWORK and NETWORK_UNKNOWN count as not connected.
        return PlayerUtils.getNetworkType(context) == PlayerUtils.NO_NETWORK ||
                PlayerUtils.NETWORK_UNKNOWN == PlayerUtils.getNetworkType(context)
    }

    fun addCollectFacilityId(facilityId: String) {
        // contains scans the whole list, so each add is linear in the number of stored ids.
        if (collectFacilityIds.contains(facilityId)) {
            return
        }
        collectFacilityIds.add(facilityId)
    }

    fun removeCollectFacilityId(facilityId: String) {
        // Removes the first matching id and does nothing if it is absent.
        collectFacilityIds.remove(facilityId)
    }

    fun getCollectFacilityIds(): ArrayList<String> {
        // Returns the live list, not a copy, so caller changes alter the shared state.
        return collectFacilityIds
    }

    fun goToSettingPage(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the settings screen at this app's own details page.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    fun decodeDeepLink(deepLink: String): String {
        try {
            // UnsupportedEncodingException and malformed escapes are caught. In that case the input
            // comes back undecoded.
            return URLDecoder.decode(deepLink, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ExceptionHandler.normal(e).handleException()
        } catch (e: IllegalArgumentException) {
            ExceptionHandler.normal(e).handleException()
        }
        return deepLink
    }

    fun buildFacilityPins(finderDetailModel: FinderDetailModel): List<FinderItem> {
        // Building locations take priority and the detail's own item is appended last, so 2
        // building locations give 3 pins.
        return if (!finderDetailModel.buildingLocations.isEmpty()) {
            val items = Lists.newArrayList(finderDetailModel.buildingLocations)
            items.add(finderDetailModel.finderItem)
            items
        } else if (finderDetailModel.relatedFacilities.isEmpty()) {
            Lists.newArrayList(finderDetailModel.finderItem)
        } else {
            // Returns the model's own list instance rather than a copy.
            finderDetailModel.relatedFacilities
        }
    }

    /** find nearest facilities current position  */
    fun findRecentFacility(facilities: List<FinderItem>): FinderItem? {
        // Measures from DistancesUtils.USER_LAT and USER_LNG. The first item seeds the minimum,
        // and strict < keeps the earliest of any tie, so distances 50, 30 and 30 pick index 1.
        var nearstIndex = 0
        var nearstDistance = 0.0
        val count = facilities.size
        for (i in 0 until count) {
            val distance = DistancesUtils.DistanceOfTwoPoints(DistancesUtils.USER_LAT, DistancesUtils.USER_LNG,
                facilities[i].latitude, facilities[i].longitude)
            if (i == 0) {
                nearstIndex = 0
                nearstDistance = distance
            } else {
                if (distance < nearstDistance) {
                    nearstDistance = distance
                    nearstIndex = i
                }
            }
        }

        // An empty list returns null.
        return if (count > 0) facilities[nearstIndex] else null
    }

}
