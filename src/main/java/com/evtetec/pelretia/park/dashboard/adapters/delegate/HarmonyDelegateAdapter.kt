/*
 * Binds the dashboard Harmony entry section. The section is shown only when an ACP Harmony entry
 * exists and placement allows it. Binding loads the entry and background images through Glide and
 * stores the landing page URL in shared preferences. It then attaches one debounced click listener
 * to both images. A click tracks an analytics action and either opens the landing page activity
 * through the host listener or reports an error to it. The view holder takes that listener from
 * its own context.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.acp.model.HarmonyDashBoardEntry
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.harmony_ui.ui.activities.RAHarmonyEntryActivity
import com.evtetec.pelretia.harmony_ui.utils.HarmonyPreference
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.dashboard.models.HarmonyItem
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.common.base.Strings
import javax.inject.Inject
import kotlin.TypeCastException

class HarmonyDelegateAdapter @Inject constructor(
    private val context: Context,
    private val geoLocationUtil: GeoLocationUtil,
    private val acpUtils: ACPUtils,
    private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider,
    private val analyticsHelper: AnalyticsHelper) : DelegateAdapter<HarmonyDelegateAdapter.HarmonyViewHolder, HarmonyItem> {
    private val HTTPS = "https://"
    private val HTTP = "http://"

    override fun onCreateViewHolder(parent: ViewGroup): HarmonyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_harmony_section, parent, false)
        return HarmonyViewHolder(view)
    }

    override fun onBindViewHolder(holder: HarmonyViewHolder, item: HarmonyItem) {
        // Read afresh on every bind, so the section follows the current ACP data rather than
        // anything cached in the item.
        val harmonyDashBoardEntry = acpUtils.harmonyDashBoardEntry
        if (harmonyDashBoardEntry != null && isShowHarmonySection(harmonyDashBoardEntry, item.isInPark)) {

            holder.itemView.visibility = View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.harmonyEntryContainer).visibility = View.VISIBLE

            // A null or empty address skips the Glide load, leaving the ImageView with whatever it
            // already shows.
            if (!Strings.isNullOrEmpty(harmonyDashBoardEntry.entryButtonImage)) {
                Glide.with(context)
                    .load(harmonyDashBoardEntry.entryButtonImage)
                    .apply(RequestOptions().priority(Priority.HIGH))
                    .into(holder.itemView.findViewById<ImageView>(R.id.harmonyEntryImage))
            }
            if (!Strings.isNullOrEmpty(harmonyDashBoardEntry.background)) {
                Glide.with(context)
                    .load(harmonyDashBoardEntry.background)
                    .apply(RequestOptions().priority(Priority.HIGH))
                    .into(holder.itemView.findViewById<ImageView>(R.id.harmonyGifBgImage))
            }

            val harmonyLandingPageHost = acpUtils.harmonyLandingPageHost
            val url = harmonyLandingPageHost?.url

            // Written on each visible bind, before any click, and may be null when no landing page
            // host is configured.
            SharedPreferenceUtility.putString(context, HarmonyPreference.HARMONY_LANDING_PAGE_URL, url)

            // One listener instance serves both images, so taps on either share the same debounce
            // state.
            val debouncedListener = object : DebouncedOnClickListener(1000) {
                override fun onDebouncedClick(v: View) {
                    // Tracking runs before the URL check, so it fires on both the navigation and
                    // the error path.
                    sendHarmonyEntryTrackAction()
                    if (url != null && (url.startsWith(HTTP, ignoreCase = true) || url.startsWith(HTTPS, ignoreCase = true))) {
                        holder.listener.harmonySectionClicked(getLandingPageIntent(url), null)
                    } else {
                        // The error is reported with an empty message.
                        holder.listener.harmonySectionError("")
                    }
                }
            }

            holder.itemView.findViewById<ImageView>(R.id.harmonyEntryImage).setOnClickListener(debouncedListener)
            holder.itemView.findViewById<ImageView>(R.id.harmonyGifBgImage).setOnClickListener(debouncedListener)
        } else {
            // Both the item and its container are hidden explicitly because a recycled holder may
            // still be visible from an earlier bind.
            holder.itemView.visibility = View.GONE
            holder.itemView.findViewById<FrameLayout>(R.id.harmonyEntryContainer).visibility = View.GONE
        }
    }

    private fun isShowHarmonySection(data: HarmonyDashBoardEntry, isInPark: Boolean): Boolean {
        // Short-circuit order means geolocation is consulted only when the entry needs a property.
        // Example: isNeedProperty false shows the section anywhere. If it is true, the section
        // shows when the device is inside park bounds or the item reports isInPark. It hides only
        // when both are false.
        return !data.isNeedProperty() || geoLocationUtil.isInParkBounds(context.applicationContext) || isInPark
    }

    private fun getLandingPageIntent(url: String): IntentNavigationEntry {
        // Wraps the Harmony entry activity's intent, carrying the URL, in a navigation entry with
        // a sliding-up animation.
        return IntentNavigationEntry.Builder(RAHarmonyEntryActivity.createIntent(context, url))
            .withAnimations(SlidingUpAnimation())
            .build()
    }

    private fun sendHarmonyEntryTrackAction() {
        // The link category comes from the provider at click time.
        analyticsHelper.trackAction("HarmonyLuckyDraw", dashboardLinkCategoryProvider.linkCategory)
    }

    interface HarmonyMobileListener {
        fun harmonySectionClicked(navigationEntry: NavigationEntry<*>, analyticsAction: String?)

        fun harmonySectionError(msg: String)
    }

    /**
     * The listener is resolved once, when the holder is constructed, and reused for every bind.
     */
    class HarmonyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val listener: HarmonyMobileListener

        init {
            // The view's context must implement HarmonyMobileListener; any other context fails the
            // cast as soon as the holder is created.
            listener = itemView.context as HarmonyMobileListener?
                ?: throw TypeCastException("null cannot be cast to non-null type com.evtetec.pelretia.park.dashboard.adapters.delegate.HarmonyDelegateAdapter.HarmonyMobileListener")
        }
    }
}
