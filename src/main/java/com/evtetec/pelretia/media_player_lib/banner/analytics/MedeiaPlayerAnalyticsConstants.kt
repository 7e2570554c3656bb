/*
 * Sends banner analytics events through an AnalyticsHelper: an image view, a video start and a
 * video end. Every event passes the bean's facility id through splitFacilityId and builds its page
 * name from that result. formatVideoCompletePercentage buckets progress for both the end event and
 * isVideoPlayCompleted, so the two agree on what counts as complete.
 */
package com.evtetec.pelretia.media_player_lib.banner.analytics

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.google.common.collect.Maps

fun analyticsImageViewEvent(helper: AnalyticsHelper?, bean: BannerDataBean?, position: String) {
    // Sends nothing unless both helper and bean are present and the bean's viewType is IMAGE.
    if (bean != null && bean.viewType == BannerMediaType.IMAGE && helper != null) {
        helper.trackEvent("image_view",
            Maps.immutableEntry("page_name", buildFinderDetailPageName(bean.entityType, bean.facilityId?.let { splitFacilityId(it)})),
            Maps.immutableEntry("facility_id", bean.facilityId?.let { splitFacilityId(it)}),
            Maps.immutableEntry("screen_type", bean.screenType),
            Maps.immutableEntry("image_id", ""),
            Maps.immutableEntry("image_url", bean.url),
            Maps.immutableEntry("image_order", position))
    }
}

fun analyticsVideoStartPlay(helper: AnalyticsHelper?, bean: BannerDataBean?) {
    // Only the helper is checked, so with a null bean the event is still sent and most
    // bean-derived values are null.
    if (helper != null) {
        helper.trackEvent("video_view_start",
            Maps.immutableEntry("facility_id", bean?.facilityId?.let { splitFacilityId(it) }),
            Maps.immutableEntry("page_name", buildFinderDetailPageName(bean?.entityType,  bean?.facilityId?.let { splitFacilityId(it)})),
            Maps.immutableEntry("screen_type", bean?.screenType),
            Maps.immutableEntry("video_name", bean?.videoName),
            Maps.immutableEntry("video_url", bean?.url))
    }
}

fun analyticsVideoStopPlayEvent(helper: AnalyticsHelper?, bean: BannerDataBean?) {
    if (helper != null) {
        // Carries the same fields as the start event plus the progress bucket; for example, 80 is
        // reported as "75%".
        helper.trackEvent("video_view_end",
            Maps.immutableEntry("page_name", buildFinderDetailPageName(bean?.entityType,  bean?.facilityId?.let { splitFacilityId(it)})),
            Maps.immutableEntry("facility_id", bean?.facilityId?.let { splitFacilityId(it) }),
            Maps.immutableEntry("screen_type", bean?.screenType),
            Maps.immutableEntry("video_name", bean?.videoName),
            Maps.immutableEntry("video_url", bean?.url),
            Maps.immutableEntry("video_complete_percentage", bean?.let {formatVideoCompletePercentage(it.videoCompletePercentage)}))
    }
}

// Keeps only the part of the id before the first ';'
fun splitFacilityId(facilityId:String):String {
    // Without a ';' the id comes back unchanged; for example, "a1;b2" gives "a1".
    return if(facilityId.contains(";")){
        facilityId.substring(0 , facilityId.indexOf(";"))
    }else{
        facilityId
    }
}

fun buildFinderDetailPageName(entityType: String?, facilityId: String?): String {
    // Nulls are not filtered and the template writes them as the text null, so (null, "a1") gives
    // "content/finder/null/a1".
    return "content/finder/$entityType/$facilityId"
}

fun isVideoPlayCompleted(bean: BannerDataBean?):Boolean{
    // A null bean yields null, which never equals "100%", so it counts as not completed; otherwise
    // 99 or more counts as complete.
    return bean?.let { formatVideoCompletePercentage(it.videoCompletePercentage) } == "100%"
}

fun isStartPlayVideo(trackBannerDataBean: BannerDataBean):Boolean{
    // Comparing with true makes a null flag read as false.
    return trackBannerDataBean.isVideoStartPlayTrack == true
}

fun formatVideoCompletePercentage(videoCompletePercentage: Int): String {
    // Rounds down to the last quarter reached, except that 99 and above, including values over
    // 100, give "100%". For example, 49 gives "25%", 98 gives "75%", and negative values give
    // "0%".
    when (videoCompletePercentage) {
        in Int.MIN_VALUE..24 -> {
            return "0%"
        }
        in 25..49 -> {
            return "25%"
        }
        in 50..74 -> {
            return "50%"
        }
        in 75..98 -> {
            return "75%"
        }
        else -> {
            return "100%"
        }
    }
}
