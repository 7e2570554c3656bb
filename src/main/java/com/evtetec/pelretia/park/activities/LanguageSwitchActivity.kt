/*
 * Lets the user pick English or Chinese and, when the choice differs from the current language,
 * applies it and reopens the home screen. onCreate registers a receiver for the sync-complete
 * broadcast, injects dependencies and wires the views. A click with a new language shows the
 * loading dialog, switches the locale, rebuilds the database and Dagger component, and requests a
 * sync. The home page opens either five seconds after the sync-complete broadcast or when the wait
 * in requestSync times out. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.evtetec.pelretia.park.activities

import android.accounts.Account
import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.commons.LanguageChangeManager
import com.evtetec.pelretia.commons.utils.ActivityManager
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.park.AppConfiguration
import com.evtetec.pelretia.park.ParkApplication
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.acp.ACPAPIClient
import com.evtetec.pelretia.support.dialog.MulanLoadingDialog
import com.evtetec.pelretia.support.util.annimations.LoadingAnimationUtil
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class LanguageSwitchActivity : BaseActivity() {

    private lateinit var dialog: MulanLoadingDialog

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var acpApiClient: ACPAPIClient

    /**
     * Assigned in onCreate and unregistered in onDestroy, so both lifecycle methods depend on this
     * one instance.
     */
    private lateinit var syncFacilityDataBaseCompleteReceiver: SyncFacilityDataBaseCompleteReceiver

    private var intentFilter: IntentFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_switch)
        // register a receiver listens on data base sync complete
        intentFilter = IntentFilter()
        intentFilter!!.addAction(ACTION_SYNC_COMPLETE)
        // start to register receiver
        syncFacilityDataBaseCompleteReceiver =
            SyncFacilityDataBaseCompleteReceiver()
        // Injection happens on the next line, but the receiver reads acpApiClient only when a
        // broadcast arrives.
        registerReceiver(syncFacilityDataBaseCompleteReceiver, intentFilter)
        (application as ParkLibComponentProvider).parkLibComponent.inject(this)
        initData()
    }

    private fun initData() {
        // Only an exact "en" counts as English, and any other stored language checks the Chinese
        // button.
        val isSelectEnglish = LanguageChangeManager.getAppLanguage(this) == "en"
        val select =
            if (isSelectEnglish) findViewById<RadioButton>(R.id.englishSelectButton)
            else findViewById<RadioButton>(R.id.chineseSelectButton)
        select.isChecked = true
        findViewById<MaterialButton>(R.id.languageChangeButton).setOnClickListener {
            val isChineseSelected =
                findViewById<RadioButton>(R.id.chineseSelectButton).isChecked
            // The preference is written on every click, including clicks that change nothing and
            // just finish.
            SharedPreferenceUtility.putBoolean(this, SP_IS_SELECT_ENGLISH, !isChineseSelected)
            // Nothing to do when the chosen language is the current one
            if ((isSelectEnglish && !isChineseSelected) || (!isSelectEnglish && isChineseSelected)) {
                finish()
            } else isChineseSelected(isChineseSelected)
        }
        val titleCenterTextView = findViewById<TextView>(R.id.titleCenterTextView)
        titleCenterTextView.text = getString(R.string.my_center_language_switch_title)
        val titleBackImageView = findViewById<ImageView>(R.id.titleBackImageView)
        titleBackImageView.setOnClickListener { finish() }
        // Cancelling the dialog, for example with the back key, finishes the activity and leaves
        // the remaining switch steps running in the background.
        dialog = MulanLoadingDialog(this, R.style.MulanLoadingDialog)
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            finish()
        }
        LoadingAnimationUtil.showLoadingPage(dialog)
    }

    private fun isChineseSelected(isChineseSelected: Boolean) {
        showDialog()
        if (isChineseSelected) {
            LanguageChangeManager.changeLanguage("zh-cn", this, false)
        } else {
            LanguageChangeManager.changeLanguage("en", this, false)
        }
        // These application calls run after the locale change and before the sync request.
        ParkApplication.getInstance().setManualSwitching(true)
        ParkApplication.getInstance().initDatabase()
        ParkApplication.getInstance().reCreateDaggerComponent()
        requestSync()
    }

    inner class SyncFacilityDataBaseCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?, intent: Intent?
        ) {
            // Skips the ACP retrieval and navigation once the activity is already finishing.
            if (!isFinishing) {
                acpApiClient.retrieveACP()
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so the delayed navigation is cancelled if the
                    // activity is destroyed within the five seconds.
                    delay(5 * 1000L)
                    navigateToHomePage()
                }
            }
        }
    }

    fun navigateToHomePage() {
        dismissDialog()
        (ActivityManager.getInstance().getActivity(FinderActivity::class.java) as FinderActivity).finish()
        val intent = Intent(this, FinderActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.do_nothing)
        finish()
    }

    /**
     * Requests an expedited sync for the app's account and goes to the home page
     * if nothing finishes within the timeout.
     */
    private fun requestSync() {
        lifecycleScope.launch {
            delay(1000L)
            ParkApplication.getInstance().forceLocale()
            // The suspended block does not resume its continuation, so it ends when the 10000 ms
            // timeout returns null. Counting the 1000 ms delay, navigateToHomePage runs about 11 s
            // after the click unless the broadcast path has already finished the activity.
            withTimeoutOrNull(10000L) {
                suspendCancellableCoroutine<Boolean> {
                    val manager = AccountManager.get(applicationContext)
                    val accountsByType: Array<out Account> = manager.getAccountsByType(
                        packageName
                    )
                    // The sync is requested only for the first account whose type equals the
                    // package name. With no such account, nothing is requested and only the
                    // timeout leads onward.
                    if (accountsByType.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
                        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
                        ContentResolver.requestSync(
                            accountsByType[0],
                            appConfiguration.contentAuthority,
                            bundle
                        )
                    }
                }
            } ?: navigateToHomePage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(syncFacilityDataBaseCompleteReceiver)
    }

    private fun showDialog() {
        // Calling show twice is avoided, so repeated clicks keep a single dialog.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * The setter is private, so outside code can read this preference key but cannot replace
         * it.
         */
        var SP_IS_SELECT_ENGLISH = "is_select_english"
            private set
        /**
         * This action string must match the broadcast sent when the database sync completes, or
         * the receiver never fires.
         */
        var ACTION_SYNC_COMPLETE = "com.evtetec.pelretia.sync.complete"
            private set

        fun createIntent(context: Context): Intent {
            return Intent(context, LanguageSwitchActivity::class.java)
        }
    }
}
