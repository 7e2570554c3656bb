/*
 * Answers JavaScript prompts, location requests and storage quota requests for a payment WebView.
 * A prompt goes first to the PaymentWebView's own handler when the view is one. If the view is not
 * one, or that handler returns false, a fallback handles it and passes one known message to the
 * native proxy.
 */
package com.evtetec.pelretia.payment_ui_lib.webview

import android.app.Activity
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView

import com.evtetec.shdr.support_lib.exception.ExceptionHandler

class PaymentWebChromeClient(activity: Activity?, private val nativeWebViewCommonProxy: NativeWebViewCommonProxy) : WebChromeClient() {

    /**
     * Every path returns true, so the WebView treats the prompt as handled here and shows no
     * prompt dialog of its own.
     */
    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        try {
            var callbackHandled = false
            if (view is PaymentWebView) {
                callbackHandled = view.handleJsInterface(view, url, message, defaultValue, result)
                if (callbackHandled) {
                    return true
                }
                return handleOldJsInterface(view, message, defaultValue, result)
            } else {
                return handleOldJsInterface(view, message, defaultValue, result)
            }
        } catch (e: Exception) {
            ExceptionHandler.normal(e).handleException()
            // Cancelling the result on failure ends the page's prompt() call as cancelled rather
            // than leaving the script waiting.
            result.cancel()
            return true
        }

    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // Location access is refused without retaining the choice, so the same origin is asked
        // again on its next request.
        callback.invoke(origin, false, false)
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onExceededDatabaseQuota(url: String, databaseIdentifier: String, quota: Long, estimatedSize: Long,
                                         totalUsedQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedSize, totalUsedQuota, quotaUpdater)
        // The new quota is twice the estimate, so an estimate of 5,000,000 bytes yields a quota of
        // 10,000,000.
        quotaUpdater.updateQuota(2 * estimatedSize)
    }

    protected fun handleOldJsInterface(view: WebView, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        // Only this exact message reaches the proxy, with the prompt's default value as its
        // argument; any other message is confirmed with no value.
        if ("Native.returnToMerchant" == message) {
            nativeWebViewCommonProxy.returnToMerchant(defaultValue)
        }
        result.confirm()
        return true
    }
}
