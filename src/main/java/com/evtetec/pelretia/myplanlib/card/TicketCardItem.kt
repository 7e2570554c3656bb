/*
 * Builds the My Plan card for one ticket-and-pass entry. Icon, title, name, subtitle, colours and
 * backgrounds all come from the ticket type, which MyPlanTicketType.valueFor resolves from the
 * product type id and acpUtils. cardFootView inflates the foot layout and binds the lateinit view
 * fields. The private add* helpers then write into those fields, so they only work once
 * cardFootView has bound them. Order names fall back to the signed-in user's profile, and the
 * analytics maps are built from the ticket's sku and valid start date.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanTicketType
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyPlanAnalyticsConstants
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils
import com.evtetec.pelretia.service.model.UserMinimumProfile

/**
 * Adapts a CardItemTicketAndPass to CardItem. Package and product names are looked up in
 * productInstanceData using ticket.productInstanceId.
 */
@Suppress("LateinitUsage")
class TicketCardItem(
    private val context: Context,
    override val displayCard: DisplayCard,
    private val ticket: CardItemTicketAndPass,
    private val productInstanceData: Map<String, ProductInstance>,
    private val time: Time,
    private val entryType: TicketAndPassEntryType?,
    private val authenticationManager: AuthenticationManager,
    private val acpUtils: ACPUtils
) : CardItem {

    /**
     * These views are bound only in cardFootView. Reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var validateDateTime: TextView
    private lateinit var confirmationNo: TextView
    private lateinit var confirmationNoLayout: RelativeLayout
    private lateinit var partySizeLayout: RelativeLayout
    private lateinit var partySize: TextView
    private lateinit var moreInfo: TextView
    private lateinit var upgrade: RelativeLayout
    /**
     * Shown as the party size for every concierge type except the standalone one, which shows its
     * real party size.
     */
    private val ONE_TICKET = "1"

    override fun drawableIcon(): Int =
        MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils).icon

    /**
     * takeIf yields 0 when the ticket is not DCS and null when it is. The elvis operator then
     * turns that null into the DCS background, so the result is never null.
     */
    override fun backgroundRes(): Int? {
        return (0).takeIf { !MyplanUtils.isDCS(acpUtils, ticket.productTypeId) }
            ?: R.drawable.card_dcs_ticket_background
    }

    override fun title() =
        context.getString(MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils).title)

    /**
     * This when expression has no else branch. It compiles only while its branches cover every
     * MyPlanTicketType value, so a new type needs a branch here, in subTitle's callers and in
     * cardFootView.
     */
    override fun name(): String? = when (MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils)) {
        MyPlanTicketType.DATED_TICKET,
        MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_BUNDLE -> getTicketName()
        MyPlanTicketType.DISNEY_PREMIER_TOUR -> context?.getString(R.string.my_plan_disney_premier_tour_name)
        MyPlanTicketType.DISNEY_CONCIERGE_SERVICE,
        MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE -> context?.getString(R.string.my_plan_disney_concierge_service_name)
    }

    /**
     * The standalone concierge branch uses !!, so a null package name from the lookup throws. In
     * the else branch, a party mix is appended only for non-order QOA tickets, giving "name -
     * mix"; otherwise the result is the plain name.
     */
    override fun subTitle() = when (MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils)) {
        MyPlanTicketType.DISNEY_PREMIER_TOUR ->
            context?.getString(R.string.my_plan_disney_premier_tour_subtitle)
        MyPlanTicketType.DISNEY_CONCIERGE_SERVICE ->
            TicketAndPassCardUtils.getDCSTicketPackageName(productInstanceData, ticket.productInstanceId) + " - " +
                context?.getString(R.string.my_plan_disney_premier_tour_subtitle)
        MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE ->
            TicketAndPassCardUtils.getDCSTicketPackageName(productInstanceData, ticket.productInstanceId)!!
        else ->
            TicketAndPassCardUtils.getTicketAndPassName(productInstanceData, ticket.productInstanceId) +
                if (!ticket.isOrder && ticket.isQoa)
                    " - " + TicketAndPassCardUtils.getTicketAndPassPartyMix(
                        TicketAndPassCardUtils.getAgeGroup(ticket, productInstanceData), context)
                else ""
    }

    override fun isShowEditName() = ticket.myPlanStatus == MyPlanCardStatus.CURRENT
    override fun isShowRedeem() = ticket.isAvailable && !ticket.isOrder

    override fun myPlanCardStatus(): MyPlanCardStatus = ticket.myPlanStatus
    /**
     * Non-DCS types get 0. DCS types get the DCS gradient while available and the expired gradient
     * otherwise.
     */
    override fun gradientBackgroundRes(): Int {
        return when {
            MyplanUtils.isDCS(acpUtils, ticket.productTypeId) -> {
                if (ticket.isAvailable) R.drawable.myplan_card_dcs_ticket_gradient
                else R.drawable.myplan_card_expired_gradient
            }
            else -> 0
        }
    }

    /**
     * Availability is checked before the DCS test, so an unavailable DCS ticket also gets the
     * expired colour.
     */
    override fun footColor() =
        if (ticket.isAvailable) {
            when {
                MyplanUtils.isDCS(acpUtils, ticket.productTypeId) -> R.color.myplan_dcs_ticket_card_bk
                else -> R.color.myplan_ticket_card_bk
            }
        } else R.color.myplan_card_expired_bk

    /**
     * Inflates with no parent, binds every view field, sets party-size visibility and then fills
     * the rows for the ticket type. The binding has to come before the add* helpers, which write
     * into these fields.
     */
    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {
        val mView = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_ticket, null)
        validateDateTime = mView.findViewById(R.id.valid_date_date)
        confirmationNo = mView.findViewById(R.id.ticket_confirmation_no)
        confirmationNoLayout = mView.findViewById(R.id.ticket_order_confirmation_container)
        partySizeLayout = mView.findViewById(R.id.ticket_party_size_container)
        partySize = mView.findViewById(R.id.ticket_party_size)
        moreInfo = mView.findViewById(R.id.more_info)
        upgrade = mView.findViewById(R.id.upgrade_layout)

        // Only the two concierge types show the party size row, matching
        // addDisneyConciergeServiceFootView, the only caller of addPartySize.
        partySizeLayout.visibility = if (MyPlanTicketType.DISNEY_CONCIERGE_SERVICE ==
            MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils) ||
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE ==
            MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils)
        ) View.VISIBLE else View.GONE

        when (MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils)) {
            MyPlanTicketType.DATED_TICKET,
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_BUNDLE -> addDatedTicketdFootView()
            MyPlanTicketType.DISNEY_PREMIER_TOUR -> addDisneyPremierTourFootView()
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE,
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE -> addDisneyConciergeServiceFootView()
        }

        // The upgrade row is visible only for upgradeable tickets.
        upgrade.visibility = if (!ticket.isUpgradeable) View.GONE else View.VISIBLE
        // The click listener is attached even when the row is hidden. With a null listener the
        // click does nothing.
        upgrade.setOnClickListener {
            listener?.onPassUpgradeClicked(displayCard)
        }
        return mView
    }

    private fun addDisneyPremierTourFootView() {
        addValidDate()
        addConfirmationNo()
    }

    private fun addDisneyConciergeServiceFootView() {
        addValidDate()
        addPartySize()
        addConfirmationNo()
    }

    private fun addDatedTicketdFootView() {
        addValidDate()
        addConfirmationNo()
    }

    /**
     * For the standalone type with partySize 3 the text is "3 " plus the purchased-number string.
     * Every other type shows ONE_TICKET instead.
     */
    private fun addPartySize() {
        partySize.text = if (MyPlanTicketType.valueFor(ticket.productTypeId, acpUtils) ==
            MyPlanTicketType.DISNEY_CONCIERGE_SERVICE_STANDALONE
        ) {
            ticket.partySize.toString() + " " + context.getString(R.string.my_plan_purchased_number)
        } else {
            ONE_TICKET + " " + context.getString(R.string.my_plan_purchased_number)
        }
    }

    private fun addConfirmationNo() {
        // The text comes from the optional confirmation number, and the row is hidden when it is
        // null or empty.
        confirmationNo.text = ticket.orderConfirmationNumber?.get()
        confirmationNoLayout.visibility = if (ticket.orderConfirmationNumber?.get().isNullOrEmpty())
            View.GONE else View.VISIBLE
    }

    private fun addValidDate() {
        // Start and end dates are formatted with the same context and time. When both produce the
        // same string, a single date is shown; otherwise the text is "start - end".
        val validStartDate = DateTimeUtil.getCardFormattedDate(context, ticket.validStartDate.get(), time)
        val validEndDate = DateTimeUtil.getCardFormattedDate(context, ticket.validEndDate.get(), time)
        validateDateTime.text = if (validStartDate != validEndDate) {
            "$validStartDate - $validEndDate"
        } else {
            validStartDate
        }
    }

    /**
     * Order tickets use the assigned guest's first and last names when both are present. Non-order
     * tickets are named by TicketAndPassCardUtils.getTicketFullName.
     */
    private fun getTicketName(): String? {
        return if (ticket.isOrder) {
            var firstName: String? = ""
            var lastName: String? = ""

            // Each name part stays "" unless the assigned guest and that part are both present.
            // For example, a present first name with an absent last name still leaves lastName as
            // "".
            ticket.assignedGuest?.let {
                if (it.isPresent) {
                    firstName = if (ticket.assignedGuest.get()?.firstName != null &&
                        ticket.assignedGuest.get().firstName.isPresent
                    ) {
                        ticket.assignedGuest.get().firstName.get()
                    } else ""
                    lastName = if (ticket.assignedGuest.get()?.lastName != null &&
                        ticket.assignedGuest.get().lastName.isPresent
                    ) {
                        ticket.assignedGuest.get().lastName.get()
                    } else ""
                }
            }

            // Without a complete assigned guest name, fall back to the signed-in user's name
            return if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
                // The user data is cast to a nullable UserMinimumProfile. If it is null, its first
                // and last names are passed to String.format as null.
                val userMinimumProfile = authenticationManager.getUserData<Any?>() as UserMinimumProfile?
                String.format(context.getString(R.string.my_plan_tickets_and_passes_name_format),
                    userMinimumProfile?.firstName, userMinimumProfile?.lastName)
            } else {
                String.format(context.getString(R.string.my_plan_tickets_and_passes_name_format),
                    firstName, lastName)
            }
        } else {
            TicketAndPassCardUtils.getTicketFullName(context, ticket)
        }
    }

    /**
     * Every key is built from constants except booking.date, which comes from the valid start
     * date, and the product string, which comes from the sku. The party size is always reported as
     * "1".
     */
    override fun getAnalyticsContext() = ticket.validStartDate.get().let {
        mapOf(
            "&&products" to MyPlanAnalyticsConstants.getTicketAndPassProductString(ticket.sku, "Theme Park"),
            "link.category" to "Dashboard",
            "plan.type" to "ParkTicket",
            "booking.date" to DateTimeUtil.formatStringDate(it),
            "booking.partysize" to "1"
        )
    }

    override fun getDashboardViewAnalyticsContext(): Map<String, Any?>? {
        // Works on a mutable copy of getAnalyticsContext and adds s.list1 only for upgradeable
        // tickets, so the base context map is left as it was.
        return getAnalyticsContext().toMutableMap<String, Any?>().apply {
            if (ticket.isUpgradeable) {
                this["s.list1"] = "UpgradeAP"
            }
        }
    }
}
