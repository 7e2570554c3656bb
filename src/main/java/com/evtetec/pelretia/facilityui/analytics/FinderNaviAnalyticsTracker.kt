/*
 * Sends map-route navigation events through AnalyticsHelper. Each track method takes a fresh
 * parameter map from defaultMap, which already holds screen_type set to map_route. It then adds
 * page_name and any event-specific keys and passes the map to trackEvent with an event name from
 * FinderAnalyticsConstants. getStartPointName turns a NavigationSelectBean selection into a point
 * label, giving priority to my-location, then a finder item, then a suggestion.
 */
package com.evtetec.pelretia.facilityui.analytics

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_CONTENT_MAP_FRAGMENT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_CONTENT_SELECT_FRAGMENT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_CONTENT_SELECT_LIST_FRAGMENT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_EVENT_MAP_ROUTE_EDIT_VIEW
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_EVENT_MAP_ROUTE_EXIT_CLICK
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_EVENT_MAP_ROUTE_SEARCH_CLICK
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_EVENT_MAP_ROUTE_SEARCH_RESULT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_EVENT_MAP_ROUTE_VIEW
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_EVENT_USER_ALERT_VIEW
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_KEY_MAP_ROUTE_EDIT_TYPE
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_KEY_ROUTE_END_POINT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_KEY_ROUTE_START_POINT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_KEY_ROUTE_STATUS
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_KEY_SEARCH_KEYWORD
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_KEY_SEARCH_RESULTS_NUMBER
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_VALUE_END_POINT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_VALUE_MAP_ROUTE
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_VALUE_MY_POSITION
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_NAVI_VALUE_START_POINT
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_PROPERTY_PAGE_NAME
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants.FINDER_PROPERTY_SCREEN_TYPE
import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationSelectBean
import com.evtetec.pelretia.facilityui.util.NavigationSelectTypeEnum
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared within the injection scope. Its only field is the injected helper, so
 * calls share no per-event state.
 */
@Singleton
class FinderNaviAnalyticsTracker @Inject constructor(private val analyticsHelper: AnalyticsHelper) {

    /**
     * The getter builds a new HashMap on every access, so each event's apply block edits its own
     * copy. If this were a stored map, keys such as search_keyword or alert_text would carry over
     * into later events like the exit click.
     */
    val defaultMap: MutableMap<String, String>
        get() {
            val params = HashMap<String, String>()
            params[FINDER_PROPERTY_SCREEN_TYPE] = FINDER_NAVI_VALUE_MAP_ROUTE
            return params
        }

    /**
     * track the enter map route screen
     */
    fun trackMapRouteView(routeStatus: String, startPoint: String, endPoint: String) {
        // For example, ("find_on_map", "my_position", "end_point") sends screen_type, page_name
        // "content/map/route" and the three route keys.
        val params = defaultMap.apply {
            this[FINDER_PROPERTY_PAGE_NAME] = FINDER_NAVI_CONTENT_MAP_FRAGMENT
            this[FINDER_NAVI_KEY_ROUTE_STATUS] = routeStatus
            this[FINDER_NAVI_KEY_ROUTE_START_POINT] = startPoint
            this[FINDER_NAVI_KEY_ROUTE_END_POINT] = endPoint
        }
        analyticsHelper.trackEvent(FINDER_NAVI_EVENT_MAP_ROUTE_VIEW, params)
    }

    fun trackMapRouteEditView(selectType: NavigationSelectTypeEnum) {
        val params = defaultMap.apply {
            this[FINDER_PROPERTY_PAGE_NAME] = FINDER_NAVI_CONTENT_SELECT_FRAGMENT
            // Any selectType other than START, not only an end selection, is reported as
            // end_point.
            this[FINDER_NAVI_KEY_MAP_ROUTE_EDIT_TYPE] = if (selectType == NavigationSelectTypeEnum.START) FINDER_NAVI_VALUE_START_POINT else FINDER_NAVI_VALUE_END_POINT
        }
        analyticsHelper.trackEvent(FINDER_NAVI_EVENT_MAP_ROUTE_EDIT_VIEW, params)
    }

    fun trackMapRouteSearchClick(key: String) {
        val params = defaultMap.apply {
            this[FINDER_PROPERTY_PAGE_NAME] = FINDER_NAVI_CONTENT_SELECT_FRAGMENT
            this[FINDER_NAVI_KEY_SEARCH_KEYWORD] = key
        }
        analyticsHelper.trackEvent(FINDER_NAVI_EVENT_MAP_ROUTE_SEARCH_CLICK, params)
    }

    fun trackMapRouteSearchResult(key: String, number: Int) {
        val params = defaultMap.apply {
            this[FINDER_PROPERTY_PAGE_NAME] = FINDER_NAVI_CONTENT_SELECT_LIST_FRAGMENT
            this[FINDER_NAVI_KEY_SEARCH_KEYWORD] = key
            // The map holds only strings, so the count is stringified; zero results is sent as
            // "0".
            this[FINDER_NAVI_KEY_SEARCH_RESULTS_NUMBER] = number.toString()
        }
        analyticsHelper.trackEvent(FINDER_NAVI_EVENT_MAP_ROUTE_SEARCH_RESULT, params)
    }

    fun trackMapRouteAlertView(alertText: String) {
        val params = defaultMap.apply {
            this[FINDER_PROPERTY_PAGE_NAME] = FINDER_NAVI_CONTENT_MAP_FRAGMENT
            // This key is a literal, not one of the shared constants.
            this["alert_text"] = alertText
        }
        analyticsHelper.trackEvent(FINDER_NAVI_EVENT_USER_ALERT_VIEW, params)
    }

    fun trackMapRouteExitClick() {
        // Only screen_type is sent here; unlike the other events, no page_name is added.
        val params = defaultMap
        analyticsHelper.trackEvent(FINDER_NAVI_EVENT_MAP_ROUTE_EXIT_CLICK, params)
    }

    fun trackMapRoutePageView(pageName: String) {
        val params = defaultMap.apply {
            this[FINDER_PROPERTY_PAGE_NAME] = pageName
        }
        // The event name is a literal, and page_name is whatever the caller passes, not a fixed
        // path.
        analyticsHelper.trackEvent("page_view", params)
    }

    /**
     * My location wins over a finder item, which wins over a suggestion name.
     */
    fun getStartPointName(navigationBean: NavigationSelectBean?): String {
        // Returns an empty string when the bean is null or holds none of the three items. A
        // suggestion whose name is null also gives an empty string.
        var pointName = ""
        if (navigationBean != null && (navigationBean.suggestionItem != null || navigationBean.finderItem != null || navigationBean.myLocationItem != null)) {
            // Later assignments overwrite earlier ones, and that order sets the priority. For
            // example, a bean holding both a suggestion and a finder item yields the result of
            // splitFacilityId. If myLocationItem is also set, it yields "my_position".
            pointName = navigationBean.suggestionItem?.name ?: ""
            navigationBean.finderItem?.let {
                // A finder item with a null id passes an empty string to splitFacilityId.
                pointName = splitFacilityId(it.id ?: "")
            }
            if (navigationBean.myLocationItem != null) {
                pointName = FINDER_NAVI_VALUE_MY_POSITION
            }
        }
        return pointName
    }
}
