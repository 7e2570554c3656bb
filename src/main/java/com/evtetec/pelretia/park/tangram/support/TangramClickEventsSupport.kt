/*
 * Handles clicks on layout cells. Route data with method "deeplink" and a path accepted by
 * RouterUtil.isDeepLink becomes an intent. That intent is navigated from the hosting activity with
 * a slide-up animation and an optional login check.
 */
package com.evtetec.pelretia.park.tangram.support

import android.app.Activity
import android.view.View
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.media_player_lib.utils.PlayerUtils
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.support.ClickEventsSupport

class TangramClickEventsSupport : ClickEventsSupport() {
    /**
     * Returns true for every view, data and position without using them.
     */
    override fun onClickHandle(targetView: View, data: BaseData?, position: Int): Boolean {
        return true
    }

    override fun handleNavigation(targetView: View, routeData: RouteData): Boolean {
        // Any other method or path returns false without navigating.
        if ("deeplink" == routeData.method && RouterUtil.isDeepLink(routeData.path)) {
            val activity = PlayerUtils.scanForActivity(targetView.context)
            // True is returned even when navigateTo ends up navigating nowhere.
            navigateTo(activity, routeData)
            return true
        }
        return false
    }

    private fun navigateTo(activity: Activity, data: RouteData) {
        val intent = RouterUtil.getRouterClickIntent(activity, data.path)
        val intentNavigationEntryBuild = intent?.let { IntentNavigationEntry.Builder(it).withAnimations(SlidingUpAnimation()) }
        // requiredLogin is nullable; null counts as no login needed.
        if (data.requiredLogin == true) {
            intentNavigationEntryBuild?.withLoginCheck()
        }
        // Nothing is navigated when no intent was built (empty path, or WeChat missing) or when
        // the activity cannot execute navigation.
        if (activity is NavigationExecutor && intentNavigationEntryBuild != null) {
            activity.navigate(null, intentNavigationEntryBuild.build())
        }
    }
}
