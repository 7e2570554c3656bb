/*
 * Opens a terms-and-conditions screen for one display card. createIntent packs the card, a title
 * and the content text into intent extras. onCreate sets up the header and transition, then reads
 * the card back and shows the fragment built by generateFragment, which reads title and content
 * from the same intent. If the card extra is missing the activity finishes, and if the intent is
 * null nothing is shown.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.fragments.MyPlanTermsAndConditionFragment
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions

open class MyPlanTermsAndConditionActivity : MyPlanTogglePanelBaseActivity() {
  var order: DisplayCard? = null

  companion object {
    fun createIntent(context: Context, order: DisplayCard, title: String, content: String): Intent {
      return Intent(context, MyPlanTermsAndConditionActivity::class.java).apply {
        // These extra keys must match the ones read in onCreate and generateFragment.
        putExtra("SHDROrder", order)
        putExtra("SHDRTitle", title)
        putExtra("SHDRContent", content)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().headerViewTitle)
    (application as MyPlanUIComponentProvider).myPlanUIComponent.inject(this)
    sharedTransitionHelper.initSecondLevelActivityTransition()
    showHeader(false)
    showBack(true)
    showPullDown(false)

    // Check for order
    intent?.let {
      if (it.hasExtra("SHDROrder")) {
        order = it.getSerializableExtra("SHDROrder") as DisplayCard
        val fragmentNavigationEntry = navigator.to(generateFragment()).apply { noPush() }
        fragmentNavigationEntry.navigate()
      } else {
        // Without a card no fragment can be built, so the screen closes at once.
        finish()
      }
    }
  }

  /**
   * Reads order, so call this only after onCreate has set it. Title and content are null if their
   * extras were never put.
   */
  open fun generateFragment(): MyPlanTermsAndConditionFragment {
    return MyPlanTermsAndConditionFragment.newInstance(order,
        intent.getStringExtra("SHDRTitle"),
        intent.getStringExtra("SHDRContent"),
        this)
  }

  override fun onDismiss() {
    val trackingMap = analyticsHelper.defaultContext.apply {
      put("link.category", "FastPassRedeem")
    }
    analyticsHelper.trackAction("Dismiss", trackingMap)
    super.onDismiss()
  }

  override fun setTitle(title: CharSequence) {
    snowballHeader.setHeaderTitle(title)
  }

}
