/*
 * Gathers string constants for analytics: first names of screens or actions, then, under the Keys
 * and Values markers, key strings and the values paired with them.
 */
package com.evtetec.pelretia.facilityui.model;

public class FacilityAnalyticsConstants {

    public static final String ANALYTICS_DPA_DETAIL = "DPADetail";
    public static final String ANALYTICS_DPA_UP_SELL = "DPAUpsell";
    public static final String ANALYTICS_SEE_ALL_DPA = "SeeAllDPA";
    public static final String ANALYTICS_VIEW_DPA_DETAILS = "ViewDPADetails";
    /**
     * This value is a slash-separated path, unlike the single-word names above it.
     */
    public static final String ANALYTICS_CONTENT_FINDER_DETAIL = "content/finder/detail";

    //Keys
    public static final String ANALYTICS_S_LIST = "s.list1";
    public static final String ANALYTICS_ONE_SOURCE_ID = "onesourceid";
    public static final String ANALYTICS_LINK_CATEGORY = "link.category";
    public static final String ANALYTICS_PAGE_DETAIL_NAME = "page.detailname";
    public static final String ANALYTICS_FASTPASS_BUNDLE = "fastpass.bundle";
    public static final String ANALYTICS_VIEW_TYPE = "view.type";
    public static final String ANALYTICS_ENTITY_TYPE = "entity.type";

    //Values
    public static final String ANALYTICS_DETAIL = "Detail";
    /**
     * The text equals ANALYTICS_FINDER followed by ANALYTICS_DETAIL, but it is stored as its own
     * literal, so changing either of those does not change this one.
     */
    public static final String ANALYTICS_FINDER_DETAIL = "FinderDetail";
    public static final String ANALYTICS_FINDER = "Finder";
}
