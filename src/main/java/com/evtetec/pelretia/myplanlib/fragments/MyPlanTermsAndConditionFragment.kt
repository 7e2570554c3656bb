/*
 * Shows a terms-and-conditions screen built from one DisplayCard. newInstance stores the card and
 * two policy keys in the arguments, and onCreate reads them back. Android calls onAttach,
 * onCreate, onCreateView and onActivityCreated in that order. So the host actions and the content
 * TextView are both set before onActivityCreated injects dependencies, shows the header and calls
 * setUpUI. setUpUI looks up two policies in the card: one gives the activity title and the other
 * gives the HTML body text. Subclasses change which entries are read by overriding the generateKey
 * methods.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy
import com.evtetec.pelretia.myplanlib.utils.ImpotantInformatonsUtils
import com.evtetec.pelretia.support.util.ListTagHandler

/**
 * The constructor argument only goes to the base class; the actions field below is filled
 * separately in onAttach from the host context.
 */
open class MyPlanTermsAndConditionFragment @JvmOverloads constructor(myPlanMainActions: MyPlanBaseFragment.MyPlanMainActions) : MyPlanBaseFragment(myPlanMainActions) {

    var displayCard: DisplayCard? = null
    var contentTextView: TextView? = null
    private var keyTitle: String? = null
    private var keyContent: String? = null

    companion object {

        const val KEY_ORDER = "SHDROrder"
        const val KEY_TITLE = "SHDRTitle"
        const val KEY_CONTENT = "SHDRContent"

        /**
         * The card may be null here, but setUpUI dereferences it with !!, so a null card fails
         * when the UI is set up.
         */
        fun newInstance(card: DisplayCard?, title: String?, content: String?, myPlanMainActions: MyPlanBaseFragment.MyPlanMainActions): MyPlanTermsAndConditionFragment {
            val myPlanTermsAndConditionFragment = MyPlanTermsAndConditionFragment(myPlanMainActions)
            val args = Bundle()
            args.putSerializable(KEY_ORDER, card)
            args.putString(KEY_TITLE, title)
            args.putString(KEY_CONTENT, content)
            myPlanTermsAndConditionFragment.arguments = args
            return myPlanTermsAndConditionFragment
        }
    }

    var actions: MyPlanBaseFragment.MyPlanMainActions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be given arguments, as newInstance does, or this !! throws.
        val args = arguments!!
        displayCard = args.getSerializable(KEY_ORDER) as DisplayCard?
        keyTitle = args.getString(KEY_TITLE)
        keyContent = args.getString(KEY_CONTENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()
        (activity.application as MyPlanUIComponentProvider).getMyPlanUIComponent().inject(this)
        // actions was set in onAttach, which runs before this, so it is non-null unless a subclass
        // clears it.
        actions!!.showHeader(true)
        setUpUI()
    }

    override fun onResume() {
        super.onResume()
        // Reports the same fixed state path on every resume, tagged with the runtime class name,
        // so subclasses report under their own name.
        analyticsHelper.trackStateWithSTEM("tools/epep/howtoredeemepep", javaClass.simpleName, analyticsHelper.defaultContext)
    }

    /**
     * Each lookup goes policies map, then policy, then descriptions map, then description, and a
     * missing level skips that part silently. For example, if keyTitle is "A", then the text of
     * policies["A"].descriptions[SHORT_DESC value] becomes the activity title.
     */
    open fun setUpUI() {
        val policies: Map<String, Policy>? = displayCard!!.policies
        if (policies != null) {
            val policy = policies[generateKeyTitle()]
            if (policy != null) {
                val descriptions = policy.descriptions
                if (descriptions != null) {
                    val description = descriptions[generateKeyTitleDesc()]
                    if (description != null) {
                        val sequence = Html.fromHtml(description.text)
                        val activity = requireActivity()
                        activity.title = sequence
                    }
                }
            }
        }
        val descriptionsObject = displayCard!!.policies
        if (descriptionsObject != null) {
            val policy = descriptionsObject[generateKeyContent()]
            if (policy != null) {
                val descriptions = policy.descriptions
                if (descriptions != null) {
                    val description = descriptions[generateKeyContentDesc()]
                    if (description != null) {
                        // ListTagHandler receives any tags that Html's parser does not handle
                        // itself.
                        val htmlContent = Html.fromHtml(description.text, null, ListTagHandler())
                        val spannable = SpannableStringBuilder(htmlContent)
                        contentTextView!!.text = spannable
                        contentTextView!!.text = htmlContent
                        // A TextView's link spans only react to taps once it has a movement
                        // method, so this must be set for links in the content to work.
                        contentTextView!!.movementMethod = SafeLinkMovementMethod.getInstance()
                    }
                }
            }
        }
    }

    /**
     * Override hooks: the content key defaults to the argument passed to newInstance.
     */
    open fun generateKeyContent(): String? {
        return keyContent
    }

    /**
     * By default the content policy's description is read under the same short-description key as
     * the title.
     */
    open fun generateKeyContentDesc(): String {
        return generateKeyTitleDesc()
    }

    open fun generateKeyTitleDesc(): String {
        return ImpotantInformatonsUtils.DESCRIPTIONS_KEY.SHORT_DESC.value
    }

    open fun generateKeyTitle(): String? {
        return keyTitle
    }

    /**
     * Caches the TextView here because onActivityCreated, and with it setUpUI, runs only after the
     * view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.myplan_early_entry_terms_and_condition, container, false)
        contentTextView = rootView.findViewById<TextView>(R.id.terms_and_condition_content)
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MyPlanMainActions; any other context fails immediately
        // with ClassCastException.
        if (context is MyPlanBaseFragment.MyPlanMainActions) {
            actions = context
        } else {
            throw ClassCastException(context.toString() + " must implement " + MyPlanBaseFragment.MyPlanMainActions::class.java.simpleName)
        }
    }
}
