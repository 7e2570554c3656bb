/*
 * Hosts a WebView that is created on the first load call, sits inside an inflated container next
 * to a loading indicator, and reports page state to optional listeners. load stores the URL,
 * inflates the layout, adds a new ScrollListenWebview, applies settings and the client, then loads
 * the page with an Accept-Language header. The inner client switches between loader and content on
 * page start, error and finish, and forwards each state to FacialWebViewStateInterface. Scroll
 * events near the bottom and the content height after loading go to their own listeners. The
 * lifecycle methods forward to the web view, and onDestroy detaches and destroys it.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.support.widget.Loader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FacialWebView extends LinearLayout {
    private Context context;
    private String url;
    private FacialWebViewStateInterface facialWebViewStateInterface;
    private LinearLayout webContainerLinearLayout;
    public ScrollListenWebview webView;
    private ScrollPositionInterface scrollInterface;
    private WebviewContentHightInterface contentHightInterface;
    private Loader webviewLoader;

    /**
     * Navigations to any URL starting with "http" (https included) go to an ACTION_VIEW activity
     * and are reported as handled, so the web view does not load them; other schemes and null load
     * in place.
     */
    private boolean shouldOpenUrlByBrowser(WebView webView, String url) {
        if (url == null || !url.startsWith("http"))
            return false;
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webView.getContext().startActivity(intent);
            return true;
        }
    }

    public FacialWebView(Context context) {
        super(context);
        this.context = context;
    }

    public FacialWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FacialWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public FacialWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * This is the only place the web view is created; every method that uses webView either runs
     * after it or checks for null.
     */
    public void load(String url) {
        this.url = url;
        init();
        loadUrl();
    }


    private void init() {
        // inflate attaches the layout to this view; the web view itself is built in code and added
        // to the container, so onDestroy can remove it again.
        inflate(context, R.layout.facial_webview, this);
        webContainerLinearLayout = (LinearLayout) findViewById(R.id.web_container_linearlayout);
        webviewLoader = (Loader) findViewById(R.id.loader);
        webView = new ScrollListenWebview(context);
        webView.setHorizontalScrollBarEnabled(false);
        webContainerLinearLayout.addView(webView);
    }

    private void loadUrl() {
        setWebSetting();
        // The header map is sent with this first request only.
        webView.loadUrl(url, getAcceptLanguageUrl());
    }

    private void setWebSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setWebViewClient(new FacialWebviewClient());
        webViewScroolChangeListener();
    }

    private void webViewScroolChangeListener() {
        webView.setOnCustomScroolChangeListener(new ScrollListenWebview.ScrollInterface() {
            @Override
            public void onScrollChanged(int leftScroll, int topScroll, int oldLeftScroll, int oldTopScroll) {

                // Content height in CSS pixels times the scale gives the page height in view
                // pixels; the remainder is what lies below the visible area. Example: 2000 * 1.5 =
                // 3000, view height 1000 and scrollY 1996 leave 4, which is under 5, so bottom is
                // reported. It fires again on every scroll event near the bottom and never reports
                // false.
                float t = webView.getContentHeight() * webView.getScale();
                float currentScrollHight = t - (webView.getHeight() + webView.getScrollY());
                if (currentScrollHight < 5) {
                    if (scrollInterface != null) {
                        scrollInterface.onScrollChanged(true);
                    }
                }
            }
        });
    }

    public void setFacialWebViewStateInterface(FacialWebViewStateInterface facialWebViewStateInterface) {
        this.facialWebViewStateInterface = facialWebViewStateInterface;
    }

    public void setOnCustomScroolChangeListener(ScrollPositionInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public void setContentHightInterface(WebviewContentHightInterface contentHightInterface) {
        this.contentHightInterface = contentHightInterface;
    }

    public interface FacialWebViewStateInterface {
        void onWebviewLoadError();

        void onWebviewLoadSuccess();

        void onWebviewLoading();
    }

    public interface ScrollPositionInterface {
        void onScrollChanged(boolean scrollToBottom);
    }

    public interface WebviewContentHightInterface {
        void onContentHeight(int contentHeight);
    }


    /**
     * webView is null before load and after clearWebView, so lifecycle calls in those states do
     * nothing.
     */
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onDestroy() {

        // The container is emptied first so the web view is detached before it is destroyed.
        if (webContainerLinearLayout != null)
            webContainerLinearLayout.removeAllViews();
        clearWebView();
    }


    public void clearWebView() {
        if (webView != null) {
            webView.removeAllViewsInLayout();
            webView.destroy();
            webView.removeAllViews();
            // Nulling the field makes later lifecycle, back-key and delayed-height calls skip the
            // destroyed instance.
            webView = null;
        }
    }


    /**
     * Returns true when a history step was taken, so the caller should only close the screen on
     * false.
     */
    public boolean onBackKeyDown() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Only the language code "zh" is matched; every other locale, including other Chinese-script
     * settings reported with a different code, gets "en".
     */
    public static Map getAcceptLanguageUrl() {
        Map<String, String> map = new HashMap<String, String>();
        if (Locale.getDefault().getLanguage().equals("zh")) {
            map.put("Accept-Language", "zh");
        } else {
            map.put("Accept-Language", "en");
        }
        return map;

    }

    private class FacialWebviewClient extends WebViewClient {
        /**
         * Set when an error arrives and cleared at each page start, so the onPageFinished that
         * follows a failed load does not show the content.
         */
        private boolean isNetworkError = false;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // This callback also fires for failed sub-resources, not only the main page, so one
            // failing resource hides the content and reports an error.
            webviewLoadError();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webviewLoadSuccess();
            // The height is reported only when progress reached 100, after a 500 ms delay so
            // layout can settle; the runnable rechecks webView because clearWebView may run within
            // that delay.
            if (webView.getProgress() == 100) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) return;
                        float contentHight = (webView.getContentHeight() * webView.getScale());
                        if (contentHightInterface != null) {
                            contentHightInterface.onContentHeight((int) contentHight);
                        }
                    }
                }, 500);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webviewLoading();

        }

        private void webviewLoading() {
            // Resetting the flag here lets a reload succeed after an earlier error.
            isNetworkError = false;
            webContainerLinearLayout.setVisibility(View.GONE);
            webviewLoader.setVisibility(View.VISIBLE);
            if (facialWebViewStateInterface != null) {
                facialWebViewStateInterface.onWebviewLoading();
            }
        }

        private void webviewLoadError() {
            isNetworkError = true;
            webviewLoader.setVisibility(View.GONE);
            webContainerLinearLayout.setVisibility(View.GONE);
            if (facialWebViewStateInterface != null) {
                facialWebViewStateInterface.onWebviewLoadError();
            }
        }

        private void webviewLoadSuccess() {
            if (isNetworkError) return;

            webviewLoader.setVisibility(View.GONE);
            webContainerLinearLayout.setVisibility(View.VISIBLE);
            if (facialWebViewStateInterface != null) {
                facialWebViewStateInterface.onWebviewLoadSuccess();
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl() != null) {
                return shouldOpenUrlByBrowser(view, request.getUrl().toString());
            } else {
                return false;
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOpenUrlByBrowser(view, url);
        }
    }
}
