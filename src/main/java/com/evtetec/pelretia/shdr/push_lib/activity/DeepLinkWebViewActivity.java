/*
 * Shows a WebView with JavaScript enabled that loads the URL from the deeplink_local_webview_link
 * string resource, reporting load progress through the activity title and progress bar.
 */
package com.evtetec.pelretia.shdr.push_lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.shdr.push_lib.R;

public class DeepLinkWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_deeplink);

        WebView mWebView = (WebView) this.findViewById(R.id.wv_deep_link);
        final Activity activity = this;
        mWebView.getSettings().setJavaScriptEnabled(true);//Enables the Java script execution.
        mWebView.requestFocus();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                //setting title and progress property for activity
                activity.setTitle("Loading...");
                // WebView reports 0 to 100 while the activity progress scale runs 0 to 10000, so
                // 45 percent becomes 4500.
                activity.setProgress(progress * 100);
                // The title goes back to the loading text on every callback, so only the final
                // callback at 100 leaves it as DeepLink.
                if (progress == 100) {
                    activity.setTitle("DeepLink");
                }
            }
        });
        mWebView.loadUrl(getResources().getString(R.string.deeplink_local_webview_link));//loading url into webview
    }
}
