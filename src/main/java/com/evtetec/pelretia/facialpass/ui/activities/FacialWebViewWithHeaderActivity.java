/*
 * Loads a localized HTML guide page into the inherited web view under a header title, and reports
 * analytics for it. createIntent packs the page path, header name, opt-in flag and confirmation id
 * into extras, and onCreate reads them back and calls setParameter to build and load the page URL.
 * The stored page path then drives three things: the analytics state sent on each resume, whether
 * the leave-confirmation panel is offered, and which exit onLeavePageConfirmed takes. The opt-in
 * flag picks the analytics link category for every tracked action.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;

import java.util.HashMap;
import java.util.Locale;

public class FacialWebViewWithHeaderActivity extends FacialWebViewActivity {


    /**
     * The extra keys written here must match the ones onCreate reads. url is a path relative to
     * the HTML base URL, not a full address.
     */
    public static Intent createIntent(Context context, String url, String headName, boolean isOptIn,
                                      String confirmId) {
        Intent intent = new Intent(context, FacialWebViewWithHeaderActivity.class);
        intent.putExtra("WEBVIEW_URL", url);
        intent.putExtra("WEBVIEW_HEADER_NAME", headName);
        intent.putExtra("EXTRA_IS_OPT_IN", isOptIn);
        intent.putExtra("EXTRA_CONFIRMATION_ID", confirmId);
        return intent;
    }

    /**
     * Same as the full overload, with the confirmation id left null.
     */
    public static Intent createIntent(Context context, String url, String headName, boolean isOptIn) {
        return createIntent(context, url, headName, isOptIn, null);
    }

    private String confirmationId;

    private boolean isOptIn = false;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent, setParameter is never called, so no page loads and webUrl stays null.
        if (intent != null) {
            isOptIn = intent.getBooleanExtra("EXTRA_IS_OPT_IN", false);
            webUrl = intent.getStringExtra("WEBVIEW_URL");
            confirmationId = intent.getStringExtra("EXTRA_CONFIRMATION_ID");
            String headerName = intent.getStringExtra("WEBVIEW_HEADER_NAME");
            setParameter(webUrl, headerName);
        }

    }

    public void setParameter(String webUrl, String headerName) {

        String lang = Locale.getDefault().getLanguage();
        // Appends the path and the device language to the environment's base URL. For example,
        // path "/guideHtml/photo_guideline" and language "en" give base +
        // "/guideHtml/photo_guideline/en.html".
        String req_url = facialPassEnvironment.getFacialHtmlBaseUrl() + webUrl + "/" + lang + ".html";

        // First web request
        facialWebView.load(req_url);

        //set header name text
        setHeaderName(headerName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page records its analytics state again.
        trackState(webUrl);
    }

    @Override
    protected boolean isConfirmLeavePanelShown() {
        // The comparison ignores case, so only the photo guideline path returns false.
        return !"/guideHtml/photo_guideline".equalsIgnoreCase(webUrl); // won't show leave confirmation panel for photo guideline
    }

    @Override
    protected void onLeavePageConfirmed() {
        // The photo guideline and learn-more pages hand RESULT_OK back to the caller and close.
        // Any other page goes back to the flow's entry point instead.
        if ("/guideHtml/photo_guideline".equalsIgnoreCase(webUrl)) {
            setResult(Activity.RESULT_OK);
            finish();

        } else if ("/guideHtml/learn_more".equalsIgnoreCase(webUrl)) {
            setResult(Activity.RESULT_OK);
            finish();

        }else {
            PassSelectActivity.backToEntryPoint(this);
        }
    }

    /**
     * The switch matches paths exactly, with case, unlike the case-insensitive checks above. Only
     * the photo guideline state depends on isOptIn, and unknown paths are not tracked.
     */
    public void trackState(String stateName) {
        switch (stateName) {
            case "/guideHtml/photo_guideline":
                String photoGuidelineState = isOptIn ? "tools/ticketsandpasses/facialoptin/photoguidelines" :
                        "tools/ticketsandpasses/apactivation/photoguidelines";
                analyticsHelper.trackStateWithSTEM(photoGuidelineState, FacialWebViewWithHeaderActivity.class
                        .getSimpleName(), new HashMap<String, String>());
                break;

            case "/guideHtml/supported_id_type_guide":
                analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apactivation/idinfo",
                        FacialWebViewWithHeaderActivity.class.getSimpleName(), new HashMap<String, String>());
                break;
            case "/guideHtml/online_redemption_guide":
                analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apactivation/help",
                        FacialWebViewWithHeaderActivity.class.getSimpleName(), new HashMap<String, String>());
                break;
            case "/guideHtml/learn_more":
                analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apactivation/frpermission",
                        FacialWebViewWithHeaderActivity.class.getSimpleName(), new HashMap<String, String>());
                break;
            default:
                break;
        }
    }

    @Override
    protected void trackDismiss() {
        // Every tracked action below uses the opt-in category when isOptIn is set, and the
        // activation category otherwise.
        analyticsHelper.trackAction("Dismiss",
                isOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN : FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackBackAction() {
        analyticsHelper.trackAction("Back",
                isOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN : FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack",
                isOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN : FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel",
                isOptIn ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN : FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
}
