/*
 * Builds analytics product strings and sends lucky draw and party tracking calls. Every tracking
 * method takes the helper's default context, adds its keys only when that context isn't null, and
 * then sends an action or a state with it, so a null context still sends the call without data.
 * generatePastProductString counts prizes by kind and hands each kind to generateProductString.
 */
package com.evtetec.pelretia.harmony_ui.utils

import android.content.res.Resources
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyAnalyticsConstants
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel
import com.evtetec.pelretia.harmony_ui.service.model.PartyData
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Track actions and states shared by the lucky draw screens. Products are reported as
 * "evt;<name>;<quantity>;0.00", several joined by commas.
 */
object AnalyticsHelperUtils {

    /**
     * A null name becomes an empty name and a null quantity becomes 0; for example, a null name
     * with quantity 2 gives the category, an empty field and 2 between the separators, then the
     * price.
     */
    fun generateProductString(name: String?, quantity: Int?): String {
        return AnalyticsConstansKt.LUCKY_DRAW_PRODUCT_CATEGORY + AnalyticsConstansKt.TRACK_SEM + (name ?: "") +
                AnalyticsConstansKt.TRACK_SEM + (quantity ?: 0) + AnalyticsConstansKt.TRACK_SEM +
                AnalyticsConstansKt.LUCKY_DRAW_RESULT_PRODUCT_PRICE
    }

    /**
     * One product per kind of prize the party won, in the order first seen: vouchers by sku,
     * autograph wallpapers as HarmonyWallpaper and e-stage prizes as HarmonyEstage. The quantity is
     * how many prizes of that kind the party won. Other prizes are not reported.
     */
    fun generatePastProductString(partyData: PartyData): String {
        // Insertion order keeps the products in the order their kind first appears in the prize
        // list.
        val products = LinkedHashMap<String, Int>()
        // No prize list gives an empty map and so an empty string.
        for (prizeResult in partyData.prizeResults ?: emptyList()) {
            val key = when (prizeResult.prizeCategory) {
                HarmonyConstantsKt.LUCKY_VOUCHER_OTHERS,
                HarmonyConstantsKt.LUCKY_VOUCHER_MERCHANDISE,
                HarmonyConstantsKt.LUCKY_VOUCHER_BEVERAGE -> prizeResult.sku ?: ""
                // Prize types are matched ignoring case; a general prize of another type, or any
                // other category, yields null and is skipped.
                HarmonyConstantsKt.LUCKY_RESULT_GENERAL -> when {
                    HarmonyConstantsKt.LUCKYHISTORYTYPE.equals(prizeResult.prizeType, ignoreCase = true) ->
                        AnalyticsConstansKt.WALL_PAPER_PLU
                    HarmonyConstantsKt.LUCKYHISTORYTYPE_ESTAGE.equals(prizeResult.prizeType, ignoreCase = true) ->
                        AnalyticsConstansKt.E_STAGE_PHYSICAL_PLU
                    else -> null
                }
                else -> null
            } ?: continue
            // For example, two vouchers with sku S and one wallpaper give S=2 and wallpaper=1,
            // reported as two products.
            products[key] = (products[key] ?: 0) + 1
        }
        return products.entries.joinToString(",") { generateProductString(it.key, it.value) }
    }

    /**
     * Whole days from startDate to endDate, as text.
     */
    fun getTimeWindow(startDate: Date, endDate: Date): String {
        // toDays drops the remainder, so 47 hours gives "1"; an end before the start gives a
        // negative count, with -47 hours giving "-1".
        return TimeUnit.MILLISECONDS.toDays(endDate.time - startDate.time).toString()
    }

    fun trackGuestPhotoAnalyticsData(
        action: String,
        member: HarmonyBasePartyMemberModel,
        ticketType: String?,
        resources: Resources,
        analyticsHelper: AnalyticsHelper
    ) {
        val context = analyticsHelper.defaultContext
        context?.put(AnalyticsConstansKt.CREATE_PARTY_VIEW_PHOTO_TRACK_KEY, member.id)
        context?.put(AnalyticsConstansKt.CREATE_PARTY_TICKETS_TYPE, ticketType)
        context?.put(
            AnalyticsConstansKt.CREATE_PARTY_NAME,
            HarmonyAnalyticsConstants.getAnalyticsNameValue(member.originName, resources)
        )
        context?.put(AnalyticsConstansKt.TRACK_KEY, AnalyticsConstansKt.TRACK_DATA)
        // javaClass.simpleName is this object's class name, AnalyticsHelperUtils, not the name of
        // the calling screen.
        analyticsHelper.trackStateWithSTEM(action, javaClass.simpleName, context)
    }

