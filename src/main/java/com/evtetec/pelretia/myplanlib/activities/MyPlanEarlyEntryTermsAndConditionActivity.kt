/*
 * Hosts the early-entry terms-and-conditions screen for one DisplayCard order. createIntent puts
 * the order into the intent as a serializable extra. onSaveInstanceState stores it again under the
 * same key, and onCreate reads it back after recreation. If an order is present, the terms
 * fragment is shown. Otherwise the activity finishes at once. Dismissing tracks an analytics
 * action before the base dismissal runs.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanEarlyEntryTermsAndConditionFragment
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions

class MyPlanEarlyEntryTermsAndConditionActivity : MyPlanTogglePanelBaseActivity() {


    /**
     * Sends titles to the custom header's title view; the base setTitle is not called.
     */
    override fun setTitle(title: CharSequence) {
        snowballHeader.setHeaderTitle(title)
    }

    private var order: DisplayCard? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().headerViewTitle)

        (application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
        sharedTransitionHelper.initSecondLevelActivityTransition()
        showHeader(false)
        showPullDown(false)
        // A fresh launch reads the order from the intent, while a recreated activity reads the
        // copy saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            val intent = intent
            if (intent != null && intent.hasExtra(KEY_EARLY_ENTRY_ORDER)) {
                order = intent.getSerializableExtra(KEY_EARLY_ENTRY_ORDER) as DisplayCard
            }
        } else {
            order = savedInstanceState.getSerializable(KEY_EARLY_ENTRY_ORDER) as DisplayCard?
        }
        // A missing order, whether there was no extra or nothing was saved, closes the screen
        // rather than opening the fragment without data.
        if (order != null) {
            navigator.to(MyPlanEarlyEntryTermsAndConditionFragment.newInstance(order!!) as Fragment).noPush().navigate()
        } else {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_EARLY_ENTRY_ORDER, order)
    }

    override fun onDismiss() {
        val data = analyticsHelper.defaultContext
        // A category key is added to the default analytics context so the dismiss action is
        // tracked under it.
        data["link.category"] = "FastPassRedeem"
        analyticsHelper.trackAction("Dismiss", data)
        super.onDismiss()
    }

    companion object {

        /**
         * Readable from outside but settable only here; it serves both as the intent extra key and
         * as the saved-state key.
         */
        var KEY_EARLY_ENTRY_ORDER = "SHDREarlyEntryOrder"
            private set

        fun createIntent(context: Context, order: DisplayCard): Intent {
            val intent = Intent(context, MyPlanEarlyEntryTermsAndConditionActivity::class.java)
            intent.putExtra(KEY_EARLY_ENTRY_ORDER, order)
            return intent
        }
    }
}
