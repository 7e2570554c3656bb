/*
 * Shows a forced-upgrade screen: builds an UpgradeFragment for the given url, gives it a view
 * holder inflated from this library's own layout, and navigates to it with noPush set.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.view.LayoutInflater
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeViewHolder
import com.evtetec.pelretia.aligator.Navigator
import com.evtetec.pelretia.myplanlib.R

class MyPlanForceUpgradeUtils {

    private class MyPlanUpgradeViewHolder(layoutInflater: LayoutInflater) : UpgradeViewHolder() {
        init {
            // Inflating with a null parent means the root view's layout params from the XML are
            // not applied by the inflater.
            upgradeLayoutView = layoutInflater.inflate(R.layout.fragment_myplan_upgrade, null)
            // These fill fields inherited from UpgradeViewHolder with views found in the inflated
            // layout.
            appStoreLayout = upgradeLayoutView.findViewById(R.id.btn_go_to_url)
            browserTextView = upgradeLayoutView.findViewById(R.id.myplanMessage)
        }
    }

    companion object {

        fun gotoUpdateFragment(layoutInflater: LayoutInflater, navigator: Navigator, forceUpgradeUrl: String) {
            val fragment = UpgradeFragment.newInstance(forceUpgradeUrl)
            fragment.setViewHolder(MyPlanUpgradeViewHolder(layoutInflater))
            navigator.to(fragment).noPush().navigate()
        }
    }
}
