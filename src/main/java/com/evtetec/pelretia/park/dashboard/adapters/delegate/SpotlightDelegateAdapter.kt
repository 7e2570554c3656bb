/*
 * Shows one dashboard spotlight tile in a RecyclerView row and turns a tap on it into a navigation
 * request. onCreateViewHolder inflates the section layout. onBindViewHolder shows either the big
 * or the small layout, depending on showBigPicture, and loads the image with Picasso. It then sets
 * a click handler that chooses a route from the item's triggerBy value: web link, native deep
 * link, or a hybrid page under the environment domain. The handler builds an IntentNavigationEntry
 * and passes it to the hosting context, which must implement SpoltlightClickListener, and then
 * records an analytics action.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.park.NavigationEntriesProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsModelProvider
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import com.evtetec.pelretia.park.model.DashboardSpotlights
import com.evtetec.pelretia.park.model.DeepLinkValidator
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.google.common.collect.Maps
import com.squareup.picasso.Picasso

import javax.inject.Inject

class SpotlightDelegateAdapter @Inject
constructor(private val navigationEntriesProvider: NavigationEntriesProvider,
            private val context: Context,
            private val environment: ACPEnvironment,
            private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider,
            private var deepLinkValidator: DeepLinkValidator,
            private val analyticsHelper: AnalyticsHelper) : DelegateAdapter<SpotlightDelegateAdapter.SpotLightViewHolder, DashboardSpotlights> {

    // These values are compared to triggerBy with ==, so the match is case-sensitive. Any other
    // value opens nothing, but the tap is still tracked.
    private val WEB_LINK = "webLink"
    private val NATIVE = "native"
    private val HYBRID = "hybrid"

    private val HTTPS = "https://"
    private val HTTP = "http://"

    class SpotLightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            AnalyticsModelProvider {
        var spotlightItem: DashboardSpotlights? = null
        val listener: SpoltlightClickListener

        init {
            // The cast runs when the holder is built. A row inflated in a context that does not
            // implement SpoltlightClickListener throws ClassCastException here, not on the first
            // tap.
            this.listener = itemView.context as SpoltlightClickListener
        }

        override fun getAnalyticsTrackModel(): DashboardAnalyticsModel? {
            return null
        }
    }

    interface SpoltlightClickListener {
        fun spoltlightClicked(requestLogin: Boolean, entry: IntentNavigationEntry)
        fun onConfigurationError()
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpotlightDelegateAdapter.SpotLightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_spotlight_section, parent, false)
        return SpotLightViewHolder(view)
    }

    // Each branch sets the visibility of the divider and of both layouts. Holders are recycled, so
    // a holder last bound to a big tile must have its small layout shown again, and the reverse.
    override fun onBindViewHolder(holder: SpotlightDelegateAdapter.SpotLightViewHolder, item: DashboardSpotlights) {
        holder.spotlightItem = item
        if (item.showBigPicture) {
            holder.itemView.findViewById<View>(R.id.spiltLine).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.spotlightBigLayout).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.spotlightSmallLayout).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.spotlightBigTitle).text = item.title
            holder.itemView.findViewById<TextView>(R.id.spotlightBigDescription).text = item.subTitle
            // The error callback gets the same URL, placeholder and bitmap config as the Picasso
            // request below, and it targets the same ImageView.
            val callback = DashboardViewHolderUtils.getPicassoDownloadErrorCallBack(context, item.imageUrl, R.drawable.spotlight_placeholder_big, Bitmap.Config.RGB_565, holder.itemView.findViewById(R.id.spotlightBigImage), true, true)
            // RGB_565 stores two bytes per pixel with no alpha. fit() defers the load until the
            // ImageView has been measured, and centerCrop fills it.
            Picasso.get().load(item.imageUrl)
                    .config(Bitmap.Config.RGB_565).fit().centerCrop()
                    .placeholder(R.drawable.spotlight_placeholder_big)
                    .into(holder.itemView.findViewById(R.id.spotlightBigImage), callback)
        } else {
            holder.itemView.findViewById<View>(R.id.spiltLine).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.spotlightSmallLayout).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.spotlightBigLayout).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.spotlightSmallTitle).text = item.title
            holder.itemView.findViewById<TextView>(R.id.spotlightSmallDescription).text = item.subTitle
            val callback = DashboardViewHolderUtils.getPicassoDownloadErrorCallBack(context, item.imageUrl, R.drawable.spotlight_placeholder_small, Bitmap.Config.RGB_565, holder.itemView.findViewById(R.id.spotlightSmallImage), true, true)

            Picasso.get().load(item.imageUrl)
                    .config(Bitmap.Config.RGB_565).fit().centerCrop()
                    .placeholder(R.drawable.spotlight_placeholder_small)
                    .into(holder.itemView.findViewById(R.id.spotlightSmallImage), callback)
        }
        // The safe call means that if the layout has no such view, the row gets no click handler.
        val layoutView = holder.itemView.findViewById<LinearLayout>(R.id.spotlightLinearlayout)
        // setOnClickListener replaces any earlier handler, so a recycled row always acts on the
        // item from its latest bind.
        layoutView?.setOnClickListener {
            val triggeredBy = item.triggerBy
            if (triggeredBy == WEB_LINK) {//open webview
                if (item.promotionUrl != null &&
                        (item.promotionUrl!!.startsWith(HTTP, true)
                                || item.promotionUrl!!.startsWith(HTTPS, true))) {
                    holder.listener.spoltlightClicked(item.requiredLogin,
                            getWebViewOrDeeplinkIntent(item.promotionUrl,
                                    item.requiredLogin))
                } else {
                    holder.listener.onConfigurationError()
                }
            } else if (triggeredBy == NATIVE) {//open via deeplink
                // Whether the URL is valid is decided entirely by DeepLinkValidator. Valid links
                // use the same ACTION_VIEW intent as web links.
                if (deepLinkValidator.isValid(item.promotionUrl)) {
                    holder.listener.spoltlightClicked(item.requiredLogin,
                            getWebViewOrDeeplinkIntent(item.promotionUrl,
                                    item.requiredLogin))
                } else {
                    holder.listener.onConfigurationError()
                }
            } else if (triggeredBy == HYBRID) {
                holder.listener
                        .spoltlightClicked(item.requiredLogin,
                                getHybridNavigationEntr(
                                        "${environment.domain}${item.promotionUrl}",
                                        item.requiredLogin))//open in hybrid webview
            }
            // This runs after every branch, including configuration errors and unknown triggerBy
            // values.
            analyticsPopularExperienceItemClick(item.title)
        }
    }

    // Only the target of the provider's entry is kept. It is wrapped in a new entry with a
    // slide-from-right animation and, when required, a login check.
    private fun getHybridNavigationEntr(hybridUrl: String,
                                        requireLogin: Boolean): IntentNavigationEntry {
        val hybridWebViewNavigationEntry = navigationEntriesProvider
                .getHybridWebViewNavigationEntry(hybridUrl)
        val builder = IntentNavigationEntry.Builder(
                hybridWebViewNavigationEntry.target).withAnimations(SlideInOutFromRightAnimation())

        if (requireLogin) {
            builder.withLoginCheck()
        }
        return builder.build()
    }

    // The URL goes straight to Uri.parse inside an ACTION_VIEW intent. The login check is added
    // only when requireLogin is true.
    private fun getWebViewOrDeeplinkIntent(url: String?,
                                           requireLogin: Boolean): IntentNavigationEntry {
        val builder = IntentNavigationEntry.Builder(Intent(Intent.ACTION_VIEW,
                Uri.parse(url))).withAnimations(SlideInOutFromRightAnimation())

        if (requireLogin) {
            builder.withLoginCheck()
        }
        return builder.build()
    }

    // The tile title is sent as both page.detailname and assetid, and link.category is always
    // "Dashboard".
    private fun analyticsPopularExperienceItemClick(detailName: String?) {
        analyticsHelper.trackAction("OpenSpotlightTile",
                Maps.immutableEntry("link.category", "Dashboard"),
                Maps.immutableEntry("page.detailname", detailName),
                Maps.immutableEntry("assetid", detailName))
    }

}
