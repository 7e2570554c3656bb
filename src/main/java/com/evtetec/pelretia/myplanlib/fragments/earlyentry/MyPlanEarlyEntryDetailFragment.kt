/*
 * Shows the detail screen for one early-entry order, which arrives as a serialized DisplayCard in
 * the fragment arguments. The host activity must implement OnActionClickListener: onAttach checks
 * this, onCreate injects the helpers, and onViewCreated then unpacks the card. It fills the
 * summary card, important information, change-date policy text, order-history link, custom text
 * area and redeem button. Taps on these are passed to the host's listener and recorded through the
 * analytics helper. onResume and the QR handler read earlyEntryOrder, which only onViewCreated
 * sets, so the fragment must be built with newInstance and a non-null card.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.cardview.widget.CardView

import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.card.CardSummaryView
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.EarlyEntryCardItem
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatus
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryExchangeStatus
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryPolicyId
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductImportantInformationId
import com.evtetec.pelretia.myplanlib.utils.ImpotantInformatonsUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.evtetec.pelretia.myplanlib.views.ClickableSpanSingleOnClick
import com.evtetec.pelretia.myplanlib.views.MyPlanCustomizeTextAreaCardView
import com.evtetec.pelretia.myplanlib.views.MyPlanImportantInfoCardView
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.common.base.Preconditions
import com.google.gson.annotations.SerializedName

import javax.inject.Inject

class MyPlanEarlyEntryDetailFragment : MyPlanBaseFragment(), CardSummaryView.SummaryViewListener {

    /**
     * Assigned only in onAttach from the host context; every call goes through ?. so a tap made
     * before attach does nothing.
     */
    var actionClickListener: OnActionClickListener? = null
        private set
    /**
     * Set from the card model in onViewCreated; onResume, the QR handler and the redeem button
     * assert it is non-null.
     */
    var earlyEntryOrder: SHDREarlyEntryOrder? = null
        private set

    @Inject lateinit var time: Time
    @Inject lateinit var myPlansAnalyticsHelper: MyPlansAnalyticsHelper
    @Inject lateinit var vendomatic: Vendomatic
    @Inject lateinit var networkReachabilityController: MyPlanNetworkReachabilityManager

    /**
     * Navigation callbacks the host activity must provide; this fragment never navigates by
     * itself.
     */
    interface OnActionClickListener {
        fun onRedeemClick(myPlanType: MyPlanType)
        fun navigateToChooseDatePage(earlyEntryOrder: SHDREarlyEntryOrder, changeDateType: MyPlanChangeDateFragment.ChangeDateType)
        fun navigateToOrderHistory()
    }

    /**
     * Uses the tracking label "RedeemEPEP_QRC" so QR taps can be told apart from the button's
     * "RedeemEPEP", then does the same redeem navigation as the button.
     */
    override fun onQrCodeClicked(card: DisplayCard) {
        myPlansAnalyticsHelper.trackActionEarlyEntryRedeem("RedeemEPEP_QRC", earlyEntryOrder!!)
        actionClickListener?.onRedeemClick(MyPlanType.Early_Entry)
    }

    override fun onCardSummaryClicked(card: DisplayCard) {
        // Do nothing if user clicks on card
    }

    override fun onPassUpgradeClicked(card: DisplayCard) {
        // Do nothing if user clicks on upgrade button
    }

    override fun onPassRenewClicked(card: DisplayCard, isAnalyticsClickIcon: Boolean) {
        // Do nothing if user clicks on renew button
    }

    override fun onFacialOpInClicked(card: DisplayCard) {
        // Do nothing if user clicks on face opin button
    }

    override fun onFacialActivatedClicked(card: DisplayCard) {
        //Do nothing if user clicks on facial activated button
    }

    override fun onEditNameClicked(card: DisplayCard) {
        //Do nothing if user clicks on edit name
    }

    /**
     * The application must implement MyPlanUIComponentProvider or this cast throws; the injection
     * fills the lateinit fields before onViewCreated reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.myplan_epep_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no card argument the whole block is skipped and the layout stays as inflated.
        val displayCard = arguments?.getSerializable("Intent_Card_Data") as DisplayCard?

        if (null != displayCard) {
            // Throws ClassCastException if the card holds another model type; productInstanceData
            // must also be non-null for the summary item.
            earlyEntryOrder = displayCard.model as SHDREarlyEntryOrder
            requireView().findViewById<CardSummaryView>(R.id.cardSummary).updateView(EarlyEntryCardItem(requireContext(), displayCard, earlyEntryOrder!!, displayCard.productInstanceData!!, time),
                this)

            // Important information
            val importantInfo = ImpotantInformatonsUtils.getDefaultInformation(ProductImportantInformationId.EARLY_ENTRY.id, displayCard.importantInformationData)
            // When there is no default information, or the utility says not to show it, the card
            // is hidden.
            if (importantInfo != null && MyPlanStringUtils.isShowImportantInfo(importantInfo)) {
                requireView().findViewById<MyPlanImportantInfoCardView>(R.id.myplanImportantInfo).setInformationText(importantInfo.title, importantInfo.fullContent, importantInfo.briefContent, myPlansAnalyticsHelper, "EPEP")
            } else {
                requireView().findViewById<MyPlanImportantInfoCardView>(R.id.myplanImportantInfo).visibility = View.GONE
            }

            // Change date
            var policyDescription: String? = null
            // Starts from the non-exchangeable text; only an exchange status of VALID switches to
            // the exchangeable one.
            var changeDateDescriptionRawString: SHDREarlyEntryPolicyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_NON_EXCHANGEABLE_DESC
            if (SHDREarlyEntryExchangeStatus.valueFor(earlyEntryOrder?.exchangeStatus) == SHDREarlyEntryExchangeStatus.VALID) {
                changeDateDescriptionRawString = SHDREarlyEntryPolicyId.EARLY_ENTRY_EXCHANGEABLE_DESC
            }
            // The policy key is the serialized name of the chosen enum constant
            val policyKeyReflection = SHDREarlyEntryPolicyId::class.java.getField(changeDateDescriptionRawString.toString())
            val annotation = policyKeyReflection.getAnnotation(SerializedName::class.java)
            val policyKey: String = annotation.value
            val policies = displayCard.policies
            // Each description overwrites the last, so the text of the final entry iterated wins;
            // for example, with two descriptions only the second is shown.
            policies?.get(policyKey)?.descriptions?.values?.forEach {
                policyDescription = it.text
            }
            val changeDateLayout = requireView().findViewById<CardView>(R.id.changeDateLayout)
            // A null or empty description hides the whole change-date card.
            changeDateLayout.visibility =
                if (policyDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Null becomes an empty string so the HTML parsing always gets input.
            val spannableChangeDateDescription = setLinkClickIntercept(policyDescription ?: "")
            requireView().findViewById<AvenirTextView>(R.id.changeDateContent).text = spannableChangeDateDescription
            // Without LinkMovementMethod the replaced link spans would never receive taps.
            requireView().findViewById<AvenirTextView>(R.id.changeDateContent).movementMethod = LinkMovementMethod.getInstance()

            // Order history
            requireView().findViewById<AvenirTextView>(R.id.orderHistory).visibility =
                if (vendomatic.isEnableOrderHistory) View.VISIBLE else View.GONE
            // The click listener is set even when the link is hidden by the config flag.
            requireView().findViewById<AvenirTextView>(R.id.orderHistory).setOnClickListener {
                actionClickListener?.navigateToOrderHistory()
                myPlansAnalyticsHelper.trackActionOrderHistory("EPEP")
            }

            // Customize text area
            requireView().findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea).visibility = View.GONE
            if (displayCard.importantInformationData != null) {
                val epepCustomize = displayCard.importantInformationData?.get(ProductImportantInformationId.EARLY_ENTRY.id)
                if (epepCustomize != null) {
                    val customizeText = epepCustomize.customizeText
                    if (MyPlanStringUtils.isShowCustomizeText(customizeText)) {
                        requireView().findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea).setCustomizeText(customizeText.title, customizeText.description)
                        requireView().findViewById<MyPlanCustomizeTextAreaCardView>(R.id.myplanCustomizeTextArea).visibility = View.VISIBLE
                    }
                }
            }

            // Show redeem button if AVAILABLE
            val shouldShowRedeem =
                earlyEntryOrder?.isAvailable!!
                && earlyEntryOrder?.redemptionStatus == EarlyEntryRedemptionStatus.ACTIVE
            // Redeem shows only when the order is available and its redemption status is ACTIVE;
            // for example, an available order with any other status hides the button.
            requireView().findViewById<Button>(R.id.buttonRedeem).visibility =
                if (shouldShowRedeem) View.VISIBLE else View.GONE
            // Passes a 1500 ms interval to DebouncedOnClickListener; navigation runs before the
            // redeem is tracked.
            requireView().findViewById<Button>(R.id.buttonRedeem)?.setOnClickListener(object : DebouncedOnClickListener(1500L) {
                override fun onDebouncedClick(v: View) {
                    actionClickListener?.onRedeemClick(MyPlanType.Early_Entry)
                    myPlansAnalyticsHelper.trackActionEarlyEntryRedeem("RedeemEPEP", earlyEntryOrder!!)
                }
            })
        }
    }

    /**
     * Tracks the detail view on every resume, not only the first; without a card argument the
     * order is null and this throws.
     */
    override fun onResume() {
        super.onResume()
        myPlansAnalyticsHelper.trackStateEarlyEntryDetailView(earlyEntryOrder!!)
    }

    /**
     * URL click interception logic for link in HTML/clickable content
     */
    private fun setLinkClickIntercept(html: String): CharSequence {
        // Parses the policy HTML and copies it into a mutable builder so that link spans can be
        // swapped while the formatting is kept.
        val result = Html.fromHtml(html)
        val builder = SpannableStringBuilder(result)
        // Collects every URLSpan across the whole text; text without links is returned unchanged.
        val urlSpans = builder.getSpans(0, result.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            setLinkClickable(builder, urlSpan)
        }
        return builder
    }

    /**
     * Each link, whatever its URL, is made to open the change-date page for this order.
     */
    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        // Built with a 1000 ms interval for ClickableSpanSingleOnClick.
        val clickable = object : ClickableSpanSingleOnClick(1000L) {
            override fun onSingleClick(view: View) {
                urlSpan.url
                // The order is read when the link is tapped, not when the span is built.
                if (earlyEntryOrder != null) {
                    goToChooseDatePage(earlyEntryOrder!!)
                }
            }
        }
        // Reusing the URL span's start, end and flags makes the new span cover exactly the linked
        // text; the URL span goes, or a tap on the link would go to it (the first link there).
        clickableHtmlBuilder.removeSpan(urlSpan)
        clickableHtmlBuilder.setSpan(clickable, start, end, flags)
    }

    /**
     * Records the change-date tap with source "PlanDetail" before asking the host to open the EPEP
     * change-date page.
     */
    private fun goToChooseDatePage(earlyEntryOrder: SHDREarlyEntryOrder) {
        myPlansAnalyticsHelper.trackEarlyEntryCTAClicked("EPEPChangeDate", earlyEntryOrder, "PlanDetail")
        actionClickListener?.navigateToChooseDatePage(earlyEntryOrder, MyPlanChangeDateFragment.ChangeDateType.CHANGE_DATE_FOR_EPEP)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException naming the interface when the host does not implement it,
        // so attaching to a wrong host fails at once.
        Preconditions.checkState(context is OnActionClickListener,
                "activity must implement " + OnActionClickListener::class.java.name)
        if (context is OnActionClickListener) {
            actionClickListener = context
        }
    }

    companion object {
        /**
         * Stores the card under "Intent_Card_Data", the key onViewCreated reads; keeping it in the
         * arguments lets the card survive fragment recreation.
         */
        fun newInstance(displayCard: DisplayCard): MyPlanEarlyEntryDetailFragment {
            val fragment = MyPlanEarlyEntryDetailFragment()
            val args = Bundle()
            args.putSerializable("Intent_Card_Data", displayCard)
            fragment.arguments = args
            return fragment
        }
    }

}
