/*
 * Relays WebView page and error callbacks for a payment flow to a PaymentWebViewListener.
 * setPaymentWebViewListener and setPaymentWebView must both be called before loading, because the
 * callbacks dereference listener and webview with !!. A page start either signals the return URL
 * or calls startLoading, and a page finish calls stopLoading. Load errors and HTTP auth challenges
 * send the user back to a pending page. SSL errors are judged by reading the server certificate
 * and a stored ssl_required flag, then go either to base-class handling or to a dialog.
 */
package com.evtetec.pelretia.payment_ui_lib.webview

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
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

open class ICBCWebViewClient : WebViewClient() {
    private var listener: PaymentWebViewListener? = null
    /**
     * onReceivedSslError uses this field instead of its own view parameter, both for the context
     * and for the super calls.
     */
    private var webview: WebView? = null

    fun setPaymentWebViewListener(listener: PaymentWebViewListener) {
        this.listener = listener
    }

    fun setPaymentWebView(webview: WebView) {
        this.webview = webview
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The check is a case-sensitive substring test, so the return URL still matches with a
        // query string appended; for it, base handling and startLoading are skipped.
        if (url.contains("https://www.shanghaidisneyresort.com/appreturnurl", false)) {
            listener!!.onReturnUrlPageStarted()
        } else {
            super.onPageStarted(view, url, favicon)
            listener!!.startLoading()
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // onPageFinished is reported before stopLoading, so the listener sees the finished page
        // while loading is still marked active.
        listener!!.onPageFinished()
        listener!!.stopLoading()
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    override fun onReceivedSslError(webview: WebView, handler: SslErrorHandler, error: SslError) {
        try {
            // getX509Certificate returns null when the saved state holds no encoded bytes, and
            // that null selects the ssl_required branch below.
            val x509Certificate = getX509Certificate(error.certificate)
            if (x509Certificate != null) {
                x509Certificate!!.verify(x509Certificate!!.getPublicKey());
                // a certificate that verifies against its own key is self-signed and is not trusted
                super.onReceivedSslError(this.webview!!, handler, error)
            } else {
                // The dialog needs the stored ssl_required flag set and an AppCompatActivity
                // context, since the AppCompat AlertDialog is built from that context; otherwise
                // base-class handling applies.
                if (SharedPreferenceUtility.getBoolean(this.webview!!.context, "ssl_required", false) && this.webview!!.context is AppCompatActivity) {
                    handleError(this.webview!!, handler, error)
                } else {
                    super.onReceivedSslError(this.webview!!, handler, error)
                }
            }
        } catch (e: CertificateException) {
            // Parsing and verification exceptions are reported, and the error then goes to
            // base-class handling.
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
            // Reached when the certificate does not verify against its own public key, and it ends
            // in the same base-class handling as the self-signed branch.
            ExceptionHandler.normal(e).handleException()
            super.onReceivedSslError(this.webview!!, handler, error)
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Every error reported through this overload, whatever its code, sends the user back with
        // the tag ReceivedError.
        listener!!.backToPendingPage("ReceivedError")
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        // The auth challenge is cancelled rather than answered, then the listener is told with the
        // tag HttpAuthRequestError.
        handler.cancel()
        listener!!.backToPendingPage("HttpAuthRequestError")
    }

    @Throws(CertificateException::class)
    private fun getX509Certificate(sslCertificate: SslCertificate): Certificate? {
        // The encoded certificate is read from the Bundle that saveState produces, under the
        // x509-certificate key. A missing entry returns null, and malformed bytes throw
        // CertificateException to the caller.
        val bundle = SslCertificate.saveState(sslCertificate)
        val bytes = bundle.getByteArray("x509-certificate") ?: return null
        val certFactory = CertificateFactory.getInstance("X.509")
        return certFactory.generateCertificate(ByteArrayInputStream(bytes))
    }

    private fun handleError(webView: WebView, handler: SslErrorHandler, error: SslError) {
        val context = webView.context
        val builder = AlertDialog.Builder(context)
        val message = "Ssl not valid" + " notification"
        builder.setMessage(message)

        // Only a cancel button is offered, and handler.proceed is never called, so this dialog
        // cannot let the page continue past the error.
        builder.setNegativeButton("cancel") { dialog, which -> handler.cancel() }
        val dialog = builder.create()
        dialog.show()

    }

    /**
     * startLoading, onPageFinished and stopLoading surround normal loads, onReturnUrlPageStarted
     * marks the return URL, and backToPendingPage carries an error tag for load or auth failures.
     */
    interface PaymentWebViewListener {
        fun backToPendingPage(errorType: String)
        fun onReturnUrlPageStarted()
        fun onPageFinished()
        fun startLoading()
        fun stopLoading()
    }
}
