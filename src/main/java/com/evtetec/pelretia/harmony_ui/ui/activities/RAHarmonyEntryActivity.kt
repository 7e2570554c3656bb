/*
 * Shows a hybrid web landing page in a swipe-to-dismiss web view activity, either through a
 * coordinator it builds itself when the ACP host marks offline content as enabled, or through the
 * base class's online loading. onCreate injects dependencies, reads the offline flag and sets up
 * the chosen path. onAttachedToWindow then starts the load with an entry id that matches that
 * path. Commands from NavigatePlugin call back into this activity to open native screens or send
 * analytics. Before acting, each command handler checks connectivity and shows an error banner
 * instead when there is no network.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment
import com.evtetec.pelretia.harmony_ui.model.RouteDateModel
import com.evtetec.pelretia.harmony_ui.model.TrackDataModel
import com.evtetec.pelretia.harmony_ui.utils.AnalyticsHelperUtils
import com.evtetec.pelretia.harmony_ui.utils.HarmonyPreference
import com.evtetec.pelretia.harmony_ui.utils.HybridWebClickUtil
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.harmony_ui.utils.toObj
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.dialog.Banner
import com.google.gson.Gson
import com.welvilin.ee.ra.rahybrid.activity.WebViewBaseActivity
import com.welvilin.ee.ra.rahybrid.coordinator.HybridCoordinator
import com.welvilin.ee.ra.rahybrid.hybridFactory.HybridFactory
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig
import com.welvilin.ee.ra.rahybrid.plugin.Plugin
import com.welvilin.ee.ra.rahybrid.plugin.accesscontrol.AccessControlPlugin
import com.welvilin.ee.ra.rahybrid.plugin.ui.NavigatePlugin
import com.welvilin.ee.ra.rahybrid.util.RAHybridLog
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject

class RAHarmonyEntryActivity : WebViewBaseActivity(), NavigatePlugin.NavigatePluginListener {
    /**
     * Set to an empty string at the start of onCreate so it is initialised on both paths; only the
     * online path fills it with a real URL.
     */
    private lateinit var landingPageUrl: String
    /**
     * Stays false when the ACP host or its flag is null; it picks the branch in onCreate and again
     * in onAttachedToWindow, so both must agree.
     */
    private var offlineEnable: Boolean = false
    /**
     * Non-null only on the offline path; the online path uses the base class's hybridCoordinator
     * instead.
     */
    private var coordinator: HybridCoordinator? = null
    /**
     * Set only on the online path and passed to loadWebView as the page parameters.
     */
    private var dynamicParams: Map<String, String>? = null

    @Inject lateinit var acpUtils: ACPUtils

    @Inject lateinit var environment: HarmonyEnvironment

    override fun getLayoutResourceId(): Int = R.layout.activity_swipe_to_dismiss_base_harmony

    override fun getWebViewContainerId(): Int = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        super.onCreate(savedInstanceState)
        landingPageUrl = ""
        acpUtils.harmonyLandingPageHost?.offlineEnable?.let {
            offlineEnable = it
        }

        if (offlineEnable) {
            // The offline coordinator gets the config from getHybridWebConfig and only
            // NavigatePlugin; its hybridFragment is then placed in the web view container.
            coordinator = HybridFactory.makeCoordinator(
                this,
                hybridWebConfig,
                listOf(
                    NavigatePlugin::class.java
                ),
                null)
            // Setting support navigate plugin
            (coordinator?.getPlugin("NavigatePlugin") as? NavigatePlugin)?.let {
                // Without this listener, the command callbacks further down would never be reached
                // on the offline path.
                it.setNavigatePluginListener(this)
            }

            // FragmentManager
            supportFragmentManager.beginTransaction()
                .replace(getWebViewContainerId(), coordinator?.hybridFragment!!)
                .commit()
        } else {
            // The URL is resolved in order: the intent extra, then the stored preference, then the
            // environment default. For example, with no extra and an empty preference,
            // environment.landingPageUrl is used.
            intent?.extras?.getString(HARMONY_PARAM_URL)?.let {
                landingPageUrl = it
            }
            if (TextUtils.isEmpty(landingPageUrl)) {
                landingPageUrl = SharedPreferenceUtility.getString(this, HarmonyPreference.HARMONY_LANDING_PAGE_URL, "")
            }
            if (TextUtils.isEmpty(landingPageUrl)) landingPageUrl = environment.landingPageUrl
            // Becomes a one-entry map {"url" to landingPageUrl} for the online entry page.
            dynamicParams = getDynamicParams(landingPageUrl)
            //Setting support navigate plugin
            (hybridCoordinator.getPlugin("NavigatePlugin") as? NavigatePlugin)?.let {
                it.setNavigatePluginListener(this)
            }
        }
    }

    override fun getHybridWebConfig(): HybridWebConfig {
        // Parses the bundled JSON config on every call; use closes the reader even if parsing
        // fails.
        val config = BufferedReader(InputStreamReader(resources.openRawResource(R.raw.hybird_harmony_entry_config))).use { br ->
            Gson().fromJson(br, HybridWebConfig::class.java)
        }
        // Always overwritten, so it becomes null when no ACP host is configured.
        config.bundle.webContentSyncConfig.remoteContentUrl = acpUtils.harmonyLandingPageHost?.remoteContentUrl
        // When a host is set, this needs at least one proxy config in the raw file, otherwise indexing entry 0 throws.
        // Only the first entry is pointed at host plus HARMONY_PARAM_PREFIX.
        acpUtils.harmonyLandingPageHost?.host?.let { host ->
            config.bundle.webServerConfig.proxyConfigs[0].url = "$host$HARMONY_PARAM_PREFIX"
        }
        return config
    }

    override fun getPluginClasses(): MutableList<Class<out Plugin>> {
        // Plugin list for the base class's coordinator on the online path; it matches the single
        // plugin given to the offline coordinator.
        val plugins = ArrayList<Class<out Plugin>>()
        plugins.add(NavigatePlugin::class.java)
        return plugins
    }

    /**
     * Only logs the rejected URL and takes no further action; the same holds for the
     * access-whitelist callback below.
     */
    override fun onFailIntentWhitelistForURL(accessControlPlugin: AccessControlPlugin?, url: String?) {
        RAHybridLog.e(TAG, "onFailIntentWhitelistForURL(AccessControlPlugin accessControlPlugin, String url): ${url!!}")
    }

    override fun onFailAccessWhitelistForURL(accessControlPlugin: AccessControlPlugin?, url: String?) {
        RAHybridLog.e(TAG, "onFailAccessWhitelistForURL(AccessControlPlugin accessControlPlugin, String url): ${url!!}")
    }

    /*
        Used to retrieve dynamic params to use in hybrid plugin
    */
    private fun getDynamicParams(serviceBaseUrl: String): Map<String, String> {
        val dynamicParams = HashMap<String, String>()
        dynamicParams[HARMONY_PARAM_URL] = serviceBaseUrl
        return dynamicParams
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When there is no network, only the banner appears and no page is loaded; nothing in this
        // class tries again later.
        if (isShowNetworkErrorBanner()) {
            return
        }
        if (offlineEnable)
            // The offline entry gets no parameters, while the online entry receives the landing
            // URL map.
            coordinator?.load(HARMONY_ENTRY_ID_OFFLINE, emptyMap())
        else loadWebView(HARMONY_ENTRY_ID_ONLINE, dynamicParams)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Records a "Dismiss" action after the base class has handled the dismissal.
        AnalyticsHelperUtils.sendBackOrDismissTrackAction("Dismiss", analyticsHelper)
    }

    override fun onPullDownBarClick() {
        // Finishes after a 100 ms delay; if pullDownBar is null, nothing is posted and the
        // activity stays open.
        pullDownBar?.postDelayed({ finish() }, 100)
    }

    override fun onReceivedGotoCreatePartyCommand() {
        if (isShowNetworkErrorBanner()) {
            return
        }
        // Opening party creation requires a logged-in user; this builder adds a login check to the
        // navigation.
        val intent = IntentNavigationEntry.Builder(HarmonyChoosePartyActivity.createIntent(this))
            .withAnimations(SlideInOutFromRightAnimation())
            .withLoginCheck()
            .build()
        navigator.navigateTo(intent)
    }

    override fun onReceivedGotoPrizeRecordCommand() {
        if (isShowNetworkErrorBanner()) {
            return
        }
        val entry = IntentNavigationEntry.Builder(LuckyDrawHistoryActivity.createIntent(this))
            .withAnimations(SlidingUpAnimation()).withLoginCheck().build()
        navigator.navigateTo(entry)
    }

    override fun onReceivedRouteCommand(commandName: String?, data: String?) {
        if (isShowNetworkErrorBanner()) {
            return
        }
        // data is parsed as a RouteDateModel JSON object; if the helper returns no intent for the
        // path, nothing happens.
        val path: String? = data?.toObj(RouteDateModel::class.java)?.path
        HybridWebClickUtil.getHybridWebClickIntent(this, path)?.let {
            navigateTo(it)
        }
    }

    override fun onReceivedTrackActionCommand(commandName: String?, data: String?) {
        if (isShowNetworkErrorBanner()) {
            return
        }
        // action comes from the top level of data, while category and assetid come from a second
        // parse of the string in data's context field, e.g.
        // {"action":"tap","context":"{\"category\":\"x\",\"assetid\":\"7\"}"}. Missing values stay
        // empty strings.
        var action = ""
        data?.let {
            action = it.toObj(TrackDataModel::class.java)?.action
                .orEmpty()
        }

        var category = ""
        var assetid = ""
        var context: String? = ""
        data?.let {
            context = (it.toObj(TrackDataModel::class.java))?.context.orEmpty()
        }
        context?.let {
            category = it.toObj(TrackDataModel::class.java)?.category.orEmpty()
            assetid = it.toObj(TrackDataModel::class.java)?.assetid.orEmpty()
        }
        sendDynamicTrackAction(action, category, assetid)
    }

    override fun onReceivedTrackStateCommand(commandName: String?, data: String?) {
        if (isShowNetworkErrorBanner()) {
            return
        }
        // Same two-level parsing as track actions: state from data, and stateData from the JSON
        // string in its context field.
        var state = ""
        data?.let {
            state = it.toObj(TrackDataModel::class.java)?.state
                .orEmpty()
        }

        var stateData = ""
        var context: String? = ""
        data?.let {
            context = (it.toObj(TrackDataModel::class.java))?.context.orEmpty()
        }
        context?.let {
            stateData = it.toObj(TrackDataModel::class.java)?.stateData.orEmpty()
        }
        sendTrackState(state, stateData)
    }

    private fun navigateTo(intent: Intent) {
        // Used for route commands; unlike the create-party and prize-record commands, it adds no
        // login check.
        val entry = IntentNavigationEntry.Builder(intent)
            .withAnimations(SlidingUpAnimation())
            .build()
        navigator.navigateTo(entry)
    }

    /**
     * Despite its name, this also shows the banner as a side effect when it returns true.
     */
    private fun isShowNetworkErrorBanner(): Boolean {
        if (isNetworkConnected()) {
            return false
        }
        showNetworkErrorBanner()
        return true
    }

    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as connected; a null activeNetworkInfo means
        // no network at all.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    private fun showNetworkErrorBanner() {
        Banner.from(getString(R.string.common_no_internet_connection), this)
            .setBannerType(Banner.BannerType.ERROR)
            .cancelable()
            .show()
    }

    private fun sendDynamicTrackAction(
        action: String,
        category: String,
        assetId: String
    ) {
        // When defaultContext is null, category and assetid are dropped, but the action is still
        // tracked with a null context. An empty category becomes "HarmonyLanding".
        val context = analyticsHelper.defaultContext
        if (TextUtils.isEmpty(category)) {
            context?.put("link.category", "HarmonyLanding")
        } else {
            context?.put("link.category", category)
        }
        if (!TextUtils.isEmpty(assetId) && context != null) {
            context["assetid"] = assetId
        }
        if (TextUtils.isEmpty(action)) {
            // An empty action is tracked under the literal name "link.category".
            analyticsHelper.trackAction("link.category", context)
        } else {
            analyticsHelper.trackAction(action, context)
        }
    }

    private fun sendTrackState(state: String, value: String) {
        val context = analyticsHelper.defaultContext
        context?.run {
            // Set even when value is empty, so s.list1 is always present whenever a context
            // exists.
            put("s.list1", value)
        }
        if (TextUtils.isEmpty(state)) {
            // An empty state falls back to the fixed "tools/harmony/landing" state name.
            analyticsHelper.trackStateWithSTEM(
                "tools/harmony/landing",
                javaClass.simpleName,
                context)
        } else {
            analyticsHelper.trackStateWithSTEM(state, javaClass.simpleName, context)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the bitmap map held in Utils when this activity is destroyed.
        Utils.clearBitmapMap()
    }

    companion object {
        private val TAG = RAHarmonyEntryActivity::class.java.simpleName
        /**
         * Entry ids sent to the coordinator to pick the offline or online page from the hybrid
         * config.
         */
        private var HARMONY_ENTRY_ID_OFFLINE = "landing-offline"
        private var HARMONY_ENTRY_ID_ONLINE = "landing-online"
        private var HARMONY_PARAM_URL = "url"
        private var HARMONY_PARAM_PREFIX = "/anniversary/api/"

        /**
         * Stores the URL under HARMONY_PARAM_URL, the key onCreate checks first on the online
         * path.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, RAHarmonyEntryActivity::class.java)
                .putExtra(HARMONY_PARAM_URL, url)
        }
    }
}
