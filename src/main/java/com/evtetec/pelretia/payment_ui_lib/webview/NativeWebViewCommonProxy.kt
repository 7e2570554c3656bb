package com.evtetec.pelretia.payment_ui_lib.webview

import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface
import com.evtetec.pelretia.support.widget.Loader

/**
 * Native side of the payment pages, added to the [PaymentWebView] under the names the pages call
 * ("Native", "RequestService", ...).
 */
class NativeWebViewCommonProxy(private val activity: Activity,
                               private val webView: PaymentWebView,
                               private val loader: Loader) {

    /**
     * The page's "return to merchant": leaves the payment page as when the return URL is reached.
     */
    @JavascriptInterface
    fun returnToMerchant(data: String?) {
        activity.runOnUiThread {
            loader.visibility = View.GONE
            webView.visibility = View.GONE
            when (activity) {
                is PaymentWebViewClient.PaymentWebViewListener -> activity.onReturnUrlPageStarted(true)
                is ICBCWebViewClient.PaymentWebViewListener -> activity.onReturnUrlPageStarted()
                else -> activity.finish()
            }
        }
    }
}