    /**
     * Result page actions carry the products for a redeem and the asset id for a download.
     */
    fun sendLuckDrawResultTrackAction(
        action: String,
        isProduct: Boolean,
        isAsset: Boolean,
        value: String?,
        analyticsHelper: AnalyticsHelper
    ) {
        val context = analyticsHelper.defaultContext
        context?.put(AnalyticsConstansKt.TRACK_KEY, AnalyticsConstansKt.TRACK_DATA)
        // The flags are independent: when both are true, value goes under both keys, and when
        // neither is, only the track key is sent.
        if (isProduct) {
            context?.put(AnalyticsConstansKt.LUCKY_DRAW_RESULT_TRACK_KEY, value)
        }
        if (isAsset) {
            context?.put(AnalyticsConstansKt.LUCKY_DRAW_RECORD_TRACK_KEY, value)
        }
        analyticsHelper.trackAction(action, context)
    }

    /**
     * My surprises actions carry the products for a redeem, otherwise the asset id.
     */
    fun sendLuckDrawRecordTrackAction(
        action: String,
        isProduct: Boolean,
        products: String?,
        assetId: String?,
        analyticsHelper: AnalyticsHelper
    ) {
        val context = analyticsHelper.defaultContext
        context?.put(AnalyticsConstansKt.TRACK_KEY, AnalyticsConstansKt.LUCKY_DRAW_RECORD_TRACK_DATA)
        // Exactly one of products or assetId is added, chosen by isProduct.
        if (isProduct) {
            context?.put(AnalyticsConstansKt.LUCKY_DRAW_RESULT_TRACK_KEY, products)
        } else {
            context?.put(AnalyticsConstansKt.LUCKY_DRAW_RECORD_TRACK_KEY, assetId)
        }
        analyticsHelper.trackAction(action, context)
    }

    fun sendLuckDrawPastTrackAction(action: String, assetId: String?, analyticsHelper: AnalyticsHelper) {
        val context = analyticsHelper.defaultContext
        // Past detail actions use their own track data value instead of TRACK_DATA.
        context?.put(AnalyticsConstansKt.TRACK_KEY, AnalyticsConstansKt.LUCKY_DRAW_RECORD_DETAIL_SURPRISE)
        context?.put(AnalyticsConstansKt.LUCKY_DRAW_RECORD_TRACK_KEY, assetId)
        analyticsHelper.trackAction(action, context)
    }

    fun sendBackOrDismissTrackAction(action: String, analyticsHelper: AnalyticsHelper) {
        val context = analyticsHelper.defaultContext
        context?.put(AnalyticsConstansKt.TRACK_KEY, AnalyticsConstansKt.TRACK_DATA)
        analyticsHelper.trackAction(action, context)
    }

    fun sendPermissionTrackAction(action: String, analyticsHelper: AnalyticsHelper) {
        val context = analyticsHelper.defaultContext
        context?.put(AnalyticsConstansKt.TRACK_KEY, AnalyticsConstansKt.TRACK_DATA)
        // Permission actions add the permission dialog key on top of the common track key.
        context?.put(AnalyticsConstansKt.PERMISSION_DIALOG_TRACK_KEY, AnalyticsConstansKt.PERMISSION_DIALOG_TRACK_DATA)
        analyticsHelper.trackAction(action, context)
    }

    fun sendLuckyDrawRecordEmptyTrackState(state: String, analyticsHelper: AnalyticsHelper) {
        val context = analyticsHelper.defaultContext
        // The empty state is reported under the result track key, with no TRACK_KEY entry.
        context?.put(AnalyticsConstansKt.LUCKY_DRAW_RESULT_TRACK_KEY, AnalyticsConstansKt.LUCKY_DRAW_RECORD_EMPTY_STATE)
        analyticsHelper.trackStateWithSTEM(state, javaClass.simpleName, context)
    }

    fun sendLuckyDrawResultTrackState(products: String, analyticsHelper: AnalyticsHelper) {
        val context = analyticsHelper.defaultContext
        context?.put(AnalyticsConstansKt.LUCKY_DRAW_RESULT_TRACK_KEY, products)
        // The state name is fixed; only the products vary.
        analyticsHelper.trackStateWithSTEM(AnalyticsConstansKt.LUCKY_DRAW_RESULT_STATE, javaClass.simpleName, context)
    }
}
