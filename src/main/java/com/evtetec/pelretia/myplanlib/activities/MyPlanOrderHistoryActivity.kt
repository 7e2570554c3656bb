/*
 * Order-history screen. After injection, it checks the in-memory remote config for a forced
 * upgrade of the installed version name. If one is required, it hides the header and shows the
 * upgrade fragment; otherwise it sets the title and shows the order-history fragment. That
 * fragment's checkout and detail callbacks are turned into navigation entries. A pull-to-refresh
 * is forwarded to the current fragment only when that fragment supports it. The reachability
 * manager holds this activity only between resume and pause, and several interface callbacks are
 * left empty.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment
import com.evtetec.shdr.support_lib.utils.Utils
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.fragments.MyPlanPTRFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager
import com.evtetec.pelretia.myplanlib.utils.MyPlanForceUpgradeUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager
import javax.inject.Inject

class MyPlanOrderHistoryActivity : MyPlanTogglePanelBaseActivity(), UpgradeFragment.UpgradeActions, MyPlansFragmentActions, MyPlanOrderHistoryFragment.ActionsListener {

    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var vendomatic: Vendomatic
    @Inject
    lateinit var myPlanNetworkReachabilityManager: MyPlanNetworkReachabilityManager
    @Inject
    lateinit var myPlanNavigationEntriesProvider: MyPlanNavigationEntriesProvider
    @Inject
    lateinit var myPlanManager: MyPlanManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showPullDown(false)

        (application as MyPlanUIComponentProvider).getMyPlanUIComponent().inject(this)

        checkForceUpgrade()
    }

    override fun onAppStoreOpened() {
        //do nothing
    }

    override fun onBrowserOpened() {
        //do nothing
    }

    override fun onPromotionCardClick(requestLogin: Boolean, entry: IntentNavigationEntry?) {
        //do nothing
    }

    override fun onPTRComplete() {
        //do nothing
    }

    override fun onResume() {
        super.onResume()
        // Set on resume and cleared on pause, so the manager points at this activity only while it
        // is in the foreground.
        myPlanNetworkReachabilityManager.setActivity(this)
    }

    override fun onPause() {
        super.onPause()
        myPlanNetworkReachabilityManager.setActivity(null)
    }

    override fun goToCheckOut(orderNumber: String?) {
        // A null order number is sent as an empty string; goToCheckOut(null) asks for the checkout
        // entry of "".
        navigator.navigateTo(myPlanNavigationEntriesProvider.getOrderHistoryCheckoutEntry(if (orderNumber == null) {
            ""
        } else {
            orderNumber
        }))
    }

    override fun goToDetail(orderNumber: String?) {
        // Uses the same null-to-empty mapping as goToCheckOut, but for the order detail entry.
        navigator.navigateTo(myPlanNavigationEntriesProvider.getOrderHistoryOrderDetailEntry(if (orderNumber == null)
        {
            ""
        } else {orderNumber}))
    }

    override fun onRecommendItemClicked(intentNavigationEntry: IntentNavigationEntry?, title: String?, position: Int) {
    }

    override fun updateFromPTR() {
        // Only a current fragment of type MyPlanPTRFragment is refreshed; with no fragment or any
        // other type, the pull is ignored.
        if (currentFragment != null && currentFragment is MyPlanPTRFragment) {
            (currentFragment as MyPlanPTRFragment).updateFromPTR()
        }
    }

    override fun finish() {
        // The exit animations are chosen before the base finish runs, so they apply to this close.
        useThirdLevelAnimationsOnExit()
        super.finish()
    }
    public override fun getNetworkReachabilityHandler(): MyPlanNetworkReachabilityManager {
        return myPlanNetworkReachabilityManager
    }

    private fun checkForceUpgrade() {

        val packageInfo = Utils.getAppPackageInfo(this)

        // If no remote config is in memory, the upgrade check is skipped and the normal
        // order-history view loads.
        if (vendomatic.currentInMemoryRemoteConfig != null && vendomatic.isOrderHistoryForceUpgrade(packageInfo.versionName)) {
            // In upgrade mode, the header is hidden and pull-down is enabled before the upgrade
            // fragment opens with the force-upgrade URL from acpUtils.
            snowballHeader.visibility = View.GONE
            showPullDown(true)
            MyPlanForceUpgradeUtils.gotoUpdateFragment(layoutInflater, navigator, acpUtils.getForceUpgradeUrl())
        } else {
            initView()
        }
    }

    private fun initView() {
        // The title is set before the order-history fragment becomes the screen's first content.
        setTitle(R.string.my_plan_order_history_title)

        navigator
                .to(MyPlanOrderHistoryFragment() as Fragment)
                .noPush()
                .navigate()
    }
}
