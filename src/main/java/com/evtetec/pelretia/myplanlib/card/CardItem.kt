/*
 * Defines what every plan card in the dashboard list must supply: icon, background, texts, redeem
 * and status flags, a foot view, colours and analytics data. Optional members have defaults
 * (false, 0, empty string or null), so a card overrides only what it shows. Extending
 * RecyclerViewType and Serializable lets one card object serve as a list row and be passed in
 * serialized form.
 */
package com.evtetec.pelretia.myplanlib.card

import android.view.View
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants
import java.io.Serializable

interface CardItem : RecyclerViewType, Serializable {

    fun drawableIcon(): Int

    /**
     * Typed Any? because cards return different things here: the coupon card a String, the
     * early-entry card a drawable Int.
     */
    fun backgroundRes(): Any?

    fun backgroundResUrl(): String?{
        return null
    }
    fun title(): String?

    fun name(): String?

    fun subTitle(): String?

    fun isShowRedeem(): Boolean

    fun isShowHeaderImage(): Boolean {
        return false
    }

    fun isShowPassFacialOptIn(): Boolean {
        return false
    }

    fun passFacialOptInRes(): Int{
     return 0
    }

    fun isShowEditName(): Boolean {
        return false
    }


    fun myPlanCardStatus(): MyPlanCardStatus

    val displayCard: DisplayCard

    fun gradientBackgroundRes(): Int

    fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View?

    fun footColor(): Int

    fun footBackgroundRes(): Int {
        return 0
    }

    fun footBackgroundResUrl(): String{
        return ""
    }
    fun getAnalyticsContext(): Map<String, Any?>

    /**
     * Falls back to the general analytics map unless a card supplies a separate dashboard one.
     */
    fun getDashboardViewAnalyticsContext(): Map<String, Any?>? {
        return getAnalyticsContext()
    }

    /**
     * All cards share one list view type unless an implementer overrides this.
     */
    override fun getViewType(): Int {
        return MyPlanViewTypeConstants.MY_PLAN_CARD_VIEW_TYPE
    }

    fun isShowPassActive(): Boolean {
        return false
    }

    fun isShowPassRenewIcon(): Boolean {
        return false
    }

    fun getPassActiveRes(): Int{
      return 0
    }

    fun getPassActiveResUrl(): String{
        return ""
    }

}
