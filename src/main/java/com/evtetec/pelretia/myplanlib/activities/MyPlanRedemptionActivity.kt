/*
 * Opens a full-screen redemption view for one plan card, choosing its content from the type, card
 * and party-member extras that the companion's createIntent writes. On first creation it builds
 * one fragment that matches the type. On every creation it wires a close button that logs a
 * type-specific analytics event and then finishes with a slide-down exit. The network reachability
 * manager holds this activity only while it is resumed. The early entry fragment calls back here
 * to open the terms page or a hybrid web view.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.evtetec.pelretia.myplanlib.fragments.coupon.MyPlanCouponRedemptionFragment
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryRedemptionFragment
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassRedemptionFragment
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.MyPlanTicketAndPassQRCodeFragment
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanCategoryType
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass
import com.evtetec.pelretia.myplanlib.utils.CouponCardUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator
import javax.inject.Inject

class MyPlanRedemptionActivity : MyPlanTogglePanelBaseActivity(), MyPlanEarlyEntryRedemptionFragment.RedemptionActions {

    /**
     * Assigned only when the card extra is present; any later read without that extra throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var displayCard: DisplayCard
    /**
     * Starts as an empty list, but managePartyMemberList can set it to null when the caller passed
     * null members.
     */
    private var members: List<DLRFastPassPartyMemberModel>? = emptyList()

    @Inject
    lateinit var time: Time
    @Inject
    lateinit var networkHandler: MyPlanNetworkReachabilityManager
    @Inject
    lateinit var navigationEntriesProvider: MyPlanNavigationEntriesProvider
    @Inject
    lateinit var barcodeImageGenerator: BarcodeImageGenerator

    private var fragment: MyPlanBaseFragment? = null
    /**
     * Falls back to Early_Entry when the intent carries no type extra.
     */
    private var type: MyPlanType = MyPlanType.Early_Entry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)

        setContentView(R.layout.activity_myplan_redemption)

        // Runs on recreation too, so the close listener below still sees the right type and card
        // even when no fragment is rebuilt.
        initIntentData()

        if (savedInstanceState == null) {
            // Make sure that the fragment should only be added programmatically if this is the first creation
            // of the activity
            fragment = when (type) {
                MyPlanType.TICKET_AND_PASSES -> {
                    // Throws ClassCastException if the card model does not match the type, and the
                    // same holds for the FP and COUPON casts below.
                    val itemTicketAndPass = displayCard.model as CardItemTicketAndPass
                    MyPlanTicketAndPassQRCodeFragment.newInstance(itemTicketAndPass, getTicketPassQrCodeBackgroundImageUrl(), getTicketAndPassQrCodeName())
                }
                MyPlanType.FP, MyPlanType.MAGIC_PASS -> {
                    // A null members list yields a null fragment, so an FP or MAGIC_PASS screen
                    // opened with null members shows no redemption content.
                    members?.let {
                        MyPlanFastPassRedemptionFragment.newInstance(
                            displayCard.model as FastPassBasePartyModel, members ?: emptyList()
                        )
                    }
                }
                MyPlanType.Early_Entry -> {
                    MyPlanEarlyEntryRedemptionFragment.newInstance(displayCard)
                }
                MyPlanType.COUPON -> {
                    val itemCoupon = displayCard.model as CardItemCoupon
                    MyPlanCouponRedemptionFragment.newInstance(displayCard.model as CardItemCoupon,
                            getCouponQrCodeBackgroundImageUrl(),
                            getCouponQrCodeName(itemCoupon),
                            getCouponQrCodeSubTitle(itemCoupon))
                }
                else -> {
                    null
                }
            }

            // The else branch and the null-members case leave fragment null, and then only the
            // close button is active.
            if (fragment != null) {
                navigator.to(fragment).noPush().navigate()
            }
        }

        // Set on every creation because the views are rebuilt, unlike the fragment, which is
        // restored by the system.
        findViewById<Button>(R.id.closeButton).setOnClickListener {
            when (type) {
                MyPlanType.TICKET_AND_PASSES -> {
                    myPlansAnalyticsHelper.trackQRCodeCloseAction(
                        type,
                        MyPlanCategoryType.valueFor((displayCard.model as CardItemTicketAndPass).category.id)
                    )
                }
                MyPlanType.FP -> {
                    // An FP model that is neither of these two classes closes without any
                    // analytics event.
                    if (displayCard.model is DLRFastPassNonStandardPartyCardModel) {
                        myPlansAnalyticsHelper.trackFastPassNonStandardQRCodeCloseAction(displayCard.model as DLRFastPassNonStandardPartyCardModel)
                    } else if (displayCard.model is DLRFastPassPartyModel) {
                        myPlansAnalyticsHelper.trackFastPassStandardQRCodeCloseAction()
                    }
                }

                MyPlanType.MAGIC_PASS -> {
                    myPlansAnalyticsHelper.trackFastPassMagicPassQRCodeCloseAction()
                }
                MyPlanType.Early_Entry -> {
                    // Early entry has no category, so null is passed where the ticket branch
                    // passes the category looked up from its id.
                    myPlansAnalyticsHelper.trackQRCodeCloseAction(type, null)
                }
                MyPlanType.COUPON -> {
                    myPlansAnalyticsHelper.trackCouponQRCodeCloseAction()
                }
                else -> {}
            }
            // Runs after tracking for every type, including unmatched ones, and goes through the
            // overridden finish for the exit animation.
            finish()
        }
    }

    override fun goToTermsAndConditionsPage(order: DisplayCard?) {
        // Throws NullPointerException if the fragment passes a null card.
        val intent = MyPlanEarlyEntryTermsAndConditionActivity.createIntent(this, order!!)
        navigator.to(intent).withAnimations(SlidingUpAnimation()).navigate()
    }

    override fun gotoHyperlinkPage(url: String) {
        navigator.navigateTo(navigationEntriesProvider.getHybridWebViewNavigationEntry(url))
    }

    override fun onPause() {
        // Cleared before super.onPause, so the handler never keeps a reference to a paused
        // activity.
        networkHandler.setActivity(null)
        super.onPause()
    }

    override fun onResume() {
        networkHandler.setActivity(this)
        super.onResume()
    }

    override fun finish() {
        super.finish()
        // Must follow super.finish; it pairs the do_nothing enter animation with the
        // pull_down_to_bottom exit for this screen.
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom)
    }

    private fun initIntentData() {
        if (intent.hasExtra("IntentLandPageType")) {
            // These keys must match the ones written in createIntent, otherwise the defaults above
            // stay in place.
            type = intent.getSerializableExtra("IntentLandPageType") as MyPlanType
        }
        if (intent.hasExtra("Intent_Card_Data")) {
            displayCard = intent.getSerializableExtra("Intent_Card_Data") as DisplayCard
        }
        if (intent.hasExtra("IntentFastPassPartyMember")) {
            // The unchecked cast relies on createIntent always wrapping the list in a one-element
            // ArrayList.
            managePartyMemberList(intent.getSerializableExtra("IntentFastPassPartyMember") as ArrayList<List<DLRFastPassPartyMemberModel>>)
        }
    }

    private fun managePartyMemberList(partyMembersList: ArrayList<List<DLRFastPassPartyMemberModel>>) {
        // Only index 0 is used; for example, createIntent with members = null stores [null], so
        // members becomes null here.
        members = partyMembersList[0]
    }

    private fun getTicketPassQrCodeBackgroundImageUrl(): String {
        // Looks up the "QRCodeBG" media entry in the card's productTypes for the ticket's product
        // type id.
        return TicketAndPassCardUtils.getPassProductTypeInfo("QRCodeBG",
                TicketAndPassCardUtils.Companion.ProductTypeInfoType.MEDIA,
                displayCard.productTypes,
                (displayCard.model as CardItemTicketAndPass).tnPProductTypeId)
    }
    private fun getTicketAndPassQrCodeName(): String {
        // Uses the same lookup as above but reads the DESCRIPTION entry under "qrCodeAPName".
        return TicketAndPassCardUtils.getPassProductTypeInfo("qrCodeAPName",
                TicketAndPassCardUtils.Companion.ProductTypeInfoType.DESCRIPTION,
                displayCard.productTypes,
                (displayCard.model as CardItemTicketAndPass).tnPProductTypeId)
    }

    private fun getCouponQrCodeBackgroundImageUrl(): String {
        return CouponCardUtils.getCouponProductTypeInfo("QRCodeBG",
                CouponCardUtils.Companion.ProductTypeInfoType.MEDIA,
                displayCard.productTypes,
                (displayCard.model as CardItemCoupon).productTypeId!!)
    }
    private fun getCouponQrCodeName(itemCoupon: CardItemCoupon): String {
        // Requires both the card's productInstanceData and the coupon's productInstanceId, or it
        // throws NullPointerException; the subtitle lookup below has the same requirement.
        return CouponCardUtils.getCouponName(displayCard.productInstanceData!!, itemCoupon.productInstanceId!!)
    }

    private fun getCouponQrCodeSubTitle(itemCoupon: CardItemCoupon): String {
        return CouponCardUtils.getCouponSubTitle(displayCard.productInstanceData!!, itemCoupon.productInstanceId!!)
    }

    companion object {

        @JvmStatic
        fun createFastPassIntent(context: Context, myPlanType: MyPlanType, fastPassPartyModel: FastPassBasePartyModel, members: List<DLRFastPassPartyMemberModel>?): Intent {
            // Builds a card that holds only the party model and empty maps, which is enough
            // because the FP and MAGIC_PASS branches read only the model and members.
            return createIntent(
                context, myPlanType, DisplayCard(fastPassPartyModel, null, null, null, HashMap(), HashMap(), null, null), members
            )
        }

        @JvmStatic
        fun createIntent(context: Context, myPlanType: MyPlanType, displayCard: DisplayCard,
                         members: List<DLRFastPassPartyMemberModel>?): Intent {
            val intent = Intent(context, MyPlanRedemptionActivity::class.java)
            intent.putExtra("IntentLandPageType", myPlanType)
            intent.putExtra("Intent_Card_Data", displayCard)
            // Wraps the possibly-null list in an ArrayList so that the extra can always be put;
            // managePartyMemberList unwraps index 0.
            intent.putExtra("IntentFastPassPartyMember", arrayListOf(members))
            return intent
        }
    }
}
