/*
 * Hosts a NavigationMapFragment for one FinderItem passed in the launching intent. createIntent
 * stores the item under FINDER_NAVIGATION_PARAM, and onCreate reads it back, builds the fragment
 * and shows it through the base navigator. Back presses go to that fragment first, and the
 * activity finishes only when the fragment does not consume them.
 */
package com.evtetec.pelretia.facilityui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtetec.pelretia.aligator.FragmentNavigationEntry
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationMapFragment
import com.evtetec.pelretia.facilityui.model.FinderItem

open class FinderNavigationActivity: BaseActivity() {

    private var finderItem: FinderItem? = null
    private lateinit var navigationMapFragment: NavigationMapFragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        (application as FacilityUIComponentProvider).facilityUiComponent.inject(this)
        // navigationMapFragment is assigned only inside this branch, and onBackPressed reads it.
        if(intent != null) {
            finderItem = intent.getSerializableExtra(FINDER_NAVIGATION_PARAM) as FinderItem?
            navigationMapFragment = newNavigationMapFragment(finderItem)
            val builder: FragmentNavigationEntry.Builder = navigator.to(navigationMapFragment)
            builder.noPush()
            builder.navigate()
        }
    }

    private fun newNavigationMapFragment(finderItem: FinderItem?): NavigationMapFragment {
        return NavigationMapFragment.newInstance(finderItem)
    }

    override fun onBackPressed() {
        // A true result means the fragment handled the press itself.
        if (navigationMapFragment.onBackPressed())
            return
        finish()
    }


    companion object {


        var FINDER_NAVIGATION_PARAM = "finder_navigation_param"

        /**
         * JvmStatic lets Java callers call createIntent on the class directly.
         */
        @JvmStatic
        fun createIntent(context: Context?, finderItem: FinderItem?): Intent {
            val intent = Intent(context, FinderNavigationActivity::class.java)
            intent.putExtra(FINDER_NAVIGATION_PARAM, finderItem)
            return intent
        }
    }
}
