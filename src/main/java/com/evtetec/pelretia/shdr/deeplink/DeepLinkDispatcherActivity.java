/*
 * Receives incoming deep link intents, forwards each one either to DeepLinkDelegate in place or to
 * the configured entry point activity, and then finishes itself. Its fields are injected through
 * the Application, which must implement DeeplinkComponentProvider. onCreate picks the route. An
 * intent goes to the entry point as a newly built Intent when its data starts with the JSON text
 * {"n_extras, or when its extras carry a PushDeepLinkModel marked through-entry-point. Any other
 * intent with data gets a timestamp and the deep link flag added and is passed to
 * DeepLinkDelegate.handle. Both routes stamp the two extras DeepLinkDelegate checks to skip
 * repeats; the entry point route does so only when not launched from history.
 */
package com.evtetec.pelretia.shdr.deeplink;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;
import com.evtetec.pelretia.shdr.push_services.model.HuaweiPushDeeplinkModel;
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel;
import com.google.gson.Gson;

import java.util.Date;

import javax.inject.Inject;

/**
 * Implements NavigationExecutor so navigation requested while a link is handled runs on the shared
 * navigator and then closes this activity.
 */
public class DeepLinkDispatcherActivity extends BaseActivity implements NavigationExecutor {

    @Inject protected DeepLinkDelegate deepLinkDelegate;

    @Inject protected DeeplinkConfig deeplinkConfig;

    @Inject protected AnalyticsHelper analyticsHelper;

    /**
     * This is the only injected field checked for null before use, in the entry point route.
     */
    @Inject protected HuaweiReportListener huaweiReportListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before routing, since both routes read injected fields; the cast
        // throws ClassCastException if the Application does not implement
        // DeeplinkComponentProvider.
        DeeplinkComponentProvider deeplinkComponentProvider = (DeeplinkComponentProvider) getApplication();
        deeplinkComponentProvider.getDeeplinkComponent().inject(this);

        // Deep links in the "{"n_extras..." format always go through the entry point activity
        boolean isNExtrasLink = getIntent().getData() != null &&
                getIntent().getData().toString().startsWith("{\"n_extras");

