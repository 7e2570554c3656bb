/*
 * Shows the detail screen for one plan card and routes every follow-up action from that screen to
 * another screen. createIntent packs the plan type, the card and the party members into extras,
 * and initIntentData unpacks them in onCreate. On first creation, onCreate picks one detail
 * fragment by plan type and hands it to the navigator. The fragments call back through the
 * listener methods here, which build intents or navigation entries. Change-date and cancel screens
 * are started with request codes 2, 7 and 1, and onActivityResult closes this activity when one of
 * those codes comes back as the result code.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryViewType
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment.ChangeDateType
import com.evtetec.pelretia.myplanlib.fragments.coupon.MyPlanCouponDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassDetailViewFragment
import com.evtetec.pelretia.myplanlib.fragments.hotel.MyPlanHotelDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment.CalendarType
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketsAndPassesDetailFragment.PolicyType
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.MyPlanAnnualPassOptInInfo
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.DetailViewAnalyticsHelper
import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation
import com.google.common.collect.Maps
import java.io.Serializable
import java.util.ArrayList
import java.util.EnumMap

import javax.inject.Inject

/**
 * Implements the listener interface of each detail fragment it can host, so whichever fragment is
 * shown can hand navigation back to this activity.
 */
class MyPlanDetailActivity : MyPlanTogglePanelBaseActivity(),
    MyPlanCouponDetailFragment.OnActionClickListener,
    MyPlanEarlyEntryDetailFragment.OnActionClickListener,
    MyPlanFastPassDetailViewFragment.OnActionClickListener,
    MyPlanHotelDetailFragment.OnActionClickListener,
    MyPlanTicketsAndPassesDetailFragment.OnTicketsAndPassesViewListener {

    /**
     * Built in onCreate after injection because it needs the injected time, and onDismiss relies
     * on it being set.
     */
    private lateinit var detailViewAnalyticsHelper: DetailViewAnalyticsHelper
    /**
     * Assigned only when the intent carries "Intent_Card_Data"; as a lateinit, reading it without
     * that extra throws UninitializedPropertyAccessException, and most branches of onCreate read
     * it.
     */
    private lateinit var displayCard: DisplayCard
    /**
     * Set only when onCreate runs without saved state; after a recreation it stays null.
     */
    private var fragment: MyPlanBaseFragment? = null
    /**
     * Stays empty unless the intent carries the party-member extra.
     */
    private var members: List<DLRFastPassPartyMemberModel> = listOf()
    /**
     * Early_Entry is what remains when the intent has no "IntentLandPageType" extra.
     */
    private var type: MyPlanType = MyPlanType.Early_Entry

    @Inject
    lateinit var environment: MyPlanEnvironment

    @Inject
    lateinit var navigationEntriesProvider: MyPlanNavigationEntriesProvider

    @Inject
    lateinit var networkHandler: MyPlanNetworkReachabilityManager

    @Inject
    lateinit var time: Time

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
        showPullDown(false)
        showLeftHeader(true)
        // Must run before setTitle, since the title comes from the type read from the intent.
        initIntentData()
        setTitle(type.title)
        detailViewAnalyticsHelper = DetailViewAnalyticsHelper(analyticsHelper, time)

        // Only on first creation is a fragment chosen and navigated to; on recreation this block
        // is skipped.
        if (savedInstanceState == null) {
            fragment = when (type) {
                MyPlanType.TICKET_AND_PASSES -> MyPlanTicketsAndPassesDetailFragment.newInstance(
                    createTicketAndPassData(this, displayCard)
                )
                // Any FP card whose model is not a DLRFastPassPartyModel goes down the
                // non-standard branch and is cast to DLRFastPassNonStandardPartyCardModel.
                MyPlanType.FP -> if (displayCard.model is DLRFastPassPartyModel) {
                    MyPlanFastPassDetailViewFragment.newStandardPartyInstance(
                        displayCard.model as DLRFastPassPartyModel,
                        members,
                        displayCard
                    )
                } else {
                    MyPlanFastPassDetailViewFragment.newNONStandardInstance(
                        displayCard.model as DLRFastPassNonStandardPartyCardModel,
                        members,
                        displayCard
                    )
                }

                MyPlanType.HOTEL -> MyPlanHotelDetailFragment.newInstance(displayCard, null)
                MyPlanType.Early_Entry -> MyPlanEarlyEntryDetailFragment.newInstance(displayCard)
                MyPlanType.MAGIC_PASS -> MyPlanFastPassDetailViewFragment.newMagicPassPartyInstance(
                    displayCard.model as MagicPassPartyModel,
                    members,
                    displayCard
                )

                MyPlanType.COUPON -> MyPlanCouponDetailFragment.newInstance(displayCard)
                else -> null
            }
            if (fragment != null) {
                // The as? cast yields the same object typed as Fragment, or null if it is not one.
                navigator.to(fragment as? Fragment).noPush().navigate()
            }
        }
    }

    /**
     * Opens the map screen for the finder items the fragment passes, together with its wait-time
     * settings.
     */
    override fun navigateToDetailMapActivity(finderItemList: List<FinderItem>, showWaitTimes: Boolean, waitTimes: Int) {
        val intent: Intent = MyPlanDetailMapActivity.createIntent(this, finderItemList, showWaitTimes, waitTimes)
        navigator.to(intent).withAnimations(SlidingUpAnimation()).navigate()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Records the dismiss action after the superclass has handled the dismissal.
        detailViewAnalyticsHelper.trackAction("Dismiss", "Plans")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches forward the result only when the tickets-and-passes fragment is current;
        // with any other fragment the result is not forwarded from here.
        when {
            requestCode == MyPlanConstants.REQUEST_EDIT_NICKNAME_CODE && currentFragment is MyPlanTicketsAndPassesDetailFragment -> {
                currentFragment.onActivityResult(requestCode, resultCode, data)
            }

            requestCode == MyPlanConstants.REQUEST_CODE_OF_PASS_OPT_IN && currentFragment is MyPlanTicketsAndPassesDetailFragment -> {
                (currentFragment as? MyPlanTicketsAndPassesDetailFragment)?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
        // The accepted codes 1, 2 and 7 are the request codes used below for FastPass cancel,
        // early-entry date change and ticket date change. Any of them is passed on as this
        // activity's result before it closes. For example, result 7 leads to setResult(7) and
        // finish(), while 0 (RESULT_CANCELED) or 3 leaves the activity open.
        if (resultCode != Activity.RESULT_CANCELED && (resultCode == 2 || resultCode == 1 || resultCode == 7)) {
            setResult(resultCode)
            finish()
        }
    }

    override fun finish() {
        // Placing the exit animation here applies it on every finish path, including the one in
        // onActivityResult.
        useThirdLevelAnimationsOnExit()
        super.finish()
    }

    override fun onRedeemClick(myPlanType: MyPlanType) {
        // Passes the card and members on to redemption. The result of REQUEST_CODE_OF_REDEEM comes
        // back through onActivityResult, which closes this activity only for result codes 1, 2 or
        // 7.
        val intent = MyPlanRedemptionActivity.createIntent(this, myPlanType, displayCard, members)
        navigator.navigateTo(
            IntentNavigationEntry.Builder(intent)
                .withAnimations(SlidingUpAnimation()).clearTop().withRequestCode(MyPlanConstants.REQUEST_CODE_OF_REDEEM)
                .build()
        )
    }

    /**
     * Early-entry variant: the change-date screen gets the order's sku, visit date, party size and
     * confirmation number, and is started with request code 2.
     */
    override fun navigateToChooseDatePage(order: SHDREarlyEntryOrder, changeDateType: ChangeDateType) {
        navigator.to(
            MyPlanChangeDateActivity.createIntent(
                this, order.sku, order.visitDate,
                order.partySize, order.confirmationNumber, changeDateType
            )
        )
            .withAnimations(SlidingUpAnimation()).withRequestCode(2).navigate()
    }

    override fun navigateToGuestPhoto(entitlement: Entitlement, type: PhotoEntryViewType) {
        // Pass entitlements are labelled "Annual Pass" and all others "Theme Park"; the label
        // feeds only the analytics product string.
        val productType: String = if (entitlement is PassEntitlement) "Annual Pass" else "Theme Park"
        val model = GuestPhotoMemberModel(
            entitlement.entitlementId,
            TicketsAndPassesStringUtils.getGuestNameByEntitlementType(this, entitlement),
            getOriginName(entitlement),
            entitlement.entitlementName,
            TicketAndPassCardUtils.getTicketType(entitlement),
            myPlansAnalyticsHelper.getAnalyticsProductString(entitlement.sku, productType)
        )
        navigator.navigateTo(
            navigationEntriesProvider.getGuestPhotoNavigationEntry(
                model,
                PhotoEntryType.TICKET_AND_PASSES,
                type
            )
        )
    }

    /**
     * Only dated tickets carry an origin name; every other entitlement yields null.
     */
    private fun getOriginName(entitlement: Entitlement): String? {
        return if (entitlement is DatedTicketEntitlement) (entitlement as DatedTicketEntitlement).originName else null
    }

    override fun navigateToCancelFastPassActivity() {
        // Assumes the card holds a standard-party FastPass model, since its member-to-entitlement
        // id map is passed to the cancel screen.
        val model: DLRFastPassPartyModel = displayCard.model as DLRFastPassPartyModel
        val intent = MyPlanFastPassCancelEntitlementActivity.createIntent(
            this,
            model,
            members,
            model.memberIdsToEntitlementIds
        )
        // Request code 1 pairs with result code 1 in onActivityResult.
        navigator.to(intent)
            .withAnimations(SlidingUpAnimation()).withRequestCode(1).navigate()
    }

    /**
     * This and the following navigation methods only delegate to the navigation entry provider
     * with the fragment's arguments.
     */
    override fun navigateToUpgradePass(vid: String, cookie: String) {
        navigator.navigateTo(navigationEntriesProvider.getPassUpgradeNavigationEntry(vid, cookie))
    }

    override fun navigateToActivatePass(
        confirmationId: String,
        visualId: String,
        skuAndOrderNameMap: Map<String, String>,
        isShowFacialPassEntry: Boolean
    ) {
        navigator.navigateTo(
            navigationEntriesProvider.getPassActiveNavigationEntry(
                confirmationId,
                visualId,
                skuAndOrderNameMap,
                isShowFacialPassEntry
            )
        )
    }

    override fun navigateToOptInEntry(annualPassOptInfo: MyPlanAnnualPassOptInInfo) {
        navigator.navigateTo(navigationEntriesProvider.getPassOptInEntry(annualPassOptInfo))
    }

    override fun navigateToPassRenew(cookie: String, passRenewData: PassRenewData) {
        navigator.navigateTo(navigationEntriesProvider.getPassRenewNavigationEntry(cookie, passRenewData))
    }

    override fun navigateToOrderHistory() {
        navigator.navigateTo(navigationEntriesProvider.getOrderHistoryHybridEntry())
    }

    /**
     * Ticket variant: a missing start date becomes an empty string before formatting, and the
     * party size is converted to Int. Unlike the early-entry variant, it also passes the product
     * type id and uses request code 7.
     */
    override fun navigateToChooseDatePage(ticketAndPass: CardItemTicketAndPass, changeDateType: ChangeDateType) {
        navigator.to(
            MyPlanChangeDateActivity.createIntent(
                this,
                ticketAndPass.sku,
                DateTimeUtil.formatStringDate(ticketAndPass.startDateTime?.get().orEmpty()),
                ticketAndPass.partySize.toInt(),
                ticketAndPass.orderConfirmationNumber?.get(),
                changeDateType,
                ticketAndPass.productTypeId
            )
        )
            .withAnimations(SlidingUpAnimation()).withRequestCode(7).navigate()
    }

    /**
     * Each extra is read only if present; a missing one leaves the field's default, or leaves
     * displayCard unassigned.
     */
    private fun initIntentData() {
        if (intent.hasExtra("IntentLandPageType")) {
            type = intent.getSerializableExtra("IntentLandPageType") as MyPlanType
        }
        if (intent.hasExtra("Intent_Card_Data")) {
            displayCard = intent.getSerializableExtra("Intent_Card_Data") as DisplayCard
        }
        if (intent.hasExtra("IntentFastPassPartyMember")) {
            // The generic type is erased at runtime, so this cast only checks that the extra is an
            // ArrayList.
            managePartyMemberList(
                intent.getSerializableExtra("IntentFastPassPartyMember") as
                    ArrayList<List<DLRFastPassPartyMemberModel>>
            )
        }
    }

    // The party members are passed wrapped as the single element of a list
    private fun managePartyMemberList(partyMembersList: ArrayList<List<DLRFastPassPartyMemberModel>>) {
        // createIntent always wraps the members in a one-element list, so index 0 exists for
        // intents built there.
        members = partyMembersList[0]
    }

    /**
     * Turns the card's model, product instance data and policies into an entitlement response. It
     * then pairs that response with per-type policy and calendar settings in one Bundle for the
     * tickets fragment. productInstanceData is force-unwrapped, so a null value throws here.
     */
    private fun createTicketAndPassData(context: Context, displayCard: DisplayCard): Bundle {
        val response =
            MyPlansTransformer.transformToEntitlements(
                displayCard.model as CardItemTicketAndPass,
                displayCard.productInstanceData!!,
                displayCard.policies
            )
        // EnumMap keyed by entitlement type; a type with no entry has no policy or calendar
        // setting in the bundle.
        val availablePolicyTypes: EnumMap<Entitlement.Type, PolicyType> =
            Maps.newEnumMap(Entitlement.Type::class.java)
        val calendarTypeByEntitlementType: EnumMap<Entitlement.Type, CalendarType> =
            Maps.newEnumMap(Entitlement.Type::class.java)

        //use following statement to add more mapping
        availablePolicyTypes[Entitlement.Type.DATED_THEME_TICKET] = PolicyType.NORMAL_POLICY
        // All four configured types share NORMAL_POLICY.
        availablePolicyTypes[Entitlement.Type.PASS_ORDER] = PolicyType.NORMAL_POLICY
        availablePolicyTypes[Entitlement.Type.TICKET_ORDER] = PolicyType.NORMAL_POLICY
        availablePolicyTypes[Entitlement.Type.SEASONAL_PASS] = PolicyType.NORMAL_POLICY

        //use following statement to add more mapping
        calendarTypeByEntitlementType[Entitlement.Type.SEASONAL_PASS] = CalendarType.MONTH_CALENDAR
        // All four configured types use the month calendar.
        calendarTypeByEntitlementType[Entitlement.Type.PASS_ORDER] = CalendarType.MONTH_CALENDAR
        calendarTypeByEntitlementType[Entitlement.Type.TICKET_ORDER] = CalendarType.MONTH_CALENDAR
        calendarTypeByEntitlementType[Entitlement.Type.DATED_THEME_TICKET] = CalendarType.MONTH_CALENDAR
        // The response, the two maps and the card travel under string keys, so the reading side
        // must use the same keys.
        val bundle = Bundle()
        bundle.putSerializable("calendarConfig", calendarTypeByEntitlementType)
        bundle.putSerializable("policyConfig", availablePolicyTypes)
        bundle.putSerializable("listOfEntitlementsResponse", response)
        // Uses the same key as the activity's own intent extra for the card.
        bundle.putSerializable("Intent_Card_Data", displayCard)
        return bundle
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context, myPlanType: MyPlanType,
            displayCard: DisplayCard, members: List<DLRFastPassPartyMemberModel>?
        ): Intent {
            val intent = Intent(context, MyPlanDetailActivity::class.java)
            // These extra keys must match the strings read in initIntentData.
            intent.putExtra("IntentLandPageType", myPlanType as Serializable)
            intent.putExtra("Intent_Card_Data", displayCard as Serializable)
            // The member list, even when null, is wrapped in a one-element ArrayList so it can be
            // stored as Serializable. For example, members [a, b] are stored as [[a, b]], and
            // managePartyMemberList takes element 0 back out.
            intent.putExtra("IntentFastPassPartyMember", arrayListOf(members) as Serializable)
            return intent
        }
    }
}
