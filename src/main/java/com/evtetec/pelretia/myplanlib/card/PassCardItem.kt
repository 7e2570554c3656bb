/*
 * Turns one ticket-and-pass entry into a CardItem that the card views can draw. Most visuals
 * depend on whether the pass is available: the backgrounds, the date color and the more-info text
 * switch to expired variants when it is not. Remote image URLs and descriptions are looked up in
 * displayCard.productTypes, keyed by the pass's product type id. Feature toggles from vendomatic,
 * checked against the installed app version, gate facial opt-in and online activation. The
 * analytics methods build context maps, and the dashboard variant extends the base map with one
 * s.list1 scenario.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.utils.Utils
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanPassType
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyPlanAnalyticsConstants
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils

/**
 * productInstanceData is keyed by product instance id and supplies names, age groups and fallback
 * descriptions. A null acpUtils makes facial opt-in never show.
 */
class PassCardItem(private val context: Context, override val displayCard: DisplayCard, private val pass: CardItemTicketAndPass, private val productInstanceData: Map<String, ProductInstance>, private val time: Time, private val vendomatic: Vendomatic, private val acpUtils: ACPUtils?) : CardItem {
    private val DATE_SEPARATOR = " - "

    override fun backgroundRes(): Int? {
        // Available passes use the pass type's default drawable, and all other passes use its
        // expired drawable.
        return if (pass.isAvailable()) passType.defaultBackgroundRes else passType.expiredBackgroundRes
    }

    override fun backgroundResUrl(): String {
        return if (pass.isAvailable())
            // The media key differs by availability: "AnnualPassMickeyAndBGImage" when available,
            // "AnnualPassBGImage" otherwise.
            TicketAndPassCardUtils.getPassProductTypeInfo("AnnualPassMickeyAndBGImage", TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA, displayCard.productTypes, pass.getTnPProductTypeId())
        else TicketAndPassCardUtils.getPassProductTypeInfo("AnnualPassBGImage", TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA, displayCard.productTypes, pass.getTnPProductTypeId())
    }

    override fun title(): String? {
        // Joins the product name and the party-mix label with ", ", so a name N and a mix M give
        // "N, M".
        return TicketAndPassCardUtils.getTicketAndPassName(productInstanceData, pass.getProductInstanceId()) + ", " +
                TicketAndPassCardUtils.getTicketAndPassPartyMix(TicketAndPassCardUtils.getAgeGroup(pass, productInstanceData), context)
    }

    override fun name(): String? {
        return TicketAndPassCardUtils.getPassOwnerFullName(context, pass)
    }

    override fun subTitle(): String? {
        return TicketAndPassCardUtils.getGovernmentId(context, pass)
    }

    override fun isShowRedeem(): Boolean {
        // Redeem shows only for CURRENT passes that are not orders.
        return pass.myPlanStatus == MyPlanCardStatus.CURRENT && !pass.isOrder
    }

    /**
     * return true when facial opt-in is enabled and the pass is a [MyPlanCardStatus.CURRENT],
     * activated, non-order pass whose product type shows the facial pass entry
     */
    override fun isShowPassFacialOptIn(): Boolean {
        return Utils.getAppPackageInfo(context).let {
            // A null acpUtils or a null annual pass product type counts as not showing the entry.
            val showFacialPassEntry = acpUtils?.annualPassProductType?.isShowFacialPassEntry(pass.getProductTypeId()) ?: false
            // All five conditions must hold: the toggle for this app version, CURRENT status, not
            // an order, activated, and a product type that shows the entry.
            vendomatic.isEnableFacialOptIn(it.versionName) && pass.myPlanStatus == MyPlanCardStatus.CURRENT && !pass.isOrder && pass.isPassActivated && showFacialPassEntry
        }
    }

    override fun passFacialOptInRes(): Int {
        return if (pass.isFacialOptIn()) R.drawable.optin_on else R.drawable.optin_off
    }

    override fun isShowPassRenewIcon(): Boolean {
        // isPassRenew already needs both the vendomatic toggle and the pass's own renew flag, and
        // here the status must also be PAST.
        return isPassRenew && pass.myPlanStatus == MyPlanCardStatus.PAST
    }

    override fun isShowPassActive(): Boolean {
        // Requires the version-gated activation toggle and the pass's online-activation flag.
        return vendomatic.isEnableOrderViewFacialActivation(Utils.getAppPackageInfo(context).versionName) && pass.isPassOnlineActivation

    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return pass.myPlanStatus
    }

    override fun drawableIcon(): Int {
        // Passes have no icon, so -1 is returned in place of a resource id.
        return -1
    }

    override fun footColor(): Int {
        return passType.footColor
    }

    override fun footBackgroundRes(): Int {
        return passType.footBackgroundRes
    }

    override fun footBackgroundResUrl(): String {
        return TicketAndPassCardUtils.getPassProductTypeInfo("AnnualPassBGBottom", TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA, displayCard.productTypes, pass.getTnPProductTypeId())
    }

    override fun gradientBackgroundRes(): Int {
        return 0
    }


