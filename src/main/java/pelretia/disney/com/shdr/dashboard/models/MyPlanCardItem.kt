/*
 * Wraps a plan card so that it can be shown and tracked as a dashboard itinerary card. Display
 * calls go straight to the wrapped cardItem, while displayCard supplies the data that equals
 * compares. Analytics come from two places: the wrapped card's own context, and a dashboard model
 * built from the link category provider with the wrapped card's dashboard view context.
 */
package pelretia.disney.com.shdr.dashboard.models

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
import com.evtetec.pelretia.myplanlib.card.TicketCardItem
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import com.google.common.base.Objects

/**
 * The time value goes both to the ItineraryCardItem superclass and to a private field. The
 * launcher type, plan type, members and cookie are only stored here and exposed to callers.
 */
class MyPlanCardItem(
    val cardItem: CardItem,
    override val displayCard: DisplayCard,
    private val time: Time,
    private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider,
    val myPlanLauncherType: MyPlanLauncher.NavigationActivityType,
    val myPlanType: MyPlanType,
    val members: List<DLRFastPassPartyMemberModel>?,
    var cookie: String? = null) : ItineraryCardItem(time), CardItem, AnalyticsCardItem {


    /**
     * Each CardItem method from here through cardFootView returns the wrapped cardItem's answer
     * unchanged.
     */
    override fun drawableIcon(): Int {
        return cardItem.drawableIcon()
    }

    override fun backgroundRes(): Any? {
        return cardItem.backgroundRes()
    }

    override fun title(): String? {
        return cardItem.title()
    }

    override fun name(): String? {
        return cardItem.name()
    }

    override fun subTitle(): String? {
        return cardItem.subTitle()
    }

    override fun isShowRedeem(): Boolean {
        return cardItem.isShowRedeem()
    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return cardItem.myPlanCardStatus()
    }

    override fun gradientBackgroundRes(): Int {
        return cardItem.gradientBackgroundRes()
    }

    override fun footColor(): Int {
        return cardItem.footColor()
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View? = cardItem.cardFootView(listener)


    override fun getAnalyticsContext(): Map<String, Any?> {
        return cardItem.getAnalyticsContext()
    }

    override fun getAnalyticsTrackModel(): DashboardAnalyticsModel? {
        // Builds a fresh model on each call, with the fixed action "DashboardStatusUpNext" and the
        // wrapped card's dashboard view context as entries. That context may be null.
        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("DashboardStatusUpNext").withContextEntries(getDashboardCardAnalyticsContext()).build()
    }

    private fun getDashboardCardAnalyticsContext(): Map<String, Any?>? {
        return cardItem.getDashboardViewAnalyticsContext()
    }

    /**
     * This fixed value is the same for every card, whatever type of card is wrapped.
     */
    override fun getAnalyticsValue(): String {
        return "upnext"
    }

    /**
     * Only the type of this item's cardItem picks the branch. The other item's wrapped card is
     * never inspected, so an item wrapping a ticket equals one wrapping a pass whenever their
     * displayCard.model values match.
     */
    override fun equals(other: Any?): Boolean {
        val result: Boolean
        // This is an exact class match, so null or a subclass instance gives false.
        if (other != null && javaClass == other.javaClass) {
            // The cast cannot fail after the class check, so the !! below only restates that the
            // value is non-null.
            val item = other as MyPlanCardItem?
            if (cardItem is TicketCardItem) {
                // For ticket, pass, early-entry and coupon cards, only the display model decides
                // equality.
                result = Objects.equal(displayCard.model, item!!.displayCard.model)
            } else if (cardItem is PassCardItem) {
                result = Objects.equal(displayCard.model, item!!.displayCard.model)
            } else if (cardItem is EarlyEntryCardItem) {
                result = Objects.equal(displayCard.model, item!!.displayCard.model)
            } else if (cardItem is FastPassStandardCardItem) {
                // FastPass cards also need equal party member lists, so the same model with a
                // changed party counts as a different item.
                result = (Objects.equal(displayCard.model, item!!.displayCard.model)
                        && Objects.equal(displayCard.partyMembers, item.displayCard.partyMembers))
            } else if (cardItem is FastPassNonStandardCardItem) {
                result = (Objects.equal(displayCard.model, item!!.displayCard.model)
                        && Objects.equal(displayCard.partyMembers, item.displayCard.partyMembers))
            } else if (cardItem is CouponCardItem) {
                result = Objects.equal(displayCard.model, item!!.displayCard.model)
            } else {
                // Any other card type uses ItineraryCardItem's equality.
                result = super.equals(other)
            }
        } else {
            result = false
        }

        return result

    }
}
