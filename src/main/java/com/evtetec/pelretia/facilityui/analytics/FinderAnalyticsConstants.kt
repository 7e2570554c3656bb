/*
 * Holds the string keys, values, event names and page paths that the Finder screens send to
 * analytics, along with three helpers that build values by string concatenation. Nothing here is
 * checked at runtime, so a renamed value silently changes what is sent wherever it is passed to a
 * tracking call. Several constants share the same string under different names (for example
 * "content/map", "search_keyword", "entry_point", "search_result"), so changing one does not
 * change its twin.
 */
package com.evtetec.pelretia.facilityui.analytics

/**
 * Class that stores all the Finder-related Constant Variables that are used for Analytics Tracking.
 */
object FinderAnalyticsConstants {

    /**
     * These keys are dotted, while most of the property keys further down use snake_case. Only the
     * caller decides which value goes with which key; VIEW_TYPE_LIST is one such value.
     */
    const val VIEW_TYPE = "view.type"
    const val SEARCH_WINDOW = "search.window"
    const val PAGE_DETAIL_NAME = "page.detailname"
    const val LINK_CATEGORY = "link.category"

    const val VIEW_TYPE_LIST = "List"
    /**
     * Page paths use slash-separated segments under "content/finder". buildFinderDetailPageName
     * produces the same shape with two more segments.
     */
    const val OPEN_FILTER_STATE = "content/finder/filter"
    const val STATE_CONTENT_FINDER_DETAIL = "content/finder/detail"

    const val ANALYTICS_FILTER_APPLY = "FilterApply"
    const val ANALYTICS_NO_FILTER_APPLIED = "NoFilterApplied"
    const val ANALYTICS_FILTER_LIST = "s.list2"
    const val CLEAR_FILTER_ACTION = "ClearFilter"

    /**
     * Constants for Nearby Feature / CTA buttons / detail panel for ride, dining, shops, etc.
     */
    const val LOCATE_ME_TRACK_ACTION = "LocateMe"
    /**
     * Event names mix snake_case and CamelCase. Each string is sent exactly as written, so two
     * constants with different styles are different events and must not be normalised.
     */
    const val FINDER_ENTITY_TRACK_ACTION = "finder_entity_click"

    const val FINDER_MAP_CARD_TRACK_ACTION = "map_facility_click"
    const val FINDER_MAP_OPEN_PIN_TRACK_ACTION = "OpenPinDetail"
    const val FINDER_MAP_OPEN_PIN_STACK_TRACK_ACTION = "OpenPinStackDetail"
    const val FINDER_MAP_PIN_TRACK_ACTION = "pin_click"
    const val FINDER_MAP_OPEN_PIN_EXPAND_TRACK_ACTION = "ExpandPin"
    const val FINDER_MAP_OPEN_PIN_EXPAND_STACK_TRACK_ACTION = "ExpandPinStack"
    const val FINDER_MAP_EXPAND_PIN_CLUSTER_TRACK_ACTION = "ExpandPinCluster"

    /**
     * Constants for Finder Action where users try to look for a specific entity.
     */
    const val FINDER_FILTER_TRACK_ACTION = "Filter"
    const val FINDER_FILTER_LIST_TRACK_ACTION = "ListView"
    const val FINDER_FILTER_MAP_TRACK_ACTION = "MapView"
    /**
     * Despite the TRACK_ACTION suffix, filter_result_number, filter_category, tab_name and
     * tab_order read as property keys that go with the filter and sort events, not as event names.
     */
    const val FINDER_FILTER_NUMBER_TRACK_ACTION = "filter_result_number"
    const val FINDER_FILTER_CLICK_TRACK_ACTION = "filter_click"
    const val FINDER_FILTER_RESULT_TRACK_ACTION = "filter_result"
    const val FINDER_FILTER_CATEGORY_TRACK_ACTION = "filter_category"
    const val FINDER_FILTER_CATEGORY_VALUE_TRACK_ACTION = "filter_category_value"
    const val FINDER_SORT_BAR_TRACK_ACTION = "sort_tab_click"
    const val FINDER_SORT_BAR_NAME_TRACK_ACTION = "tab_name"
    const val FINDER_SORT_BAR_ORDER_TRACK_ACTION = "tab_order"
    /**
     * Sort identifiers written as values; the two wait-time strings differ only in direction.
     */
    const val FINDER_DISTANCE_SORT = "nearToFar"
    const val FINDER_WAIT_TIME_SORT = "waitTimeAscending"
    const val FINDER_WAIT_TIME_REVERSAL_SORT = "waitTimeDescending"
    const val FINDER_RECOMMENDATION_SORT = "recommend"

