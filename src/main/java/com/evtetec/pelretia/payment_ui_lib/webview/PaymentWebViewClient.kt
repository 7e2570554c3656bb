/*
 * Follows the page loads of a payment WebView and reports them to a PaymentWebViewListener. A load
 * whose URL names the return or failed address is reported as a payment outcome instead of a load
 * start, and other loads drive the start and stop callbacks. Load errors and HTTP authentication
 * requests send the user back to a pending page. For SSL errors, the server's X.509 certificate is
 * checked against its own key; depending on the result and the ssl_required preference, the load
 * is cancelled, a cancel-only dialog is shown, or the base class decides. Both setters must be
 * called before loading, because the page callbacks dereference the listener, and the SSL path
 * dereferences the stored WebView, with !!.
 */
package com.evtetec.pelretia.payment_ui_lib.webview

import android.annotation.TargetApi
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility

import java.io.ByteArrayInputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

class PaymentWebViewClient : WebViewClient() {

    /**
     * onReturnUrlPageStarted receives true for the return address and false for the failed
     * address.
     */
    interface PaymentWebViewListener {
        fun onReturnUrlPageStarted(returnCallbackHandled: Boolean)

        fun startLoading()

        fun stopLoading()

        fun backToPendingPage(error: String)

        fun onPageFinished()
    }

    /**
     * Set through setPaymentWebView; onReceivedSslError uses it instead of its own view parameter,
     * both for the preference lookup and for the dialog.
     */
    private var webview: WebView? = null
    private var listener: PaymentWebViewListener? = null

    fun setPaymentWebViewListener(listener: PaymentWebViewListener) {
        this.listener = listener
    }

    fun setPaymentWebView(webview: WebView) {
        this.webview = webview
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The match uses contains, so a return URL with a query such as ?id=7 still matches. These
        // two branches skip both super and startLoading.
        if (url.contains("https://www.payment-host.example/appreturnurl")) {
            listener!!.onReturnUrlPageStarted(true)
        } else if (url.contains("https://www.payment-host.example/appfailedurl")) {
            listener!!.onReturnUrlPageStarted(false)
        } else {
            super.onPageStarted(view, url, favicon)
            listener!!.startLoading()
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // onPageFinished is reported before stopLoading for every finished page, including
        // return-address pages.
        listener!!.onPageFinished()
        listener!!.stopLoading()
    }

    @TargetApi(14)
    override fun onReceivedSslError(webview: WebView, handler: SslErrorHandler, error: SslError) {
        try {
            val sslCertificate = error.certificate
            val certificates = getX509Certificate(sslCertificate)
            if (certificates != null) {
                // A self-signed certificate is not trusted
                certificates.verify(certificates.publicKey)
                handler.cancel()
                return
            }

            //Check SSL
            val isSslRequired = SharedPreferenceUtility.getBoolean(this.webview!!.context, "ssl_required", false)
            // The dialog is shown only when the context is an AppCompatActivity, because
            // handleError builds an androidx AlertDialog from it.
            if (isSslRequired && this.webview!!.context is AppCompatActivity) {
                handleError(this.webview!!, handler, error)
            } else {
                super.onReceivedSslError(this.webview!!, handler, error)
            }
        } catch (e: CertificateException) {
            ExceptionHandler.normal(e).handleException()
            super.onReceivedSslError(this.webview!!, handler, error)
        } catch (e: NoSuchAlgorithmException) {
            ExceptionHandler.normal(e).handleException()
            super.onReceivedSslError(this.webview!!, handler, error)
        } catch (e: InvalidKeyException) {
            ExceptionHandler.normal(e).handleException()
            super.onReceivedSslError(this.webview!!, handler, error)
        } catch (e: NoSuchProviderException) {
            ExceptionHandler.normal(e).handleException()
            super.onReceivedSslError(this.webview!!, handler, error)
        } catch (e: SignatureException) {
            ExceptionHandler.normal(e).handleException()
            super.onReceivedSslError(this.webview!!, handler, error)
        }

    }

    /**
     * Every error is passed on with the fixed tag ReceivedError, whatever its code or description.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        listener!!.backToPendingPage("ReceivedError")
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        // No credentials are ever supplied; the request is cancelled before the listener is told.
        handler.cancel()
        listener!!.backToPendingPage("HttpAuthRequestError")
    }

    override fun onLoadResource(view: WebView, url: String) {
        // This check uses startsWith, while onPageStarted uses contains. A return page may
        // therefore reach onReturnUrlPageStarted(true) from both methods.
        if (url.startsWith("https://www.payment-host.example/appreturnurl")) {
            listener!!.onReturnUrlPageStarted(true)
        }
    }

    private fun getX509Certificate(certificate: SslCertificate): Certificate? {
        // The saved bundle holds the encoded certificate under this key when one is available.
        // Without it the method returns null, and the self-signed check is skipped.
        val certificateBundle = SslCertificate.saveState(certificate)
        val bytes = certificateBundle.getByteArray("x509-certificate") ?: return null
        return CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(bytes))
    }

    private fun handleError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val builder = AlertDialog.Builder(view.context)
        builder.setMessage("Ssl not valid notification")
        // Both the button and dismissing the dialog cancel the handler, and nothing here calls
        // proceed, so an SSL error handled this way always ends the load.
        builder.setNegativeButton("cancel", DialogInterface.OnClickListener { dialog, which -> handler.cancel() })
        builder.setOnCancelListener(DialogInterface.OnCancelListener { dialog -> handler.cancel() })
        val dialog = builder.create()
        dialog.show()
    }
}
