/*
 * Shows a HotPageFragment as the sole screen of an activity using the shared base layout, launched
 * through createIntent.
 */
package com.evtetec.pelretia.facilityui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtetec.pelretia.aligator.FragmentNavigationEntry
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.fragments.hotPage.HotPageFragment

open class HotPageActivity : BaseActivity() {

    /**
     * Builds a fresh fragment with no arguments on every call.
     */
    protected fun newHotPageFragment(): HotPageFragment {
        return HotPageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // noPush is set before navigate, as in the other activities here.
        val builder: FragmentNavigationEntry.Builder = navigator.to(newHotPageFragment())
        builder.noPush()
        builder.navigate()
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, HotPageActivity::class.java)
        }
    }
}
