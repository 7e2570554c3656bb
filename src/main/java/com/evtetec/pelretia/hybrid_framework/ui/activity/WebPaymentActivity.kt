/*
 * Runs a payment web page inside a bridge web view: it posts order data taken from the launching
 * intent and closes itself when the page reaches a return URL or the user confirms exit. onCreate
 * builds the view first, then reads the intent extras and starts the POST. The web view's listener
 * callbacks show the loader while a page loads, hide it when the page finishes or fails, and send
 * return-URL events to backToPendingPage. The updatePayResult flag is set from the intent or from
 * those callbacks, and it decides whether a success result is recorded before finish.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.evtetec.pelretia.base_payment_lib.PaymentResult
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.hybrid_framework.R
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebViewClient
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentResultModel
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog
import com.evtetec.pelretia.support.exception.ExceptionHandler
import com.evtetec.pelretia.support.views.TitleBarWithCloseButtonLayout
import com.evtetec.pelretia.support.widget.Loader

/**
 * Registers itself as both listeners on the web view it creates, so page-load, return-URL, dial
 * and message events all come back to this activity.
 */
open class WebPaymentActivity : BaseActivity(), BridgeWebViewClient.PaymentWebViewListener,
    BridgeWebView.BridgeWebViewListener {

    /**
     * Assigned only in initView, so any use before onCreate has run initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentWebView: BridgeWebView
    var paymentUrl: String? = null
    var paymentOrderData: String? = null
    /**
     * When true, backToPendingPage records a success result before finishing; the intent extra,
     * the return-URL callback and backToPendingPage(Boolean) all overwrite it.
     */
    var updatePayResult = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Must follow initView, because the POST is issued on paymentWebView.
        startFirstRequest()
    }

    override fun onBackPressed() {
        // Back steps through the web history first and asks to exit only when there is no page
        // left to return to.
        if (paymentWebView.canGoBack()) {
            paymentWebView.goBack()
        } else {
            displayExitConfirmDialog()
        }
    }

    override fun onPaymentReturnUrlPageStarted(updatePayResult: Boolean) {
        this.updatePayResult = updatePayResult
        backToPendingPage()
    }

    /**
     * Hides the web view and shows the loader for every page start, including redirects inside the
     * payment flow.
     */
    override fun onWebPageStarted() {
        paymentWebView.visibility = View.GONE
        findViewById<Loader>(R.id.webViewLoader).visibility = View.VISIBLE
        findViewById<Loader>(R.id.webViewLoader).setMessage(getString(R.string.loader_msg))
    }


    override fun onWebPageFinished() {
        stopPaymentPageLoading()
    }

    /**
     * A load error also removes the loader, so the web view becomes visible again instead of
     * leaving the spinner up.
     */
    override fun onWebPageLoadError(description: String?) = stopPaymentPageLoading()

    /**
     * ACTION_DIAL only opens the dialer with the parsed URI, so no call is placed without the
     * user.
     */
    override fun onPhoneCall(phoneNumber: String?) =
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)))


    override fun onMessageSend(message: String?) =
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(message)))


    fun stopPaymentPageLoading() {
        paymentWebView.visibility = View.VISIBLE
        findViewById<Loader>(R.id.webViewLoader).visibility = View.GONE
    }


    /**
     * If the flag is false, setResult is never called and the caller receives Android's default
     * RESULT_CANCELED.
     */
    fun backToPendingPage() {
        if (updatePayResult) {
            onPayResult(PaymentResult.SUCCESS)
        }
        finish()
    }

    fun backToPendingPage(updatePayResult: Boolean) {
        this.updatePayResult = updatePayResult
        backToPendingPage()
    }

    private fun startFirstRequest() {
        // Closes at once when the extras cannot be read; otherwise the order is posted.
        if (!checkPaymentData()) {
            backToPendingPage()
        } else {
            startWebPaymentTransaction()
        }
    }

    private fun initView() {
        setContentView(R.layout.payment_web_view)

        val webView = BridgeWebView.newInstance(this)
        paymentWebView = webView
        paymentWebView.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        paymentWebView.setIsPaymentWebView(true)
        paymentWebView.setBridgeWebViewListener(this)
        paymentWebView.setPaymentWebViewListener(this)
        val webLayout = findViewById<LinearLayout>(R.id.webViewLayout)
        webLayout.addView(paymentWebView)

        // The title bar's close button goes through the same exit confirmation as the back key.
        findViewById<TitleBarWithCloseButtonLayout>(R.id.titleBar).setCloseImageClickListener(
            object : View.OnClickListener {
                override
                fun onClick(v: View?) {
                    displayExitConfirmDialog()
                }
            })
        findViewById<TitleBarWithCloseButtonLayout>(R.id.titleBar).setTitle(R.string.dialog_payment)
    }

    private fun startWebPaymentTransaction() {
        // Expects paymentOrderData to have been filled by checkPaymentData; the non-null assertion
        // throws otherwise, and the body is the UTF-8 bytes of that string.
        val postData = paymentOrderData!!.toByteArray()
        paymentWebView.postUrl(paymentUrl ?: "", postData)
    }

    /**
     * Returns true once the three extras have been read, even when they are absent, because
     * getStringExtra then yields null; it returns false only if reading throws, after the
     * exception has gone to the handler.
     */
    private fun checkPaymentData(): Boolean {
        return try {
            paymentUrl = intent.getStringExtra("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL")
            paymentOrderData = intent.getStringExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA)
            updatePayResult = intent.getBooleanExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT, false)
            true
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
            false
        }
    }

    /**
     * Only sets the RESULT_OK intent, carrying the model's success flag under "result_extra";
     * finishing is left to the caller. Debug builds also show the model in a toast.
     */
    private fun onPayResult(result: PaymentResult) {
        val model = WebPaymentResultModel()
        model.paymentResult = result
        if (DLog.isDebugEnabled()) {
            Toast.makeText(this, model.toString(), Toast.LENGTH_LONG).show()
        }
        val intent = Intent()
        intent.putExtra("result_extra", model.isStatusSuccessful())
        setResult(RESULT_OK, intent)
    }

    /**
     * The right (positive) button closes the screen with the current updatePayResult value, and
     * the left button does nothing.
     */
    private fun displayExitConfirmDialog() {
        val title: String = getString(R.string.exit_dialog_title)
        val content: String = getString(R.string.exit_dialog_content)
        val rightButton: String = getString(R.string.exit_dialog_right_button)
        val leftButton: String = getString(
            R.string.exit_dialog_left_button
        )

        val builder = DisneyRoundedCornerAlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(content)
        builder.setPositiveButton(rightButton)
        builder.setNegativeButton(leftButton)
        builder.setIsNotDismissDialogForNegativeButton(false)
        builder.setButtonClickListener(object : DisneyRoundedCornerAlertDialog.ClickButtonListener {
            override fun onPositiveButtonClick() {
                backToPendingPage()
            }

            override fun onNegativeButtonClick() {}
        })
        builder.show()
    }
}