    /**
     * Each deeper navigation screen extends its parent's path: "content/map/route", then
     * "/editlocation", then "/searchresult". FinderNaviAnalyticsTracker sends these as page_name.
     */
    const val FINDER_NAVI_CONTENT_MAP = "content/map"
    const val FINDER_NAVI_CONTENT_MAP_FRAGMENT = "content/map/route"
    const val FINDER_NAVI_CONTENT_SELECT_FRAGMENT = "content/map/route/editlocation"
    const val FINDER_NAVI_CONTENT_FINDER_SEARCH_RESULT = "content/finder/searchresult"
    const val FINDER_NAVI_CONTENT_SELECT_LIST_FRAGMENT = "content/map/route/editlocation/searchresult"

    /**
     * Constants for Search Icon / Icon Click.
     */
    const val SEARCH_ICON_CLICK_ACTION = "search_icon_click"
    const val SEARCH_RESULT_CLICK_ACTION = "search_result_click"

    const val SEARCH_APPLY_CLICK_ACTION = "search_apply_click"
    const val SEARCH_RESULT_ACTION = "search_result"
    /**
     * This key is camelCase, unlike its snake_case neighbours.
     */
    const val ONE_SOURCE_ID = "oneSourceId"

    /**
     * Constants for Finder Navigation Action, where users use Map/ List to find a
     * specific destination.
     */
    const val FINDER_CHOOSE_DINING_ACTION = "Choose_DINING"
    const val FINDER_CATEGORY_APP_MON_ACTION = "DetailPageCTA"
    /**
     * Dotted keys shared by the detail-page CTA tracking, paired with
     * FINDER_CATEGORY_APP_MON_ACTION.
     */
    const val FINDER_CATEGORY_APP_MON_HEADER = "steAppMon.header"
    const val FINDER_CATEGORY_APP_MON_BUTTON = "steAppMon.button"
    const val FINDER_CATEGORY_APP_MON_BUTTON_TEXT = "button.text"
    const val FINDER_DETAIL_LINK_CATEGORY = "FinderDetail"
    const val FINDER_DETAIL_PAGE_VIEW_EVENT = "detail_facility_view"
    const val FINDER_DETAIL_PREVIOUS_SCREEN_TYPE = "previous_screen_type"
    const val FINDER_DETAIL_PRODUCT_NAME = "product_name"
    const val FINDER_DETAIL_PRODUCT_CODE = "product_code"
    const val FINDER_DETAIL_PRODUCT_CATEGORY = "product_category"
    const val FINDER_DETAIL_GET_DPA_CLICK_EVENT = "get_dpa_click"
    const val FINDER_DETAIL_MAP_NAVIGATION_EVENT = "map_navigation_click"
    const val FINDER_DETAIL_GALLERY_EVENT = "gallery_click"
    const val FINDER_DETAIL_RESERVATION_EVENT = "reservation_click"
    const val FINDER_DETAIL_TO_STANDBYPASS_EVENT = "get_standbypass_click"
    const val FINDER_DETAIL_NEARBY_FACILITY_EVENT = "nearby_facility_click"
    const val FINDER_DETAIL_COUPON_EVENT = "fb_coupon_click"

