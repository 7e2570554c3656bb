/*
 * Runs the lucky draw loading screen: it plays a loading animation, polls for the draw result and,
 * once a prize arrives, plays the finishing animation and opens the result page. Three one-shot
 * java.util.Timer objects drive it: a total timer started in onCreate that ends the wait with an
 * error banner, a retry timer that shows a retry banner, and a result timer that triggers each
 * poll. Each timer task runs on a background thread and only posts a message code to
 * LuckyDrawHandler, so banner and request work happens on the handler's thread. Results come back
 * through the otto bus into luckyDrawResultResponse, which either stops every timer or schedules
 * the next poll, while onStart and onStop pause the retry and poll timers when the screen is
 * hidden.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse
import com.evtetec.pelretia.harmony_ui.ui.anim.LuckyDrawAnimMediator
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileViewActivity
import com.evtetec.pelretia.support.anim.SlidingUpAnimation
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment
import com.squareup.otto.Subscribe
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class LuckyDrawAnimActivity : BaseActivity() {

    companion object {
        /**
         * @param context
         * @param requestPartyId party id
         * @return {@link Intent} for {@link LuckyDrawAnimActivity}
         */
        fun createIntent(context: Context, requestPartyId: String): Intent {
            // The party id is stored under REQUEST_PARTY_ID and read back in onCreate as
            // runLuckyDrawSession, which both the result request and the result page receive.
            return Intent(context, LuckyDrawAnimActivity::class.java)
                    .putExtra(REQUEST_PARTY_ID, requestPartyId)
        }

        private val TAG = LuckyDrawAnimActivity::class.java.simpleName

        private const val REQUEST_PARTY_ID = "REQUEST_PARTY_ID"
    }

    @Inject lateinit var acpUtils: ACPUtils
    @Inject lateinit var harmonyManager: HarmonyManager

    private lateinit var luckyDrawAnimMediator: LuckyDrawAnimMediator

    private var runLuckyDrawSession: String? = null
    /**
     * These three values are derived in onCreate from config values in seconds, e.g. 30 becomes
     * 30000; they stay null when acpUtils has no harmonyLuckyDrawAnimation, and the schedulers
     * then fall back to 30000, 6000 and 3000 ms.
     */
    private var maxRequestTimeLong: Long? = null     // seconds to millisecond
    private var showRefreshTimeLong: Long? = null    // seconds to millisecond
    private var getResultTimeLong: Long? = null      // seconds to millisecond

    /**
     * Each timer and its task are replaced on every run and cancelled together; a cancelled
     * java.util.Timer cannot schedule again, so the run methods always build new ones.
     */
    private var animTotalTimer: Timer? = null
    private var animTotalTimerTask: TimerTask? = null
    private var animRetryTimer: Timer? = null
    private var animRetryTimerTask: TimerTask? = null
    private var getResultTimer: Timer? = null
    private var getResultTimerTask: TimerTask? = null
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handles the timer codes there.
     */
    private val luckyDrawHandler: LuckyDrawHandler = LuckyDrawHandler(this)

    private var luckyDrawResultResponse: LuckyDrawResultResponse? = null
    /**
     * Set in onStart and onStop; showErrorBanner reads it to finish at once when the screen is
     * hidden.
     */
    private var isActivityVisible = true
    /**
     * Starts true, so the retry banner uses the try-again text until a response says otherwise;
     * false also makes dismissing the retry banner finish the screen.
     */
    private var isResponseSuccess = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as HarmonyUIComponentProvider).getHarmonyUIComponent().inject(this)
        setContentView(R.layout.activity_lucky_draw_animation)

        luckyDrawAnimMediator = LuckyDrawAnimMediator.Builder(this)
                .withACPUtils(acpUtils)
                .withLuckyDrawAnimMediatorListener(luckyDrawAnimMediatorListener)
                .build()

        runLuckyDrawSession = intent?.getStringExtra(REQUEST_PARTY_ID)

        maxRequestTimeLong = acpUtils.harmonyLuckyDrawAnimation?.let { (it.maxRequestTime * 1000).toLong() }
        showRefreshTimeLong = acpUtils.harmonyLuckyDrawAnimation?.let { (it.showRefreshTime * 1000).toLong() }
        getResultTimeLong = acpUtils.harmonyLuckyDrawAnimation?.let { (it.getResultFrequency * 1000).toLong() }
        Log.e(TAG, "maxRequestTimeLong = $maxRequestTimeLong   showRefreshTimeLong = $showRefreshTimeLong   getResultTimeLong = $getResultTimeLong")

        luckyDrawAnimMediator.harmonyLuckyDrawAnimation
        // Only the loading animation starts here; the DONE animation is started from
        // luckyDrawResultResponse once a prize is present.
        luckyDrawAnimMediator.startLuckyDrawAnimation(LuckyDrawAnimMediator.AnimType.LOADING)

        // The total timer starts here rather than in onStart, so it keeps counting across stop and
        // start and is cancelled only on a prize, an error banner or onDestroy.
        runAnimTotalTimerTask()
    }

    override fun onStart() {
        Log.e(TAG, "onStart")
        super.onStart()
        isActivityVisible = true
        // Both run methods cancel first, so repeated onStart calls never leave a second timer
        // running; the first poll fires one result interval after the screen becomes visible.
        runAnimRetryTimerTask()
        runGetResultTimerTask()
        analyticsHelper.trackStateWithSTEM("tools/harmony/loading", this::class.java.simpleName, analyticsHelper.defaultContext)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        super.onStop()
        isActivityVisible = false
        cancelAnimRetryTimerTask()
        cancelRunGetResultTimerTask()
        // Drops a pending auto-dismiss so it cannot restart the retry timer while the screen is
        // hidden.
        luckyDrawHandler.removeMessages(4)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "onDestroy")
        cancelAnimTotalTimerTask()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Consumes both the down and up events of the back key, so the screen can only be left
        // through finishActivity.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.dispatchKeyEvent(event)
    }

    private val luckyDrawAnimMediatorListener = object : LuckyDrawAnimMediator.LuckyDrawAnimMediatorListener {
        override fun onLoadingAnimationStart() { }

        // Called after the DONE animation, which starts only once a prize was received, so
        // luckyDrawResultResponse holds that prize here.
        override fun onResultAnimationEnd() {
            navigateToResultPage()
        }

        override fun onAnimationError() {
            showErrorBanner()
        }
    }

    /**
     * One-shot: after the refresh interval, default 6000 ms, it posts code 2 and the handler shows
     * the retry banner; that banner restarts this timer on retry, on dismiss after a successful
     * response, or through the 3000 ms code 4.
     */
    private fun runAnimRetryTimerTask() {
        cancelAnimRetryTimerTask()
        Log.e(TAG, "runAnimRetryTimerTask")
        animRetryTimer = Timer()
        animRetryTimerTask = AnimRetryTimerTask(this)
        val refreshTime = showRefreshTimeLong ?: 6 * 1000L
        Log.e(TAG, "refreshTime = $refreshTime")
        animRetryTimer?.schedule(animRetryTimerTask, refreshTime)
    }

    private fun cancelAnimRetryTimerTask() {
        Log.e(TAG, "cancelAnimRetryTimerTask")
        animRetryTimer?.cancel()
        animRetryTimerTask?.cancel()
    }

    /**
     * After maxRequestTimeLong, default 30000 ms, it posts code 1 and the wait ends in
     * showErrorBanner; it is started only from onCreate.
     */
    private fun runAnimTotalTimerTask() {
        Log.e(TAG, "runAnimTotalTimerTask")
        animTotalTimer = Timer()
        animTotalTimerTask = AnimTotalTimerTask(this)
        val totalTime = maxRequestTimeLong ?: 30 * 1000L
        Log.e(TAG, "totalTime = $totalTime")
        animTotalTimer?.schedule(animTotalTimerTask, totalTime)
    }

    private fun cancelAnimTotalTimerTask() {
        Log.e(TAG, "cancelAnimTotalTimerTask")
        animTotalTimer?.cancel()
        animTotalTimerTask?.cancel()
    }

    /**
     * Schedules a single poll after the result interval, default 3000 ms; polling continues only
     * because luckyDrawResultResponse calls this again whenever no prize came back.
     */
    private fun runGetResultTimerTask() {
        cancelRunGetResultTimerTask()
        Log.e(TAG, "runGetResultTimerTask")
        getResultTimer = Timer()
        getResultTimerTask = GetResultTimerTask(this)
        val getResultFrequency = getResultTimeLong ?: 3 * 1000L
        Log.e(TAG, "getResultFrequency = $getResultFrequency")
        getResultTimer?.schedule(getResultTimerTask, getResultFrequency)
    }

    private fun cancelRunGetResultTimerTask() {
        Log.e(TAG, "cancelRunGetResultTimerTask")
        getResultTimer?.cancel()
        getResultTimerTask?.cancel()
    }

    /**
     * Lucky Draw get result.
     */
    private fun getLuckyDrawResult() {
        // Reached through handler code 3 and the network banner's retry button. When offline,
        // isShowNetworkErrorBanner stops the retry and poll timers, shows a banner and no request
        // is sent.
        Log.e(TAG, "getLuckyDrawResult  runLuckyDrawSession = $runLuckyDrawSession")

        // If there is no network banner is displayed to the guest to try way to wifi or mobile data
        if (isShowNetworkErrorBanner()) return

        // Without a logged-in user it opens the profile screen behind a login check and sends no
        // request, so no response arrives and polling stops until onStart schedules it again.
        if (authenticationManager.getUserData<Any>() == null) {
            navigator.to(ProfileViewActivity.createIntent(this))
                    .withLoginCheck()
                    .navigate()
            return
        }
        // The answer arrives asynchronously as a LuckyDrawResultEvent on the bus and is handled in
        // luckyDrawResultResponse.
        harmonyManager.getLuckyDrawResult(authenticationManager.userSwid, runLuckyDrawSession)
    }

    @Subscribe
    fun luckyDrawResultResponse(luckyDrawResultEvent: HarmonyManager.LuckyDrawResultEvent) {
        // Success needs the event flag, a payload and a result_code equal to "success"; a missing
        // payload counts as failure. This flag only picks the retry banner's text and dismiss
        // behaviour, while the prize check below decides whether to stop.
        isResponseSuccess = luckyDrawResultEvent.isSuccess
                && luckyDrawResultEvent.payload != null
                && "success" == luckyDrawResultEvent.payload?.result_code
        Log.e(TAG, "luckyDrawResultResponse isResponseSuccess = $isResponseSuccess ")
        luckyDrawResultResponse = luckyDrawResultEvent.payload
        Log.e(TAG, "luckyDrawResultResponse = ${luckyDrawResultResponse?.toString()}")

        // prize_code is empty or prize_code is not empty and prize_results is empty
        if (!TextUtils.isEmpty(luckyDrawResultResponse?.data?.prizeCode)
                && luckyDrawResultResponse?.data?.prizeResults?.isNotEmpty() == true) {
            // A prize code plus at least one prize result stops all three timers and any banner,
            // then plays the DONE animation, whose end opens the result page.
            cancelAnimRetryTimerTask()
            cancelAnimTotalTimerTask()
            cancelRunGetResultTimerTask()
            Banner.dismissCurrentBannerSilently()
            luckyDrawAnimMediator.startLuckyDrawAnimation(LuckyDrawAnimMediator.AnimType.DONE)
            analyticsHelper.trackStateWithSTEM("tools/harmony/transit", this::class.java.simpleName, analyticsHelper.defaultContext)
        } else {
            // Any other response, failed ones included, schedules the next poll; the retry and
            // total timers keep running meanwhile.
            runGetResultTimerTask()
        }
    }

    /**
     * Checks if is show network error banner.
     *
     * network is not connected is true ,else is false.
     * When the network is not connected, the network error banner is shown.
     * @return the boolean
     */
    private fun isShowNetworkErrorBanner(): Boolean {
        return if (isNetworkConnected()) {
            false
        } else {
            showNetworkErrorBanner()
            true
        }
    }

    /**
     * activeNetworkInfo is null when there is no active network, and a connection still being set
     * up counts as connected.
     */
    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    private fun showNetworkErrorBanner() {
        Log.e(TAG, "showNetworkErrorBanner")
        // Stopping the retry and poll timers keeps retry banners and further polls from starting
        // while this banner is up; the total timer keeps running.
        cancelAnimRetryTimerTask()
        cancelRunGetResultTimerTask()
        Banner.from(getString(R.string.common_no_internet_connection), this)
                .setBannerType(Banner.BannerType.ERROR)
                .cancelable()
                .withRetry()
                .addListener(object : ErrorBannerFragment.ErrorBannerListener {
                    override fun onErrorBannerRetry(tag: String) {
                        Log.e(TAG, "showNetworkErrorBanner onErrorBannerRetry")
                        // Retrying sends a request at once when online, and its response
                        // reschedules polling; the retry timer is restarted only when the network
                        // is back.
                        getLuckyDrawResult()
                        if (isNetworkConnected()) {
                            runAnimRetryTimerTask()
                        }
                    }

                    override fun onErrorBannerDismiss(tag: String) {
                        Log.e(TAG, "showNetworkErrorBanner onErrorBannerDismiss")
                    }
                }).show()
    }

    /**
     * Shows the retry banner; its text depends on whether the last result response succeeded.
     * The banner is dismissed again after 3 seconds and the retry timer restarted.
     */
    private fun showRetryBanner() {
        Log.e(TAG, "showRetryBanner  isResponseSuccess = $isResponseSuccess")
        Banner.from(if (isResponseSuccess) getString(R.string.harmony_banner_error_trouble_lucky_draw_request_try_again) else getString(R.string.harmony_banner_error_trouble_lucky_draw_error_with_retry), this)
                .setBannerType(Banner.BannerType.ERROR)
                .cancelable()
                .withRetry()
                .addListener(object : ErrorBannerFragment.ErrorBannerListener {
                    override fun onErrorBannerRetry(tag: String) {
                        Log.e(TAG, "showRetryBanner onErrorBannerRetry")
                        runAnimRetryTimerTask()
                    }

                    override fun onErrorBannerDismiss(tag: String) {
                        Log.e(TAG, "showRetryBanner onErrorBannerDismiss  isResponseSuccess = $isResponseSuccess")
                        // After a failed response, closing the banner ends the screen; after a
                        // successful one it only restarts the retry timer.
                        if (isResponseSuccess) {
                            runAnimRetryTimerTask()
                        } else {
                            finishActivity()
                        }
                    }
                }).apply {
                    if (isResponseSuccess) {
                        withConfirmContent("").show()
                    } else {
                        show()
                    }
                }
        // Code 4 after 3000 ms dismisses this banner and restarts the retry timer, so with the
        // defaults and no user action the banner reappears every 6000 + 3000 = 9000 ms until the
        // total timer fires.
        val msg = luckyDrawHandler.obtainMessage()
        msg.what = 4
        luckyDrawHandler.sendMessageDelayed(msg, 3000)
    }

    private fun showErrorBanner() {
        Log.e(TAG, "showErrorBanner  isActivityVisible $isActivityVisible")
        // All timers and the pending auto-dismiss are cleared, so nothing replaces this banner; it
        // offers no retry and closing it finishes the screen.
        cancelAnimRetryTimerTask()
        cancelAnimTotalTimerTask()
        cancelRunGetResultTimerTask()
        Banner.dismissCurrentBannerSilently()
        luckyDrawHandler.removeMessages(4)
        Banner.from(getString(R.string.harmony_banner_error_trouble_lucky_draw_request), this)
                .setBannerType(Banner.BannerType.ERROR)
                .cancelable()
                .addListener(object : ErrorBannerFragment.ErrorBannerListener {
                    override fun onErrorBannerRetry(tag: String) {
                        Log.e(TAG, "showErrorBanner onErrorBannerRetry")
                    }

                    override fun onErrorBannerDismiss(tag: String) {
                        Log.e(TAG, "showErrorBanner onErrorBannerDismiss")
                        finishActivity()
                    }
                }).show()

        // If the interface is invisible, finish needs to be execution immediately
        // to prevent the screen from staying in a loop.
        if (!isActivityVisible) {
            Log.e(TAG, "activity is invisible, ErrorBanner will not show, finish to avoid dead cycle")
            finishActivity()
        }
    }

    private fun navigateToResultPage() {
        Log.e(TAG, "navigateToResultPage")
        // Passes the prize response and the session id on to the result screen.
        val intentToNavigate = LuckyDrawResultActivity.createIntent(this, luckyDrawResultResponse, runLuckyDrawSession)
        val intentBuilder = IntentNavigationEntry.Builder(intentToNavigate).withAnimations(SlidingUpAnimation())
        navigator.navigateTo(intentBuilder.build())
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.do_nothing)
        bus.post(HarmonyManager.FinishActivityEvent())
        finishActivity()
    }

    private fun finishActivity() {
        Log.e(TAG, "finishActivity")
        Banner.dismissCurrentBannerSilently()
        // A null token removes every queued message and callback, so codes already posted by the
        // timers do not reach the handler after finish.
        luckyDrawHandler.removeCallbacksAndMessages(null)
        finish()
    }

    /**
     * Retry refresh animation display handler to avoid memory leaks.
     */
    private class LuckyDrawHandler(luckyDrawAnimActivity: LuckyDrawAnimActivity) : Handler() {
        /**
         * The weak reference lets the activity be collected while messages are still queued; codes
         * for a collected activity do nothing, except code 4, which still dismisses the current
         * banner.
         */
        private val weakRef: WeakReference<LuckyDrawAnimActivity> = WeakReference(luckyDrawAnimActivity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {   // animation timeout
                    weakRef.get()?.showErrorBanner()
                }
                2 -> {   // show retry banner
                    weakRef.get()?.showRetryBanner()
                }
                3 -> {   // get lucky draw result
                    weakRef.get()?.getLuckyDrawResult()
                }
                4 -> {   // dismiss error banner
                    Banner.dismissCurrentBannerSilently()
                    weakRef.get()?.runAnimRetryTimerTask()
                }
                else -> { }
            }
        }
    }

    /**
     * Timer tasks run on the Timer's own thread, so each only posts its code to the handler; if
     * the activity has been collected the weak reference yields null and nothing is sent.
     */
    private class AnimTotalTimerTask(luckyDrawAnimActivity: LuckyDrawAnimActivity) : TimerTask() {
        private val weakRef: WeakReference<LuckyDrawAnimActivity> = WeakReference(luckyDrawAnimActivity)

        override fun run() {
            Log.e(TAG, "AnimTotalTimerTask")
            val msg = weakRef.get()?.luckyDrawHandler?.obtainMessage()
            msg?.what = 1
            // The activity is looked up a second time here, so if it was collected after
            // obtainMessage the message is dropped.
            weakRef.get()?.luckyDrawHandler?.run { if (msg != null) sendMessage(msg) }
        }
    }

    /**
     * Same pattern with code 2, which the handler turns into showRetryBanner.
     */
    private class AnimRetryTimerTask(luckyDrawAnimActivity: LuckyDrawAnimActivity) : TimerTask() {
        private val weakRef: WeakReference<LuckyDrawAnimActivity> = WeakReference(luckyDrawAnimActivity)

        override fun run() {
            Log.e(TAG, "AnimRetryTimerTask")
            val msg = weakRef.get()?.luckyDrawHandler?.obtainMessage()
            msg?.what = 2
            weakRef.get()?.luckyDrawHandler?.run { if (msg != null) sendMessage(msg) }
        }
    }

    /**
     * Same pattern with code 3, which the handler turns into getLuckyDrawResult.
     */
    private class GetResultTimerTask(luckyDrawAnimActivity: LuckyDrawAnimActivity) : TimerTask() {
        private val weakRef: WeakReference<LuckyDrawAnimActivity> = WeakReference(luckyDrawAnimActivity)

        override fun run() {
            Log.e(TAG, "getResultTimerTask")
            val msg = weakRef.get()?.luckyDrawHandler?.obtainMessage()
            msg?.what = 3
            weakRef.get()?.luckyDrawHandler?.run { if (msg != null) sendMessage(msg) }
        }
    }
}
