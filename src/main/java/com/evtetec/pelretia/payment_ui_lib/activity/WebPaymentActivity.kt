/*
 * Shows a payment web page inside a swipe-to-dismiss screen with a confirm panel. onCreate
 * connects the panel and builds the layout, then installs the web view's clients and JavaScript
 * bridge. After that it posts the order data from the intent to the payment URL. The web view
 * client calls back here to switch between the loader and the page, to inject script when a page
 * finishes, or to leave. Each of these exits ends in backToPendingPage, which sets a success
 * result only when updatePayResult is true and then finishes.
 */
package com.evtetec.pelretia.payment_ui_lib.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.base_payment_lib.PaymentResult
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil
import com.evtetec.pelretia.payment_ui_lib.R
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentResultModel
import com.evtetec.pelretia.payment_ui_lib.views.swipe.SwipeToDismissWithConfirmPanelActivity
import com.evtetec.pelretia.payment_ui_lib.webview.NativeWebViewCommonProxy
import com.evtetec.pelretia.payment_ui_lib.webview.PaymentWebChromeClient
import com.evtetec.pelretia.payment_ui_lib.webview.PaymentWebView
import com.evtetec.pelretia.payment_ui_lib.webview.PaymentWebViewClient
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener
import com.evtetec.pelretia.support.widget.Loader

/**
 * Used for providing web-based Payment to the guest with Confirm Panel and PaymentWebView.
 */

class WebPaymentActivity : SwipeToDismissWithConfirmPanelActivity(), ConfirmPanelListener,
        PaymentWebViewClient.PaymentWebViewListener {

    lateinit var confirmPanelConfiguration: ConfirmPanelConfiguration

    lateinit var paymentWebView: PaymentWebView

    lateinit var webViewClient: PaymentWebViewClient

    lateinit var nativeProxy: NativeWebViewCommonProxy

    lateinit var loader: Loader

    private var paymentUrl: String? = null

    private var paymentOrderData: String? = null

    /**
     * Starts from the intent extra (default false) and can be overwritten by
     * onReturnUrlPageStarted; it decides whether any result is set on leaving.
     */
    private var updatePayResult : Boolean = false

    /**
     * The order matters: initView creates paymentWebView and loader, initWebViewClient needs both,
     * and the first request needs the client already installed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmPanelConfiguration = this
        attachActionListener(this)
        enableConfirmPanel()
        initView()
        initWebViewClient()
        startFirstRequest()
    }

    /**
     * The result of super is ignored and false is always returned; only the first back press
     * counts, so repeats from a held key do nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyDown(keyCode, event)
        // the back key leaves the payment page and returns to the pending page
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0)) {
            backToPendingPage()
        }
        return false
    }

    /**
     * Confirming the cancel in the panel leaves; answering no keeps the payment page open.
     */
    override fun onYesCancel() {
        backToPendingPage()
    }

    override fun onNoReturn() {
    }

    /**
     * Once the return URL starts loading, the panel is turned off so leaving asks for no
     * confirmation, and the page's flag decides the result.
     */
    override fun onReturnUrlPageStarted(updatePayResult :Boolean) {
        disableConfirmPanel()
        this.updatePayResult = updatePayResult
        backToPendingPage()
    }

    /**
     * errorType is not used here; the page and loader are hidden before leaving.
     */
    override fun backToPendingPage(errorType: String) {
        loader.visibility = View.GONE
        paymentWebView.visibility = View.GONE
        backToPendingPage()
    }

    override fun onPageFinished() {
        // Script is injected again after every finished page load.
        paymentWebView.loadJS()
    }

    override fun startLoading() {
        if (paymentWebView == null) {
            return
        }
        // The web view stays hidden while the loader shows its message, until stopLoading swaps
        // them back.
        paymentWebView.visibility = View.GONE
        loader.visibility = View.VISIBLE
        loader.setMessage(getString(R.string.loader_msg))
    }

    override fun stopLoading() {
        paymentWebView.visibility = View.VISIBLE
        loader.visibility = View.GONE
    }

    override fun onPanelOpened() {
    }

    override fun onPanelClosed() {
    }

    /**
     * Without the flag no result is set, so the caller receives the default cancelled result.
     */
    fun backToPendingPage() {
        if (updatePayResult) {
            onPayResult(PaymentResult.SUCCESS)
        }
        finish()
    }

    private fun initWebViewClient() {
        webViewClient = PaymentWebViewClient();
        webViewClient.setPaymentWebViewListener(this)
        webViewClient.setPaymentWebView(paymentWebView)
        paymentWebView.setWebViewClient(webViewClient)
        nativeProxy = NativeWebViewCommonProxy(this, paymentWebView, loader)
        paymentWebView.setWebChromeClient(PaymentWebChromeClient(this, nativeProxy))
        // One proxy object is exposed under four JavaScript names, so page scripts can reach it by
        // any of them.
        paymentWebView.addJavascriptInterface(nativeProxy, "RequestService")
        paymentWebView.addJavascriptInterface(nativeProxy, "Native")
        paymentWebView.addJavascriptInterface(nativeProxy, "PortalRequestService")
        paymentWebView.addJavascriptInterface(nativeProxy, "androidNativeProxy")
    }

    private fun startFirstRequest() {
        if (!checkPaymentData()) {
            backToPendingPage()
        } else {
            this.startWebPaymentTransaction()
        }
    }

    private fun initView() {
        val inflater = LayoutInflater.from(this)
        // Inflated without a parent, then added to fragment_container below.
        val containerOut = inflater.inflate(R.layout.payment_web_view, null, false)
        val layout = containerOut.findViewById<LinearLayout>(R.id.webViewLayout)!!
        loader = layout.findViewById<Loader>(R.id.webViewLoader)!!
        paymentWebView = PaymentWebView(this)
        paymentWebView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layout.addView(paymentWebView)
        val root = findViewById<FrameLayout>(R.id.fragment_container)!!
        root.addView(containerOut)
    }

    private fun startWebPaymentTransaction() {
        // The request is a POST whose body is the UTF-8 bytes of the order data; a missing URL
        // becomes an empty string.
        paymentWebView.postUrl(paymentUrl ?: "",paymentOrderData!!.toByteArray())
    }

    /**
     * Returns false only if reading the extras throws; missing extras give null or false and still
     * return true.
     */
    private fun checkPaymentData(): Boolean {
        try {
            paymentUrl = intent.getStringExtra("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL")
            paymentOrderData = intent.getStringExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA)
            updatePayResult = intent.getBooleanExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT,false)
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
            return false
        }

        return true
    }

    private fun onPayResult(paymentResult: PaymentResult) {
        val resultModel = WebPaymentResultModel()
        resultModel.paymentResult = paymentResult
        // The toast shows the result model only when debug logging is on.
        if (DLog.isDebugEnabled())
            Toast.makeText(this, resultModel.toString(), Toast.LENGTH_LONG).show()
        val intent = Intent()
        // The caller receives only the model's success flag, under the key result_extra.
        intent.putExtra("result_extra", resultModel.isStatusSuccessful)
        setResult(RESULT_OK, intent)
    }
}