    /**Constants for find it here bottom drawer**/
    const val FINDER_DETAIL_FIND_IT_HERE_CLICK_EVENT = "find_it_here_click"
    /**
     * The string "entry_point" is also FINDER_MAP_ENTRY_POINT, and "search_result" is also
     * NAVIGATION_SEARCH_TO_FINDER_DETAIL and SEARCH_RESULT_ACTION.
     */
    const val FINDER_DETAIL_ENTRY_MAP = "map"
    const val FINDER_DETAIL_ENTRY_POINT = "entry_point"
    const val FINDER_DETAIL_ENTRY_SEARCH_RESULT = "search_result"

    /**Finder NDRE **/
    const val FINDER_CATEGORY_NDRE_ACTION = "ReserveExperience"

    const val FINDER_DETAIL_NEARBY_FACILITY_ID = "nearby_facility_id"
    /**
     * Values for the screen the detail page was reached from. "Homepage" is capitalised, while the
     * other values are lower case.
     */
    const val NAVIGATION_HOMEPAGE_TO_FINDER_DETAIL = "Homepage"
    const val NAVIGATION_NEARBY_TO_FINDER_DETAIL = "nearby_facility"
    const val NAVIGATION_PROMO_TO_FINDER_DETAIL = "promo_cart"
    const val NAVIGATION_SEARCH_TO_FINDER_DETAIL = "search_result"
    const val NAVIGATION_MAP_TO_FINDER_DETAIL = "map"
    const val NAVIGATION_OTHER_TO_FINDER_DETAIL = "other"

    const val FINDER = "Finder"
    const val FINDER_MAP = "Map"

    /**
     * Constants for Finder Drop down.
     */
    const val FINDER_CATEGORY_DROPDOWN_TRACK_ACTION = "FinderDropDown"
    const val FINDER_CATEGORY_DROPDOWN_SELECT_TRACK_ACTION = "FinderDropDownSelect"

    const val FINDER_LIST_ITEM_CLICK_TRACK = "finder_facility_click"
    const val FINDER_LIST_LOAD_TRACK = "finder_list_view"

    /**
     * Finder analytic
     */
    const val FINDER_SCREEN_TYPE_PREFIX = "finder_"
    const val FINDER_PROPERTY_SEARCH_KEYWORD = "search_keyword"
    const val FINDER_PROPERTY_SEARCH_RESULTS_NUMBER = "search_results_number"
    const val FINDER_PROPERTY_SEARCH_RESULTS_ORDER = "search_results_order"
    const val FINDER_PROPERTY_SEARCH_RESULTS_TIME = "search_results_time"

    const val FINDER_PROPERTY_FACILITY_ID_CLICKED = "facility_id"
    const val FINDER_PROPERTY_ENTITY_TYPE_CLICKED = "entity_type"
    const val FINDER_PROPERTY_CTA_NAME = "cta_name"
    const val FINDER_PROPERTY_PAGE_NAME = "page_name"

    const val FINDER_PROPERTY_SCREEN_TYPE = "screen_type"
    /**
     * Same string as FINDER_NAVI_CONTENT_MAP.
     */
    const val FINDER_PROPERTY_VALUE_PAGE = "content/map"

    const val FINDER_PROPERTY_VALUE_SEARCH = "search"
    const val FINDER_MAP_ENTRY_TRACK_ACTION = "map_view"

    /**
     * These values contain spaces, unlike the underscore-joined values elsewhere.
     */
    const val FINDER_PROPERTY_VALUE_SEARCH_RESULT_LIST = "search result list"
    const val FINDER_PROPERTY_VALUE_MAP = "map"
    const val FINDER_MAP_ENTRY_POINT = "entry_point"
    const val FINDER_MAP_ENTRY_BOTTOM_NAVIGATION = "bottom navigation"
    const val FINDER_MAP_ENTRY_DETAIL_BUTTON = "facility detail page map btn"

