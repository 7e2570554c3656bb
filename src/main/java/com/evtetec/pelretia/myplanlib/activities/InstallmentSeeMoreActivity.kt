/*
 * Shows an HTML string from the launching intent inside a WebView, under a top bar that closes the
 * screen when tapped. Each time the screen resumes, it logs a page-state analytics event named
 * after the class.
 */
package com.evtetec.pelretia.myplanlib.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.evtetec.pelretia.myplanlib.R

class InstallmentSeeMoreActivity : MyPlanTogglePanelBaseActivity() {

    private var layoutArrowTopBar: ViewGroup? = null
    private var seeMoreInfoWebView: WebView? = null
    private val SEE_MORE_MIME_TYPE: String = "text/html"

    private val topBarOnClickListener = View.OnClickListener { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_see_more)

        seeMoreInfoWebView = findViewById(R.id.wv_webview)
        layoutArrowTopBar = findViewById<View>(R.id.layout_top_arrow_bar) as ViewGroup

        // A missing or empty extra leaves the WebView blank instead of loading anything.
        if (!TextUtils.isEmpty(intent.getStringExtra(SEE_MORE_INFORMATION_EXTRA_KEY))) {
            // With null base and history URLs, the extra is rendered as inline HTML decoded as
            // UTF-8.
            seeMoreInfoWebView!!.loadDataWithBaseURL(null, intent.getStringExtra(SEE_MORE_INFORMATION_EXTRA_KEY),
                    SEE_MORE_MIME_TYPE, "UTF-8", null)
        }
        layoutArrowTopBar!!.setOnClickListener(topBarOnClickListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the state again.
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apinstallmentdetails", javaClass.getSimpleName())
    }

    companion object {

        const val SEE_MORE_INFORMATION_EXTRA_KEY = "seeMoreInformation"
    }


}
