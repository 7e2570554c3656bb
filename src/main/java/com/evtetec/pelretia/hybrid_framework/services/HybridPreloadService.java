/*
 * Gives each URL its own web view with JavaScript and DOM storage on and tracks it in
 * loadingViews; once that page finishes or its main frame fails, the view is removed and
 * destroyed, and the service stops itself when the list is empty.
 */
package com.evtetec.pelretia.hybrid_framework.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtetec.pelretia.hybrid_framework.bridge.HybridConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the hybrid pages listed in the "hybrid_url" extra once in the background, so their
 * resources are in the web view cache when the guest opens them. Stops when every page has
 * finished or failed.
 */
public class HybridPreloadService extends Service {

    private final List<WebView> loadingViews = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like one without URLs, and empty entries are skipped.
        ArrayList<String> urls = intent == null ? null
                : intent.getStringArrayListExtra(HybridConstant.HYBRID_URL_KEY);
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    preload(url);
                }
            }
        }
        // Runs even when nothing was queued, so a start with no usable URL stops the service at
        // once.
        stopWhenDone();
        return START_NOT_STICKY;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void preload(String url) {
        final WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                done(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images or scripts inside a page that still loads are ignored; only a
                // failed page ends its preload.
                if (request.isForMainFrame()) {
                    done(view);
                }
            }
        });
        loadingViews.add(webView);
        webView.loadUrl(url);
    }

    private void done(WebView webView) {
        // The removal result keeps a second report for the same view, such as a finish after an
        // error, from destroying it twice.
        if (loadingViews.remove(webView)) {
            webView.destroy();
        }
        stopWhenDone();
    }

    private void stopWhenDone() {
        if (loadingViews.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Views still loading when the service is destroyed early are released here.
        for (WebView webView : loadingViews) {
            webView.destroy();
        }
        loadingViews.clear();
        super.onDestroy();
    }
}
