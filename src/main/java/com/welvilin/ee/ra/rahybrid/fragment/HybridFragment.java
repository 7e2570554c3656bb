/*
 * HybridCoordinator creates one HybridFragment and sets itself as its coordinator. The fragment
 * then calls back into the coordinator for navigation decisions, HTTP headers, proxy config and
 * page messages. A URL loaded before the view exists waits in pendingUrl and is loaded at the end
 * of onCreateView. The web view is destroyed along with the view, so a later loadUrl is held again
 * until the view is recreated.
 */
package com.welvilin.ee.ra.rahybrid.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.welvilin.ee.ra.rahybrid.coordinator.HybridCoordinator;
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig;
import com.welvilin.ee.ra.rahybrid.util.RAHybridLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Shows the coordinator's page with JavaScript on. The page posts messages with
 * window.RAHybrid.postMessage(name, id, details); they reach the plugins on the main thread. GET
 * requests whose path starts with a proxy config's path are fetched from that config's url instead.
 */
public class HybridFragment extends Fragment {
    private static final String TAG = "HybridFragment";

    /**
     * JavascriptInterface calls arrive on a WebView background thread; this handler moves them to
     * the main thread, where the coordinator and plugins run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HybridCoordinator coordinator;
    private WebView webView;
    /**
     * Only the latest URL is kept; a second load before the view exists replaces the first.
     */
    private String pendingUrl;

    public void setCoordinator(HybridCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "RAHybrid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the web view from loading the URL; without a coordinator
                // every navigation goes ahead.
                return coordinator != null && coordinator.overrideNavigation(getActivity(), request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String target = proxyTarget(request.getUrl());
                // Returning null lets the web view load the request itself, as it does for any
                // non-GET request, even one to a proxy path.
                if (target == null || !"GET".equalsIgnoreCase(request.getMethod())) {
                    return null;
                }
                // This callback runs off the main thread, so the blocking fetch does not hold up
                // the UI.
                return fetch(target, request.getRequestHeaders());
            }
        });
        // A URL requested before the view existed is loaded now, with the headers the plugins give
        // at this moment.
        if (pendingUrl != null) {
            String url = pendingUrl;
            pendingUrl = null;
            loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // The field is cleared so that loadUrl holds URLs again and goBack reports no history
            // until a new view is made.
            webView = null;
        }
        super.onDestroyView();
    }

    /** Loads the URL with the plugins' headers, or once the view exists. */
    public void loadUrl(String url) {
        if (webView == null) {
            pendingUrl = url;
            return;
        }
        Map<String, String> headers = coordinator == null ? null : coordinator.getHTTPHeaders();
        if (headers == null || headers.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    /** Goes back in the page history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private String proxyTarget(Uri uri) {
        if (coordinator == null || uri.getPath() == null) {
            return null;
        }
        HybridWebConfig config = coordinator.getConfig();
        if (config.bundle == null || config.bundle.webServerConfig == null
                || config.bundle.webServerConfig.proxyConfigs == null) {
            return null;
        }
        for (HybridWebConfig.ProxyConfig proxy : config.bundle.webServerConfig.proxyConfigs) {
            // The first config whose path prefixes the request path wins, so list order matters.
            // Example: path /api with url B turns /api/items?q=1 into B/items?q=1. The match is a
            // plain string prefix, so /apix also matches and gives Bx.
            if (proxy.path != null && proxy.url != null && uri.getPath().startsWith(proxy.path)) {
                String rest = uri.getPath().substring(proxy.path.length());
                String query = uri.getEncodedQuery();
                // The query keeps its encoded form, while the remainder comes from the decoded
                // path.
                return proxy.url + rest + (query == null ? "" : "?" + query);
            }
        }
        return null;
    }

    private WebResourceResponse fetch(String target, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The page's request headers are set first and the plugins' headers after, so a plugin
            // header replaces a page header with the same name.
            if (coordinator != null) {
                for (Map.Entry<String, String> header : coordinator.getHTTPHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // getResponseCode sends the request; any exception up to the response lands in the
            // catch, whose null lets the web view load the original URL itself.
            int code = connection.getResponseCode();
            String type = connection.getContentType();
            // Example: "text/html; charset=ISO-8859-1" gives mime text/html and encoding
            // ISO-8859-1; with no charset part the encoding stays utf-8, and with no content type
            // the mime is application/octet-stream.
            String mime = type == null ? "application/octet-stream" : type.split(";")[0].trim();
            String encoding = "utf-8";
            if (type != null) {
                for (String part : type.split(";")) {
                    part = part.trim();
                    // The case-insensitive match also accepts Charset=, and a bare charset= with
                    // nothing after it is skipped.
                    if (part.regionMatches(true, 0, "charset=", 0, 8) && part.length() > 8) {
                        encoding = part.substring(8).replace("\"", "").trim();
                    }
                }
            }
            // A missing message becomes OK; WebResourceResponse throws for an empty phrase or a
            // 3xx code, and the catch then returns null.
            String reason = connection.getResponseMessage() == null ? "OK" : connection.getResponseMessage();
            WebResourceResponse response = new WebResourceResponse(mime, encoding,
                    code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            response.setStatusCodeAndReasonPhrase(code, reason);
            return response;
        } catch (Exception e) {
            RAHybridLog.e(TAG, "proxy request to " + target + " failed: " + e);
            return null;
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void postMessage(final String name, final String id, final String details) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The coordinator is read when the runnable runs on the main thread, not when
                    // the page posts the message.
                    if (coordinator != null) {
                        coordinator.dispatchMessage(name, id, details);
                    }
                }
            });
        }
    }
}