    override fun isShowEditName(): Boolean {
        return false
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View? {
        // The layout is inflated without a parent, so the caller attaches the returned view.
        val footView = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_pass, null, false)!!

        val validateDateView = footView.findViewById<TextView>(R.id.pass_validate_date)
        val passIdView = footView.findViewById<TextView>(R.id.pass_id)
        val renewInfoView: TextView = footView.findViewById(R.id.expired_pass_renew_info)
        val moreInfoView: TextView = footView.findViewById(R.id.pass_more_info)

        val startDate = DateTimeUtil.getCardFormattedDate(context, pass.getValidStartDate().get(), time)
        val endDate = DateTimeUtil.getCardFormattedDate(context, pass.getValidEndDate().get(), time)
        // Start and end are joined with DATE_SEPARATOR, giving a range such as "A - B".
        val date = startDate + DATE_SEPARATOR + endDate
        validateDateView.text = date
        validateDateView.setTextColor(if (pass.isAvailable()) context.resources.getColor(R.color.text_dark_blue) else context.resources.getColor(R.color.my_plan_pass_expired_valid_text))

        // The renew hint shows only when isPassRenew is true. Its click passes displayCard and
        // false to the listener, and does nothing when the listener is null.
        if (isPassRenew) {
            renewInfoView.visibility = View.VISIBLE
            renewInfoView.setOnClickListener {
                if (listener != null) listener.onPassRenewClicked(displayCard, false)
            }
        } else {
            renewInfoView.visibility = View.GONE
        }


        // show visual id
        passIdView.text = pass.getVisualId()?.get()

        //more info
        moreInfoView.text = moreInfo

        return footView
    }

    /**
     * The getter picks a description key. An available order gives "apPassActivedOnMoreInfo" or
     * "apPassActivedOffMoreInfo", depending on isShowPassActive. An available non-order gives
     * "apPassMoreInfo". An unavailable pass gives "apExpiredMoreInfo".
     */
    private val moreInfo: String
        private get() {
            val moreInfoType: String
            if (pass.isAvailable()) {
                if (pass.isOrder()) {
                    moreInfoType = if (isShowPassActive()) {
                        "apPassActivedOnMoreInfo"
                    } else {
                        "apPassActivedOffMoreInfo"
                    }
                    return getMoreInfoContent(moreInfoType)
                } else {
                    return getMoreInfoContent("apPassMoreInfo")
                }
            } else {
                return getMoreInfoContent("apExpiredMoreInfo")
            }
        }

    private fun getMoreInfoContent(resourceType: String): String {
        // The product-type description is tried first. When it is empty, the product instance
        // default is used, and an empty string is returned if that is null too.
        var moreInfoContent = TicketAndPassCardUtils.getPassProductTypeInfo(resourceType, TicketAndPassCardUtils.Companion.ProductTypeInfoType.DESCRIPTION, displayCard.productTypes, pass.getTnPProductTypeId())
        if (TextUtils.isEmpty(moreInfoContent)) {
            moreInfoContent = TicketAndPassCardUtils.getPassDefaultMoreInfo(resourceType, productInstanceData, pass.getProductInstanceId()) ?: ""
        }
        return moreInfoContent
    }

    private val passType: MyPlanPassType
        /**
         * Recomputed on every access from the product type id, so it follows whatever the pass
         * currently reports.
         */
        private get() = MyPlanPassType.valueFor(pass.getTnPProductTypeId())

    private val isPassRenew: Boolean
        private get() = vendomatic.isEnablePassRenew() && pass.isPassRenew()

    override fun getPassActiveRes(): Int {
        return passType.passActiveRes
    }

    override fun getPassActiveResUrl(): String {
        // The background for the online-activation button comes from the "APOnlineActivationBtnBG"
        // media entry.
        return TicketAndPassCardUtils.getPassProductTypeInfo("APOnlineActivationBtnBG", TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA, displayCard.productTypes, pass.getTnPProductTypeId())
    }

    override fun getAnalyticsContext(): Map<String, Any> {
        // The booking date is read with !!, so the pass must have a valid start date. The party
        // size is always "1".
        return mapOf(
                "&&products" to MyPlanAnalyticsConstants.getTicketAndPassProductString(pass.getSku(), "Annual Pass"),
                "link.category" to "Dashboard",
                "plan.type" to "AnnualPass",
                "booking.date" to DateTimeUtil.formatStringDate(pass.getValidStartDate().get()!!),
                "booking.partysize" to "1"
        )
    }

    override fun getDashboardViewAnalyticsContext(): Map<String, Any> {
        // A mutable copy of the base context, so the scenario key can be added without changing
        // getAnalyticsContext's map.
        val additionalContext: MutableMap<String, Any> = getAnalyticsContext().toMutableMap()
        // Optin scenarios
        if (pass.isOrder()) {
            // Order passes get only "ActivateAP", and only when they are not PAST and not yet
            // activated. The branches below are never tried for orders.
            if (MyPlanCardStatus.PAST != pass.getMyPlanStatus() && !pass.isPassActivated()) {
                additionalContext.put("s.list1", "ActivateAP")
            }
        } else if (!pass.isFacialOptIn() && pass.isPassRenewable() && pass.isHasPassRenewableProducts() && MyPlanCardStatus.PAST != pass.getMyPlanStatus()) {
            // Branches are checked in order. A non-order pass that is not opted in, renewable with
            // renewable products, and not PAST gets "RenewAPandOptInFR" rather than "OptInFR".
            additionalContext.put("s.list1", "RenewAPandOptInFR")
        } else if (!pass.isFacialOptIn() && MyPlanCardStatus.PAST != pass.getMyPlanStatus()) {
            additionalContext.put("s.list1", "OptInFR")
        } else if (pass.isPassRenewable() && pass.isHasPassRenewableProducts()) {
            // This branch is reached only when the pass is opted in or PAST. If no branch matches,
            // s.list1 is left out.
            additionalContext.put("s.list1", "RenewAP")
        }
        return additionalContext
    }

}
