/*
 * Shows a privacy-policy web page before facial-recognition registration, then sends the user on
 * once they choose to redeem for themselves or for their children. Three intent factories start
 * one of three flows: pass activation (confirmation id plus visual id), opt-in for an annual pass,
 * or an opt-in confirmation that only hands a result back to its caller. Outside confirmation
 * mode, onCreate checks connectivity and fetches the remote config through UpgradeHelper, which
 * either routes to an upgrade screen or returns the config. A returned config triggers a
 * facial-config request whose answer arrives as an Otto event, and that event either blocks with a
 * banner or continues to the page or straight to registration. Whether confirmationId is empty
 * selects opt-in versus activation for texts, page path, analytics category and the preference
 * key.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeViewHolder;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.FacialPassConstants.RedeemTarget;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsResponse;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class PrivacyPolicyActivity extends FacialWebViewActivity implements UpgradeFragment.UpgradeActions,
        UpgradeHelper.OnGotoUpgradeListener, UpgradeHelper.OnRemoteConfigListener {

    /**
     * Each factory sets only some of these extras, so onCreate reads the absent ones as null or
     * false.
     */
    private static final String EXTRA_CONFIRMATION_ID = "EXTRA_CONFIRMATION_ID";
    private static final String EXTRA_VISIUAL_ID = "EXTRA_VISIUAL_ID";
    private static final String EXTRA_OPT_IN_PASS = "EXTRA_OPT_IN_PASS";
    private static final String EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP = "EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP";
    private static final String EXTRA_IS_OPT_IN_CONFIRMATION = "EXTRA_IS_OPT_IN_CONFIRMATION";

    private static final String EXTRA_ENABLE_OPTIN = "EXTRA_ENABLE_OPTIN";
    private static final String EXTRA_REDEEM_TARGET = "EXTRA_REDEEM_TARGET";

    /**
     * Tag given to the banners raised after the facial-config reply and after a redeem click on an
     * already opted-in pass.
     */
    private static final String ERROR_FETCH_CONFIG = "ERROR_FETCH_CONFIG";

    @Inject
    protected FacialPassManager facialPassManager;
    @Inject
    protected UpgradeHelper upgradeHelper;
    @Inject
    protected FacialPassConfiguration facialPassConfiguration;
    @Inject
    protected ACPUtils acpUtils;

    /**
     * Null or empty marks the opt-in flow; every TextUtils.isEmpty(confirmationId) check below
     * branches on it.
     */
    private String confirmationId;
    private String visiualId;
    private AnnualPassOptInInfo annualPassInfo;
    private Map<String, String> productTypeIdAndOrderNameMap;
    private boolean isOptInConfirm;
    private boolean enableOptIn;
    /**
     * INIT falls into the else branch of showRedeemButton, so both redeem buttons show until a
     * target is chosen or passed in.
     */
    private RedeemTarget redeemTarget = RedeemTarget.INIT;
    /**
     * Set only by a successful facial-config event, so it stays null in confirmation mode and
     * before the reply; onRedeemButtonClick checks for null.
     */
    private FacialConfigsData facialConfigs;
    /**
     * Cached so getRemoteConfig does not fetch again once a config with values has arrived.
     */
    private RemoteConfig config;

    /**
     * Activation flow. A null confirmationId makes checkArgument throw IllegalArgumentException,
     * and a null visiualId makes checkNotNull throw NullPointerException. The map must implement
     * Serializable, or the cast fails with ClassCastException.
     */
    public static Intent createIntent(final Context context, final String confirmationId, final String visiualId,
                                      final Map<String, String> productTypeIdAndOrderNameMap, boolean enableOptIn) {
        checkArgument(confirmationId != null, "confirmationId cannot be empty.");
        checkNotNull(visiualId, "visiualId cannot be null.");

        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_CONFIRMATION_ID, confirmationId);
        intent.putExtra(EXTRA_VISIUAL_ID, visiualId);
        intent.putExtra(EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP, (Serializable) productTypeIdAndOrderNameMap);
        intent.putExtra(EXTRA_ENABLE_OPTIN, enableOptIn);
        return intent;
    }

    /**
     * Opt-in flow for one annual pass. No confirmation id is put, so confirmationId reads as null
     * and every flow check picks the opt-in branch.
     */
    public static Intent createOptInIntent(final Context context, final AnnualPassOptInInfo annualPassInfo) {
        checkArgument(annualPassInfo != null, "annual pass cannot be empty.");
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_OPT_IN_PASS, annualPassInfo);
        return intent;
    }

    /**
     * Confirmation mode: onCreate loads the opt-in page at once and skips both config requests,
     * and a redeem click returns RESULT_OK instead of starting registration.
     */
    public static Intent createOptInConfirmationIntent(final Context context, final String confirmationId,
                                                       final boolean isOptInConfirmation,
                                                       final FacialPassConstants.RedeemTarget redeemTarget) {
        checkArgument(confirmationId != null, "confirmationId cannot be empty.");
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_CONFIRMATION_ID, confirmationId);
        intent.putExtra(EXTRA_IS_OPT_IN_CONFIRMATION, isOptInConfirmation);
        intent.putExtra(EXTRA_REDEEM_TARGET, redeemTarget);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((FacialPassComponentProvider) getApplication()).getFacialPassComponent().inject(this);
        overridePendingTransition(com.evtetec.pelretia.support.R.anim.pull_up_from_bottom,
                com.evtetec.pelretia.support.R.anim.do_nothing);

        Intent intent = getIntent();
        if (intent != null) {
            confirmationId = intent.getStringExtra(EXTRA_CONFIRMATION_ID);
            visiualId = intent.getStringExtra(EXTRA_VISIUAL_ID);
            annualPassInfo = (AnnualPassOptInInfo) intent.getSerializableExtra(EXTRA_OPT_IN_PASS);
            // Assigned only when the extra is present, so the map stays null for opt-in and
            // confirmation intents.
            if (intent.getSerializableExtra(EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP) != null) {
                productTypeIdAndOrderNameMap = (Map) intent.getSerializableExtra(EXTRA_PRODUCT_TYPE_AND_ORDER_NAME_MAP);
            }
            isOptInConfirm = intent.getBooleanExtra(EXTRA_IS_OPT_IN_CONFIRMATION, false);
            enableOptIn = intent.getBooleanExtra(EXTRA_ENABLE_OPTIN, false);

        }
        // In confirmation mode facialConfigs is never fetched, so onRedeemButtonClick always takes
        // its non-banner branch.
        if (isOptInConfirm) {
            // Read only in this mode; the passed target decides which redeem buttons
            // showRedeemButton displays.
            redeemTarget = (FacialPassConstants.RedeemTarget) intent.getSerializableExtra(EXTRA_REDEEM_TARGET);
            setOptInConfirmationWebView();
        } else {
            getRemoteConfig();
        }
    }

    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    private boolean isNetWorkConnected() {
        ConnectivityManager conn = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = conn.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The listener is registered before the fetch so the callbacks reach this activity. The loader
     * stays visible until onGotoUpdateFragment or the facial-config event hides it.
     */
    private void getRemoteConfig() {
        if (isNetWorkConnected()) {
            if (config == null || config.getValues() == null) {
                upgradeHelper.setUpgradeListenerParam(this, this, UpgradeHelper.ProjectKey.SHDR_FACIAL_PASS);
                setLoaderVisible(true);
                upgradeHelper.fetchRemoteConfig();
            }
        } else {
            // Offline, only a banner is shown and nothing retries the fetch.
            showNetworkErrorBanner();
        }
    }

    private void showNetworkErrorBanner() {
        Banner.from(getString(R.string.banner_service_error_right_now), this).cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
    }

    /**
     * A stored true under the per-user key skips the policy page and goes straight to
     * registration; a missing key defaults to false, which shows the page.
     */
    private void startPassActivationFlow() {
        if (SharedPreferenceUtility.getBoolean(this, getUserSwid(), false)) {
            setLoaderVisible(false);
            continueFacialRegisteration();
        } else {
            setFacialWebView();
        }

    }

    /**
     * An empty confirmationId opens the opt-in recognition screen with the annual pass; otherwise
     * pass selection gets the ids, map, current target and opt-in flag. finish() removes this
     * screen from the back stack.
     */
    private void continueFacialRegisteration() {

        startActivity(TextUtils.isEmpty(confirmationId) ? OptInFacialRecognitionActivity
                .createIntent(this, annualPassInfo, confirmationId, facialConfigs) :
                PassSelectActivity.createIntent(this, confirmationId, visiualId,
                        facialConfigs, productTypeIdAndOrderNameMap, redeemTarget, enableOptIn));
        finish();
    }

    /**
     * The opt-in flow appends "OPT_IN", so for user id X the activation flag lives under X and the
     * opt-in flag under XOPT_IN, and one flow never skips the other's page.
     */
    private String getUserSwid() {
        String userSwid = authenticationManager.getUserSwid();
        if (TextUtils.isEmpty(confirmationId)) {
            userSwid += "OPT_IN";
        }
        return userSwid;
    }

    /**
     * UpgradeHelper calls this when an upgrade is required. The upgrade fragment replaces the
     * content without a back-stack entry, and the header text follows the current flow.
     */
    @Override
    public void onGotoUpdateFragment(final boolean forceUpgrade, final boolean isBrowserUpgrade) {
        setLoaderVisible(false);
        setHeaderName(getString(TextUtils.isEmpty(confirmationId) ?
                R.string.opt_in_facial_recognition : R.string.activate_pass));
        UpgradeFragment upgradeFragment = UpgradeFragment.newInstance(acpUtils.getForceUpgradeUrl());
        upgradeFragment.setViewHolder(getUpgradeViewHolder());
        navigator.to(upgradeFragment).noPush().navigate();
    }

    /**
     * Inflates the facial-pass upgrade layout and hides the browser message, leaving the app-store
     * area as the visible upgrade option.
     */
    private UpgradeViewHolder getUpgradeViewHolder() {
        UpgradeViewHolder viewHolder = new UpgradeViewHolder();
        viewHolder.upgradeLayoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.facial_pass_upgrade_content_layout, null);
        viewHolder.appStoreLayout = (FrameLayout) viewHolder.upgradeLayoutView.findViewById(R.id.update_layout);
        viewHolder.browserTextView = (TextView) viewHolder.upgradeLayoutView.findViewById(R.id.more_message_text_view);
        viewHolder.browserTextView.setVisibility(View.GONE);
        return viewHolder;
    }

    @Override
    public void onAppStoreOpened() {
    }

    @Override
    public void onBrowserOpened() {

    }

    /**
     * Persists the config in shared preferences under the RemoteConfig class's simple name, then
     * starts the facial-config request whose reply comes to onFacialConfigsEventEvent.
     */
    @Override
    public void onReturnRemoteConfig(RemoteConfig remoteConfig) {
        config = remoteConfig;
        SharedPreferenceUtility.putObject(this, RemoteConfig.class.getSimpleName(), remoteConfig, RemoteConfig.class);
        getFacialConfigs();
    }

    /**
     * Labels and page path follow the flow, and the URL is base + path + "/" + language + ".html".
     * For example, activation on a device set to French loads
     * base/guideHtml/privacy_pass_activation/fr.html. The screen-load state is tracked after each
     * load.
     */
    public void setFacialWebView() {
        setLoaderVisible(false);
        if (!TextUtils.isEmpty(confirmationId)) {
            redeemSelfButton.setText(getResources().getString(R.string.online_redeem_for_self));
            redeemChildrenButton.setText(getResources().getString(R.string.online_redeem_for_children));
        } else {
            redeemSelfButton.setText(getResources().getString(R.string.opt_in_redeem_for_self));
            redeemChildrenButton.setText(getResources().getString(R.string.opt_in_redeem_for_children));
        }
        String filePath = TextUtils.isEmpty(confirmationId) ? "/guideHtml/privacy_facial_opt_in" : "/guideHtml/privacy_pass_activation";
        facialWebView.load(facialPassEnvironment.getFacialHtmlBaseUrl() + filePath + "/" + Locale.getDefault().getLanguage() + ".html");
        trackScreenLoadState();
    }

    /**
     * Always uses the opt-in page and labels, whatever confirmationId holds; unlike
     * setFacialWebView it neither hides the loader nor tracks the screen state.
     */
    public void setOptInConfirmationWebView() {
        redeemSelfButton.setText(getResources().getString(R.string.opt_in_redeem_for_self));
        redeemChildrenButton.setText(getResources().getString(R.string.opt_in_redeem_for_children));
        facialWebView.load(facialPassEnvironment.getFacialHtmlBaseUrl() + "/guideHtml/privacy_facial_opt_in" + "/" + Locale.getDefault().getLanguage() + ".html");
    }

    /**
     * Runs the base visibility first, then lets redeemTarget override it: MYSELF shows only the
     * self button, CHILDREN shows only the children button with a blue background, and any other
     * value, INIT included, shows both.
     */
    @Override
    public void showRedeemButton(final boolean visible) {
        super.showRedeemButton(visible);
        if (RedeemTarget.MYSELF == redeemTarget) {
            redeemSelfButton.setVisibility(View.VISIBLE);
            redeemChildrenButton.setVisibility(View.GONE);
        } else if (RedeemTarget.CHILDREN == redeemTarget) {
            redeemSelfButton.setVisibility(View.GONE);
            redeemChildrenButton.setVisibility(View.VISIBLE);
            redeemChildrenButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_button_blue_background));
        } else {
            redeemSelfButton.setVisibility(View.VISIBLE);
            redeemChildrenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * White text on the children button goes with the blue background that showRedeemButton sets
     * for the CHILDREN target.
     */
    @Override
    public void setRedeemButtonEnable(boolean enable) {
        super.setRedeemButtonEnable(enable);
        if (FacialPassConstants.RedeemTarget.CHILDREN == redeemTarget) {
            redeemChildrenButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The target is stored first so continueFacialRegisteration passes it on. If the configs
     * report the pass as already opted in, a banner says it was activated automatically;
     * dismissing it opens the plan list and finishes, and retry does nothing. Otherwise the click
     * is tracked and the flow either returns a result or continues to registration.
     */
    @Override
    public void onRedeemButtonClick(RedeemTarget redeemTarget) {
        super.onRedeemButtonClick(redeemTarget);
        this.redeemTarget = redeemTarget;
        if (facialConfigs != null && facialConfigs.isOptIn()) {
            Banner.from(getString(R.string.pass_activated_automatically), ERROR_FETCH_CONFIG, this).cancelable()
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String tag) {

                        }

                        @Override
                        public void onErrorBannerDismiss(String tag) {
                            navigator.navigateTo(facialPassConfiguration.getMyPlanListEntry());
                            finish();
                        }
                    }).withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        } else {
            trackRedeemAction(redeemTarget);
            if (isOptInConfirm) {
                setOptInConfirmationResult();
            } else {
                continueFacialRegisteration();
            }
        }

    }

    /**
     * Activation labels apply only with a confirmation id outside confirmation mode; every other
     * case uses the opt-in labels. Any target other than CHILDREN, INIT included, is tracked as
     * Myself.
     */
    private void trackRedeemAction(final FacialPassConstants.RedeemTarget redeemTarget) {
        if (!TextUtils.isEmpty(confirmationId) && !isOptInConfirm) {
            String continueRedeemTarget = FacialPassConstants.RedeemTarget.CHILDREN == redeemTarget ?
                    "ContinueActivation_MyKids" : "ContinueActivation_Myself";
            analyticsHelper.trackAction(continueRedeemTarget, FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);

        } else {
            String continueRedeemTarget = FacialPassConstants.RedeemTarget.CHILDREN == redeemTarget ?
                    "ContinueFROptin_MyKids" : "ContinueFROptin_Myself";
            analyticsHelper.trackAction(continueRedeemTarget, FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
        }
    }

    /**
     * The result intent carries no extras, so the caller learns only that the user went on, not
     * which target was chosen.
     */
    private void setOptInConfirmationResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * When no visual id was passed, as in the opt-in flow, the annual pass supplies it; the reply
     * arrives as a FacialConfigsEvent.
     */
    private void getFacialConfigs() {
        String visialId = this.visiualId;
        if (TextUtils.isEmpty(visialId) && annualPassInfo != null) {
            visialId = annualPassInfo.getVisualId();
        }
        facialPassManager.getFacialConfigs(confirmationId, visialId);
    }

    /**
     * The loader is hidden in every outcome. Success with a block shows a banner whose dismissal
     * finishes the screen; other successes continue the flow; a null or failed response shows an
     * error banner without a listener, and the screen stays open.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onFacialConfigsEventEvent(final FacialPassManager.FacialConfigsEvent event) {
        setLoaderVisible(false);
        FacialConfigsResponse facialConfigsResponse = event.getPayload();
        if (facialConfigsResponse != null && facialConfigsResponse.isSuccess()) {
            facialConfigs = facialConfigsResponse.getData();
            if (facialConfigs.isBlock()) {
                Banner.from(getString(R.string.order_is_locked), ERROR_FETCH_CONFIG, this).cancelable()
                        .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerRetry(String tag) {

                            }

                            @Override
                            public void onErrorBannerDismiss(String tag) {
                                finish();
                            }
                        }).withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
            } else {
                startPassActivationFlow();
            }
        } else {
            Banner.from(getString(R.string.banner_service_error_right_now), ERROR_FETCH_CONFIG, this).cancelable()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }

    }

    /**
     * Dismiss, back, cancel and go-back each track a fixed action name under the opt-in or
     * activation category, chosen by whether confirmationId is empty.
     */
    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss",
                TextUtils.isEmpty(confirmationId) ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction("Back",
                TextUtils.isEmpty(confirmationId) ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel",
                TextUtils.isEmpty(confirmationId) ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack",
                TextUtils.isEmpty(confirmationId) ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN :
                        FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    /**
     * The tracked state path follows the flow, and an empty map is sent as extra context data.
     */
    @Override
    public void trackScreenLoadState() {
        analyticsHelper.trackStateWithSTEM(TextUtils.isEmpty(confirmationId) ?
                "tools/ticketsandpasses/facialoptin/privacypolicy" : "tools/ticketsandpasses/apactivation/privacypolicy",
                PrivacyPolicyActivity.class.getSimpleName(), new HashMap<String, String>());
    }
}