        // For example, data of {"n_extras":...} goes to the entry point even without a
        // deeplink_model extra, while a plain scheme URI with no marked model is handled directly.
        if (needThroughEntryPointActivity() || isNExtrasLink) {
            dispatchDeeplinkThroughEntryPointActivity();
        } else {
            dispatchDeeplinkDirectly();
        }
    }

    /**
     * Whether the intent carries a push deep link model that has to be opened through the entry point activity.
     */
    private boolean needThroughEntryPointActivity() {
        Bundle extras = getIntent().getExtras();
        // getSerializable gives null for a missing key, and instanceof is false for null, so the
        // cast after && only runs on a real PushDeepLinkModel.
        return extras != null && extras.getSerializable("deeplink_model") instanceof PushDeepLinkModel &&
                ((PushDeepLinkModel)extras.getSerializable("deeplink_model")).isThroughEntryPoint();
    }

    @Override
    protected void setScreenOrientation() {
        // On API 26 and above the activity takes the orientation of the activity beneath it; below
        // that it is fixed to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void navigate(String navigationKey, NavigationEntry navEntry) {
        navigator.navigateTo(navEntry);
        finish();
    }

    /**
     * An intent without data is not handed on, and the activity stays open because finish only
     * runs inside the null check.
     */
    private void dispatchDeeplinkDirectly() {
        final Uri data = getIntent().getData();
        if (data != null) {
            // A fresh millisecond timestamp plus the flag make
            // DeepLinkDelegate.shouldHandleDeeplink accept this intent; the delegate skips it only
            // if it already applied that exact timestamp.
            setIntent(getIntent().putExtra(DeepLinkDelegate.DEEPLINK_TIMESTAMP_KEY, new Date().getTime())
                    .putExtra(DeepLinkDelegate.DEEPLINK_FLAG_KEY, true));

            deepLinkDelegate.handle(this);
            finish();
        }
    }

    private void dispatchDeeplinkThroughEntryPointActivity() {
        Intent intent = new Intent(this, deeplinkConfig.getEntryPointActivity());

        // When the activity is relaunched from the recent apps history, the entry point opens without the deep link
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            intent.putExtra(DeepLinkDelegate.DEEPLINK_TIMESTAMP_KEY, new Date().getTime());
            intent.putExtra(DeepLinkDelegate.DEEPLINK_FLAG_KEY, true);

            // Bring the entry point activity to the top so the deep link is processed again
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Incoming extras are copied after the timestamp and flag, so an incoming extra with
            // either key overwrites the fresh value.
            final Bundle extras = getIntent().getExtras();
            if (null != extras) {
                intent.putExtras(extras);
            }

            Uri data = getIntent().getData();

            // With no data there is nothing to parse, so the entry point gets the copied extras
            // and stamps only.
            if (data == null) {
                startActivity(intent);
                finish();
                return;
            }

            // This matches n_extras anywhere in the string, which is broader than the startsWith
            // test in onCreate.
            if (data.toString().contains("n_extras")) {
                Gson gson = new Gson();
                // The whole URI string is parsed as JSON; Gson returns null when the text holds no
                // JSON value, and the next check finishes without starting anything.
                HuaweiPushDeeplinkModel model = gson.fromJson(data.toString(), HuaweiPushDeeplinkModel.class);
                if (model == null) {
                    finish();
                    return;
                } else {
                    // Marking the model through-entry-point means any later intent that brings
                    // this model back to the dispatcher passes needThroughEntryPointActivity.
                    PushDeepLinkModel deepLinkModel = model.getDeepLinkModel();
                    deepLinkModel.setIsThroughEntryPoint(true);
                    // set jPush Message Id from the Huawei message id
                    deepLinkModel.setJpushMessageId(model.getHuaweiMessageId());

                    Bundle bundle = new Bundle();
                    // Uses the key deeplink_model, which needThroughEntryPointActivity and
                    // DeeplinkUtil.handleDeepLinkFlow also use; it replaces any copied extra with
                    // that key.
                    bundle.putSerializable("deeplink_model", deepLinkModel);
                    intent.putExtras(bundle);

                    // An empty or null message type is sent to analytics as the literal string
                    // Null.
                    String messageType = TextUtils.isEmpty(model.getDeepLinkModel().getMessageType()) ?
                            "Null" : model.getDeepLinkModel().getMessageType();
                    String onesourceId = model.getDeepLinkModel().getOnesourceId();
                    String webUrl = model.getDeepLinkModel().getWebUrl();
                    String hybridUrl = model.getDeepLinkModel().getHybridUrl();
                    String deeplinkUrl = model.getDeepLinkModel().getDeeplinkUrl();
                    // The order is webUrl, then hybridUrl, then deeplinkUrl. A model with both
                    // webUrl and hybridUrl opens the web URL in its own ACTION_VIEW activity and
                    // leaves data as the original JSON URI.
                    if (!TextUtils.isEmpty(webUrl)) {
                        DeeplinkUtil.handleWebUrlFlow(this, webUrl);
                    } else {
                        // WEBVIEW flow for Hybrid integration

                        if (!TextUtils.isEmpty(hybridUrl)) {
                            // hybrid urls are opened through the hybrid deep link
                            data = Uri.parse(getString(R.string.deeplink_shdr_scheme) + "://"
                                    + "hybrid");
                        } else {
                             // With no deeplinkUrl, data falls back to the bare scheme root, which
                             // is the scheme followed by ://.
                             data = Uri.parse(TextUtils.isEmpty(deeplinkUrl) ?
                                            getString(R.string.deeplink_shdr_scheme) + "://"
                                            : deeplinkUrl);
                        }
                    }
                    String content = model == null ? "" : model.getContent();
                    String messageId = model == null ? "" : model.getHuaweiMessageId() + "";
                    int romType = model == null ? 0 : model.getRomType();
                    // Tracking and the click report run for each parsed model, whichever URL
                    // branch was taken, before the web-url check can end the method early.
                    DeeplinkAnalyticsHelper.trackPushOpenAction(analyticsHelper, content, messageType, messageId, onesourceId);
                    if (null != huaweiReportListener) {
                        huaweiReportListener.reportHuaweiPushClickCountToJPush(messageId, romType);
                    }
                    // When the web URL branch ran, data still holds the original JSON text, so
                    // this check reads that text.
                    if (data.toString().contains("web-url")) {
                        finish();
                        return;
                    }
                }
            }
            // For parsed push models this is the rewritten scheme URI; otherwise it is the
            // incoming URI unchanged.
            intent.setData(data);

            /**
             * Only track the action if 'alert.message' is not empty. Some internal
             * deeplinks will go through this flow and will not need to be track as push_message.
             */
            String alertMessage = SharedPreferenceUtility.getString(this, "alert.message", "");
            if (!TextUtils.isEmpty(alertMessage)) {
                // The preference keys match the keys DeeplinkAnalyticsHelper puts into the
                // analytics map.
                String messageType = SharedPreferenceUtility.getString(this, "message.type", "");
                String messageId = SharedPreferenceUtility.getString(this, "message.id", "");
                String onesourceId = SharedPreferenceUtility.getString(this,"onesourceid","");

                DeeplinkAnalyticsHelper.trackPushOpenAction(analyticsHelper, alertMessage,
                        messageType, messageId, onesourceId);
            }
        }
        // This runs both after the intent is built and when launched from history; in the second
        // case the entry point gets an intent with only its class set.
        startActivity(intent);
        finish();
    }
}
