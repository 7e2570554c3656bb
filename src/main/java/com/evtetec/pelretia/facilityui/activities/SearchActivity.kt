/*
 * Shows a SearchFragment in the shared base layout, adding it only on a fresh start. The companion
 * exposes createIntent plus a public result key and request code.
 */
package com.evtetec.pelretia.facilityui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtetec.pelretia.aligator.FragmentNavigationEntry
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.fragments.SearchFragment

class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        // Skipped on recreation, when saved state exists.
        if (savedInstanceState == null) {
            // A fragment is only created here on a fresh start; on recreation the activity relies
            // on what its saved state restores.
            val builder: FragmentNavigationEntry.Builder = navigator.to(SearchFragment.newInstance())
            builder.noPush()
            builder.navigate()
        }
    }

    companion object {
        private const val SEARCH_STATE = "search_state"
        const val RESULT_SEARCH_STATE = "result_search_state"
        const val SEARCH_REQUEST_CODE = 9876

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }
}
