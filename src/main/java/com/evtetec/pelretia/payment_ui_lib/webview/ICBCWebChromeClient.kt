/*
 * Customises WebView chrome callbacks for a payment page: JavaScript prompts act as a bridge to
 * native code, geolocation is refused, and storage quota is raised on demand. onJsPrompt first
 * offers each prompt to PaymentWebView.handleJsInterface when the view is one, then falls back to
 * handleOldJsInterface, which subclasses may override.
 */
package com.evtetec.pelretia.payment_ui_lib.webview

import android.app.Activity
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView

import com.evtetec.shdr.support_lib.exception.ExceptionHandler

open class ICBCWebChromeClient constructor(private var mContext: Activity?,
                                           private val nativeWebViewCommonProxy: NativeWebViewCommonProxy) : WebChromeClient() {

    /**
     * Returning true tells WebView the prompt is handled, so no dialog appears. Any exception is
     * reported and the prompt is cancelled, so the page's prompt call still gets an answer.
     */
    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        try {
            if (view is PaymentWebView) {
                val paymentWebView = view
                return if (paymentWebView.handleJsInterface(view, url, message, defaultValue, result)) {
                    true
                } else handleOldJsInterface(view, message, defaultValue, result)
            }
            return handleOldJsInterface(view, message, defaultValue, result)
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
            result.cancel()
            return true
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // Denies location to every origin, with retain set to false so the answer is not
        // remembered.
        callback.invoke(origin, false, false)
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onExceededDatabaseQuota(url: String, databaseIdentifier: String, quota: Long,
                                         estimatedDatabaseSize: Long, totalQuota: Long,
                                         quotaUpdater: WebStorage.QuotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                quotaUpdater)

        // Grants twice the estimated size after the base-class handling; for example, an estimate
        // of 5 MB yields a 10 MB quota.
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2)
    }

    /**
     * Only Native.returnToMerchant triggers an action, and it passes the prompt's default value to
     * the proxy. Any other message is still confirmed and reported as handled.
     */
    protected open fun handleOldJsInterface(view: WebView, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        when (message) {
            "Native.returnToMerchant" -> nativeWebViewCommonProxy.returnToMerchant(defaultValue)
        }

        result.confirm()
        return true
    }

}
