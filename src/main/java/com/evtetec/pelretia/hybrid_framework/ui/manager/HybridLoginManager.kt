/*
 * Decides whether the stored login has outlived its refresh window, and opens the hybrid web login
 * page. isNativeTokenExpire compares the current time with a timestamp in shared preferences. It
 * seeds that timestamp on the first call and calls logout once the gap exceeds the TTL, which is
 * cached in the companion after it is first read. navigateToLogin fills the login URL template,
 * marks the launch as a login flow, can carry an IntentNavigationEntry for after success, and
 * navigates with the sign-in request code. A lazily created shared instance comes from
 * getInstance.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.aligator.Navigator
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation

class HybridLoginManager {
    companion object {
        /**
         * 7,776,000 seconds is 90 days.
         */
        private const val DEFAULT_REFRESH_TTL = 7776000 //60 * 60 * 24 * 90

        /**
         * This lives in the companion, so it is shared by every instance. Once a positive value is
         * cached, later changes to "refresh_ttl" are not read.
         */
        private var refreshTtl: Int? = null

        private var instance: HybridLoginManager? = null

        fun getInstance() =
            instance ?: synchronized(HybridLoginManager::class.java) {
                // The second check inside the lock covers a thread that waited while another
                // thread created the instance.
                instance ?: HybridLoginManager().also { instance = it }
            }
    }

    fun isNativeTokenExpire(context: Context, authenticationManager: AuthenticationManager): Boolean {
        val timestamp = SharedPreferenceUtility.getLong(context, "timestamp_key", -1)
        //if not reset timeStamp key or not find the key before, return false & reset the timestamp
        if (timestamp == -1L) {
            SharedPreferenceUtility.putLong(context, "timestamp_key", System.currentTimeMillis())
            // A missing timestamp never counts as expired; it only starts the clock.
            return false
        }
        // diff is in milliseconds and is compared with refreshTtl * 1000L. The Long literal keeps
        // the product from overflowing Int: 7,776,000 * 1000 = 7,776,000,000, which is above
        // Int.MAX_VALUE.
        val diff = System.currentTimeMillis() - timestamp
        // A null or non-positive cached value falls back to the preference, and then to 7,776,000
        // seconds if the preference is absent.
        refreshTtl = refreshTtl?.takeIf {
            it > 0
        } ?: SharedPreferenceUtility.getInt(context, "refresh_ttl", DEFAULT_REFRESH_TTL)
        /**
         * The ttl is in seconds, thus transfer to millisecond
         */
        if (diff > refreshTtl!! * 1000L) {
            // The stored timestamp is left as it is here, so later calls keep measuring from the
            // same point.
            authenticationManager.logout()
            return true
        }
        return false
    }

    fun navigateToLogin(
        context: Context, navigator: Navigator, loginHybridUrl: String,
        isChina: Boolean, authzClientId: String
    ) {
        navigateToLogin(context, navigator, loginHybridUrl, isChina, authzClientId, null)
    }

    fun navigateToLogin(
        context: Context, navigator: Navigator, loginHybridUrl: String,
        isChina: Boolean, authClientId: String, navigationEntry: NavigationEntry<*>?
    ) {
        val navigationIntent = Intent(context, HybridWebViewActivity::class.java)
        val bundle = Bundle()
        // loginHybridUrl needs one format slot, which gets "zh/" or "en/", and sourceid is then
        // added as a query parameter. For example, "%slogin" becomes "zh/login?sourceid=abc".
        bundle.putString(
            "hybrid_url",
            Uri.parse(String.format(loginHybridUrl, if (isChina) "zh/" else "en/")).buildUpon().apply {
                appendQueryParameter("sourceid", authClientId)
            }.toString()
        )
        //Flag to determine if we should close the HybridWebViewActivity after login success always
        bundle.putBoolean("is_login", true)
        bundle.putBoolean("hybrid_from_right_animation", true)

        if (navigationEntry != null) {
            // Only an IntentNavigationEntry is carried; other entry types are dropped. Its
            // target's extras are stored as a separate parcelable.
            if (navigationEntry is IntentNavigationEntry) {
                bundle.putParcelable(
                    "login_success_navigator_entry",
                    navigationEntry
                )
                bundle.putParcelable(
                    "login_success_navigator_entry_bundle",
                    navigationEntry.getTarget().extras
                )
            }
        }

        navigationIntent.putExtras(bundle)

        navigator.navigateTo(
            IntentNavigationEntry.Builder(navigationIntent).apply {
                withRequestCode(BaseActivity.REQUEST_SIGNIN)
            }.withAnimations(SlidingFromRightAnimation()).build()
        )
    }
}
