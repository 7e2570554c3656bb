/*
 * Hosts a web-based card payment: it reads a URL and order data from the launching intent, posts
 * the order data to that URL in a PaymentWebView, and finishes when the page flow ends.
 * ICBCWebViewClient drives the flow through the PaymentWebViewListener callbacks implemented here,
 * which switch between the loader and the web view and signal when the return URL starts. The
 * updatePayResult flag is seeded from the intent and set by that return callback, and it decides
 * whether finishing sets a successful result. A confirm panel from the swipe base class is enabled
 * at start and disabled once the return URL is reached, and its cancel answer also finishes.
 */
package com.evtetec.pelretia.payment_ui_lib.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.base_payment_lib.PaymentResult
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil
import com.evtetec.pelretia.payment_ui_lib.R
import com.evtetec.pelretia.payment_ui_lib.model.ICBCDomesticCardResultModel
import com.evtetec.pelretia.payment_ui_lib.views.swipe.SwipeToDismissWithConfirmPanelActivity
import com.evtetec.pelretia.payment_ui_lib.webview.ICBCWebChromeClient
import com.evtetec.pelretia.payment_ui_lib.webview.ICBCWebViewClient
import com.evtetec.pelretia.payment_ui_lib.webview.NativeWebViewCommonProxy
import com.evtetec.pelretia.payment_ui_lib.webview.PaymentWebView
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener
import com.evtetec.pelretia.support.widget.Loader

class ICBCPaymentActivity : SwipeToDismissWithConfirmPanelActivity(), ICBCWebViewClient.PaymentWebViewListener, ConfirmPanelListener {

    lateinit var paymentWebView: PaymentWebView
    lateinit var webViewClient: ICBCWebViewClient

    lateinit var loader: Loader
    private var paymentUrl: String? = null
    private var paymentOrderData: String? = null
    /**
     * When true, backToPendingPage sets a successful result before finishing; when false, it
     * finishes without setting a result here.
     */
    private var updatePayResult = false
    private var errorType: String = ""

    lateinit var confirmPanelConfiguration: ConfirmPanelConfiguration

    lateinit var nativeProxy: NativeWebViewCommonProxy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity acts as its own panel configuration and action listener, so the panel's
        // answers arrive at onYesCancel and onNoReturn.
        confirmPanelConfiguration = this
        confirmPanelConfiguration.attachActionListener(this)
        enableConfirmPanel()

        // initView must run before initWebViewClient, because initWebViewClient uses the lateinit
        // paymentWebView and loader that initView creates.
        initView()
        initWebViewClient()
        startFirstRequest()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyDown(keyCode, event)
        // Only the first back key event, not auto-repeats, leads to backToPendingPage; both
        // branches return false after the base class has handled the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            backToPendingPage()
            return false
        }
        return false
    }

    override fun onNoReturn() {
        //stub
    }

    override fun onYesCancel() {
        backToPendingPage()
    }

    /**
     * Reaching the return URL counts as success: the flag is set before backToPendingPage so that
     * it reports SUCCESS, and the confirm panel is switched off.
     */
    override fun onReturnUrlPageStarted() {
        disableConfirmPanel()
        updatePayResult = true
        backToPendingPage()
    }

    /**
     * Hides both the loader and the web view, keeps the reported error type, then leaves through
     * the same path as the other exits.
     */
    override fun backToPendingPage(errorType: String) {
        loader.visibility = View.GONE
        paymentWebView.visibility = View.GONE
        this.errorType = errorType
        backToPendingPage()
    }

    override fun onPageFinished() {
        // Runs the web view's script injection after each page that finishes loading.
        paymentWebView.loadJS()
    }

    override fun startLoading() {
        paymentWebView.visibility = View.GONE
        loader.visibility = View.VISIBLE
        loader.setMessage(getString(R.string.loader_msg))
    }

    override fun stopLoading() {
        paymentWebView.visibility = View.VISIBLE
        loader.visibility = View.GONE
    }

    fun backToPendingPage() {
        if (updatePayResult) {
            onPayResult(PaymentResult.SUCCESS)
        }
        finish()
    }

    private fun initWebViewClient() {
        webViewClient = ICBCWebViewClient()
        webViewClient.setPaymentWebViewListener(this)
        webViewClient.setPaymentWebView(paymentWebView)
        paymentWebView.webViewClient = webViewClient

        nativeProxy = NativeWebViewCommonProxy(this, paymentWebView, loader)

        val webChromeClient = ICBCWebChromeClient(this, nativeProxy)
        paymentWebView.webChromeClient = webChromeClient

        // One proxy object is exposed under four JavaScript names, so page scripts can reach it by
        // any of them.
        paymentWebView.addJavascriptInterface(nativeProxy, "RequestService")
        paymentWebView.addJavascriptInterface(nativeProxy, "Native")

        paymentWebView.addJavascriptInterface(nativeProxy, "PortalRequestService")
        paymentWebView.addJavascriptInterface(nativeProxy, "androidNativeProxy")
    }

    private fun startFirstRequest() {
        // checkPaymentData returns false only when reading the intent throws; absent extras still
        // pass, as null values.
        if (!checkPaymentData()) {
            backToPendingPage()
        } else {
            startWebPaymentTransaction()
        }
    }

    private fun initView() {
        val parent = LayoutInflater.from(this).inflate(R.layout.payment_web_view, null, false)
        val webViewLayout = parent.findViewById<View>(R.id.webViewLayout) as LinearLayout
        loader = webViewLayout.findViewById<Loader>(R.id.webViewLoader)!!

        paymentWebView = PaymentWebView(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        paymentWebView.layoutParams = params
        webViewLayout.addView(paymentWebView)

        val container = findViewById<View>(R.id.fragment_container) as FrameLayout
        container.addView(parent)
    }

    private fun startWebPaymentTransaction() {
        // A missing URL is posted as an empty string, and the order data is sent as the POST body
        // encoded in UTF-8.
        paymentWebView.postUrl(paymentUrl ?: "", paymentOrderData!!.toByteArray())
    }

    private fun checkPaymentData(): Boolean {
        try {
            val dataIntent = intent
            paymentUrl = dataIntent.getStringExtra("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL")
            paymentOrderData = dataIntent.getStringExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA)

            updatePayResult = dataIntent.getBooleanExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT, false)
            return true
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
        }

        return false
    }

    private fun onPayResult(paymentResult: PaymentResult) {
        val model = ICBCDomesticCardResultModel()
        model.setPaymentResult(paymentResult)

        if (DLog.isDebugEnabled()) {
            Toast.makeText(this, model.toString(), Toast.LENGTH_LONG).show()
        }

        val intent = Intent()
        // This method always sets RESULT_OK; success is carried only by the boolean under
        // "result_extra", taken from the model's isStatusSuccessful.
        intent.putExtra("result_extra", model.isStatusSuccessful)
        setResult(Activity.RESULT_OK, intent)
    }

    @Suppress("EmptyFunctionBlock")
    override fun onPanelClosed() {
    }

    @Suppress("EmptyFunctionBlock")
    override fun onPanelOpened() {
    }
}