    const val FINDER_NAVI_EVENT_MAP_ROUTE_CLICK = "map_route_click"
    const val FINDER_NAVI_EVENT_MAP_ROUTE_SEARCH_CLICK = "map_route_search_click"
    const val FINDER_NAVI_EVENT_MAP_ROUTE_SEARCH_RESULT = "map_route_search_result"
    const val FINDER_NAVI_EVENT_MAP_ROUTE_VIEW = "map_route_view"
    const val FINDER_NAVI_EVENT_MAP_ROUTE_EDIT_VIEW = "map_route_edit_view"
    const val FINDER_NAVI_EVENT_USER_ALERT_VIEW = "user_alert_view"
    const val FINDER_NAVI_EVENT_MAP_ROUTE_EXIT_CLICK = "map_route_exit_click"

    const val FINDER_NAVI_KEY_MAP_ROUTE_EDIT_TYPE = "map_route_edit_type"
    const val FINDER_NAVI_KEY_ROUTE_STATUS = "route_status"
    const val FINDER_NAVI_KEY_ROUTE_START_POINT = "route_start_point"
    const val FINDER_NAVI_KEY_ROUTE_END_POINT = "route_end_point"
    /**
     * Same strings as FINDER_PROPERTY_SEARCH_KEYWORD and FINDER_PROPERTY_SEARCH_RESULTS_NUMBER. If
     * only one copy changes, the route search and the Finder search will report under different
     * keys.
     */
    const val FINDER_NAVI_KEY_SEARCH_KEYWORD = "search_keyword"
    const val FINDER_NAVI_KEY_SEARCH_RESULTS_NUMBER = "search_results_number"

    /**
     * Every event in FinderNaviAnalyticsTracker carries this value as screen_type, through its
     * defaultMap.
     */
    const val FINDER_NAVI_VALUE_MAP_ROUTE = "map_route" // screen_type value
    const val FINDER_NAVI_VALUE_FIND_ON_MAP = "find_on_map" // route_status: select location on map
    const val FINDER_NAVI_VALUE_SELECT_START_POINT = "select_start_point" // route_status: select start point only
    /**
     * trackMapRouteEditView picks one of these two for map_route_edit_type.
     */
    const val FINDER_NAVI_VALUE_START_POINT = "start_point"
    const val FINDER_NAVI_VALUE_END_POINT = "end_point"
    const val FINDER_NAVI_VALUE_OUTSIDE_PARK = "outside_park" // value for route_start_point or route_end_point
    const val FINDER_NAVI_VALUE_MY_POSITION = "my_position" // value for route_start_point or route_end_point

    /**
     * Alert texts are full English sentences sent as values. The first one ends with a trailing
     * space, which is part of the value, so a trimmed copy would not be equal to it.
     */
    const val FINDER_NAVI_VALUE_ALERT_PARADE_GOING = "Currently there might be blocking areas due to ongoing shows in the park, please follow the instruction of Cast Members on scene. "
    const val FINDER_NAVI_VALUE_ALERT_GENERATE_ROUTE_ERROR = "Failed to generate route, please change start point or destination to retry."
    const val FINDER_NAVI_VALUE_ALERT_SELECT_START_FIRST = "Please select a start point"
    const val FINDER_NAVI_VALUE_ALERT_SELECT_DESTINATION_FIRST = "Please select a destination"
    const val FINDER_NAVI_VALUE_ALERT_GENERATE_ROUTE_FAILED = "Failed to generate route"

    /**
     * Build the value for link category analytic key which is used to Navigate.
     */
    fun buildFinderCategory(finderCategory: String): String {
        // No validation is done. For example, "dining" gives "finder_dining", and an empty string
        // gives just "finder_".
        return "finder_${finderCategory}"
    }

    /**
     * Build the value for screen type analytic key which is used to Navigate the Detail screen.
     */
    fun buildFinderDetailScreenType(entityType: String): String {
        // For example, entityType "shop" gives "detail_shop". An empty type still yields
        // "detail_".
        return "detail" + "_" + entityType
    }

    /**
     * For example, ("shop", "123") gives "content/finder/shop/123". Nothing is escaped, so a slash
     * inside facilityId adds an extra path segment.
     */
    fun buildFinderDetailPageName(entityType: String, facilityId: String): String {
        return "content/finder/" + entityType + "/" + facilityId
    }
}
