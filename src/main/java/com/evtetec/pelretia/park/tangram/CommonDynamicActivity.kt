/*
 * Opens a dynamic content page for a page category taken from an intent extra. createIntent stores
 * the category, and onCreate shows a CommonDynamicFragment for it or closes the screen.
 */
package com.evtetec.pelretia.park.tangram

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity

class CommonDynamicActivity : SwipeToDismissActivity() {
    companion object {
        fun createIntent(context: Context?, pageCategory: String?): Intent {
            val intent = Intent(context, CommonDynamicActivity::class.java)
            intent.putExtra("pageCategory", pageCategory)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pageCategory = intent?.getStringExtra("pageCategory")
        // On recreation the fragment restored by the system is kept, so no second one is added.
        if (savedInstanceState == null) {
            // A null, empty or whitespace-only category closes the activity right away.
            if (pageCategory.isNullOrBlank()) {
                finish()
            } else {
                navigator.to(newCommonDynamicFragment(pageCategory)).noPush().navigate()
            }
        }

        // Runs on every creation, including recreation.
        snowballHeader.visibility = View.GONE
    }

    private fun newCommonDynamicFragment(pageCategory: String): CommonDynamicFragment {
        val fragment = CommonDynamicFragment()
        // Passes the category on under the same "pageCategory" key used for the intent extra.
        fragment.arguments = bundleOf("pageCategory" to pageCategory)
        fragment.enableReRefresh = true
        return fragment
    }
}
