/*
 * Subclasses supply the layout, the container id and the page config, then call loadWebView. The
 * coordinator exists only after onCreate, so loadWebView and onBackPressed depend on that order.
 * The pull-down bar and a back press with no page history both end in onDismiss, which finishes
 * the activity unless overridden. Whitelist failures that reach this activity are only logged
 * here.
 */
package com.welvilin.ee.ra.rahybrid.activity;

import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.commons.BaseActivity;
import com.welvilin.ee.ra.rahybrid.R;
import com.welvilin.ee.ra.rahybrid.coordinator.HybridCoordinator;
import com.welvilin.ee.ra.rahybrid.fragment.HybridFragment;
import com.welvilin.ee.ra.rahybrid.hybridFactory.HybridFactory;
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;
import com.welvilin.ee.ra.rahybrid.plugin.accesscontrol.AccessControlPlugin;
import com.welvilin.ee.ra.rahybrid.util.RAHybridLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An activity showing a hybrid page. It sets the subclass's layout, puts the coordinator's web view
 * fragment into getWebViewContainerId(), and wires the view with id img_pulldown_button, when the
 * layout has one, to onPullDownBarClick. Back goes back in the page history first, then dismisses.
 */
public abstract class WebViewBaseActivity extends BaseActivity implements AccessControlPlugin.AccessControlListener {

    protected View pullDownBar;
    /**
     * Null until onCreate builds it from getHybridWebConfig and getPluginClasses.
     */
    private HybridCoordinator hybridCoordinator;

    protected abstract int getLayoutResourceId();

    protected abstract int getWebViewContainerId();

    protected abstract HybridWebConfig getHybridWebConfig();

    /** The plugins besides the AccessControlPlugin every page gets. */
    protected List<Class<? extends Plugin>> getPluginClasses() {
        return new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById finds no pull-down bar and the container
        // id has no view to hold the fragment.
        setContentView(getLayoutResourceId());
        pullDownBar = findViewById(R.id.img_pulldown_button);
        if (pullDownBar != null) {
            pullDownBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPullDownBarClick();
                }
            });
        }
        hybridCoordinator = HybridFactory.makeCoordinator(this, getHybridWebConfig(), getPluginClasses(), this);
        // replace swaps any fragment already in the container, such as one restored after
        // recreation, for this coordinator's new fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(getWebViewContainerId(), hybridCoordinator.getHybridFragment())
                .commit();
    }

    public HybridCoordinator getHybridCoordinator() {
        return hybridCoordinator;
    }

    protected void loadWebView(String entryId, Map<String, String> params) {
        // A load made before the fragment has its view is kept by the fragment and made once the
        // view exists.
        hybridCoordinator.load(entryId, params);
    }

    protected void onDismiss() {
        finish();
    }

    protected void onPullDownBarClick() {
        onDismiss();
    }

    @Override
    public void onBackPressed() {
        // The cast holds because the coordinator's fragment is a HybridFragment; goBack also
        // returns false before the web view exists, so an early back press dismisses.
        if (!((HybridFragment) hybridCoordinator.getHybridFragment()).goBack()) {
            onDismiss();
        }
    }

    @Override
    public void onFailIntentWhitelistForURL(AccessControlPlugin accessControlPlugin, String url) {
        // By the time this is called, the coordinator has already refused the navigation.
        RAHybridLog.e("WebViewBaseActivity", "not in intent whitelist: " + url);
    }

    @Override
    public void onFailAccessWhitelistForURL(AccessControlPlugin accessControlPlugin, String url) {
        RAHybridLog.e("WebViewBaseActivity", "not in access whitelist: " + url);
    }
}
