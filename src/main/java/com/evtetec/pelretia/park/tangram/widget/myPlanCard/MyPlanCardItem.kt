/*
 * Adapts a My Plan card so it can sit in the dashboard itinerary list and be tracked by dashboard
 * analytics. Every CardItem display member is forwarded to the wrapped cardItem. The analytics
 * model is built here from a fixed up-next action plus the wrapped card's dashboard view context.
 * Equality depends on the kind of wrapped card: most kinds compare only the display card's model,
 * the two fast pass kinds also compare party members, and any other kind falls back to the
 * superclass.
 */
package com.evtetec.pelretia.park.tangram.widget.myPlanCard

import android.view.View

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.MyPlanLauncher
import com.evtetec.pelretia.myplanlib.card.CardItem
import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.myplanlib.card.CouponCardItem
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.EarlyEntryCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassNonStandardCardItem
import com.evtetec.pelretia.myplanlib.card.FastPassStandardCardItem
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus
import com.evtetec.pelretia.myplanlib.card.PassCardItem
import com.evtetec.pelretia.myplanlib.card.SoRealCouponCardItem
import com.evtetec.pelretia.myplanlib.card.TicketCardItem
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider

/**
 * time is passed only to ItineraryCardItem. members, cookie, launcher type and plan type are
 * carried for callers and play no part in equals.
 */
class MyPlanCardItem(
    val cardItem: CardItem,
    override val displayCard: DisplayCard,
    time: Time,
    private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider,
    val myPlanLauncherType: MyPlanLauncher.NavigationActivityType,
    val myPlanType: MyPlanType,
    val members: List<DLRFastPassPartyMemberModel>?,
    var cookie: String? = null
) : ItineraryCardItem(time), AnalyticsCardItem, CardItem {

    override fun drawableIcon(): Int = cardItem.drawableIcon()

    override fun backgroundRes(): Any? = cardItem.backgroundRes()

    override fun title(): String? = cardItem.title()

    override fun name(): String? = cardItem.name()

    override fun subTitle(): String? = cardItem.subTitle()

    override fun isShowRedeem(): Boolean = cardItem.isShowRedeem()

    override fun myPlanCardStatus(): MyPlanCardStatus = cardItem.myPlanCardStatus()

    override fun gradientBackgroundRes(): Int = cardItem.gradientBackgroundRes()

    override fun footColor(): Int = cardItem.footColor()

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View? = cardItem.cardFootView(listener)

    override fun getAnalyticsContext(): Map<String, Any?> = cardItem.getAnalyticsContext()

    /**
     * Builds a new model on each call. The context entries come from the wrapped card's dashboard
     * view context, not from getAnalyticsContext.
     */
    override fun getAnalyticsTrackModel(): DashboardAnalyticsModel {
        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
            .withAction(ACTION_UP_NEXT_CARDS)
            .withContextEntries(dashboardCardAnalyticsContext)
            .build()
    }

    override fun getAnalyticsValue() = VALUE_UP_NEXT_TILE

    /**
     * Read from cardItem again each time the getter runs, so it reflects whatever the wrapped card
     * currently returns.
     */
    private val dashboardCardAnalyticsContext: Map<String, Any?>?
        get() = cardItem.getDashboardViewAnalyticsContext()

    override fun equals(o: Any?): Boolean {
        // Requires an exact class match, so a subclass instance never equals a MyPlanCardItem,
        // even when it holds the same card.
        if (o == null || MyPlanCardItem::class.java != o.javaClass) {
            return false
        }

        val myPlanCardItem = o as MyPlanCardItem
        // The branch is chosen only by this item's wrapped card type. The other item's card type
        // is not checked, so for a ticket card the result is true whenever the two models are
        // equal, whatever the other item wraps.
        return if (cardItem is TicketCardItem) {
            displayCard.model == myPlanCardItem.displayCard.model
        } else if (cardItem is PassCardItem) {
            displayCard.model == myPlanCardItem.displayCard.model
        } else if (cardItem is EarlyEntryCardItem) {
            displayCard.model == myPlanCardItem.displayCard.model
        } else if (cardItem is FastPassStandardCardItem) {
            (displayCard.model == myPlanCardItem.displayCard.model
                    && displayCard.partyMembers == myPlanCardItem.displayCard.partyMembers)
        } else if (cardItem is FastPassNonStandardCardItem) {
            (displayCard.model == myPlanCardItem.displayCard.model
                    && displayCard.partyMembers == myPlanCardItem.displayCard.partyMembers)
        } else if (cardItem is SoRealCouponCardItem) {
            // Both coupon kinds compare only the model, so the result is the same whichever of the
            // two checks matches first.
            displayCard.model == myPlanCardItem.displayCard.model
        } else if (cardItem is CouponCardItem) {
            displayCard.model == myPlanCardItem.displayCard.model
        } else {
            // Any other card kind defers to the superclass's equals.
            super.equals(o)
        }
    }

    companion object {
        /**
         * The same action and value are sent for every item, whatever card it wraps.
         */
        private const val ACTION_UP_NEXT_CARDS = "DashboardStatusUpNext"

        private const val VALUE_UP_NEXT_TILE = "upnext"
    }
}
