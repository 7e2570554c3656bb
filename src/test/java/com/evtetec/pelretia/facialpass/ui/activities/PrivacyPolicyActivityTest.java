/*
 * Checks the privacy-policy screen's decisions once remote config and facial configs arrive.
 * Remote config triggers the facial-config fetch for the confirmation and visual ids. An open
 * configuration then does one of two things. It loads the localized policy page and waits for a
 * redeem choice, which leads to pass selection. Or, for an opt-in guest whose earlier agreement is
 * stored under the account's key, it skips straight to facial opt-in. A blocked order, or an
 * already opted-in pass once a redeem target is chosen, shows the config error dialog and starts
 * nothing.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Locale;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class PrivacyPolicyActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Configuration that neither blocks the order nor marks it as opted in, with an empty
     * registerBy list.
     */
    private static final String OPEN = "{\"isSuccess\":true,\"data\":{\"registerBy\":[],\"isBlock\":false,\"isOptIn\":false}}";
    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();

    @Test
    public void activationShowsThePolicyAndTheChosenRedeemTargetGoesOnToPassSelection() {
        HashMap<String, String> names = new HashMap<>();
        names.put("shdr-gold", "Gold");
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                PrivacyPolicyActivity.createIntent(app, "CONF-1", "VID-1", names, false)).setup().get();

        // An empty RemoteConfig is enough to trigger the facial-config request. Entries 1 and 2 of
        // that call are the confirmation id and the visual id.
        activity.onReturnRemoteConfig(new Gson().fromJson("{}", RemoteConfig.class));
        assertEquals("getFacialConfigs", app.lastManagerCall().get(0));
        assertEquals("CONF-1", app.lastManagerCall().get(1));
        assertEquals("VID-1", app.lastManagerCall().get(2));

        // With an open config the screen must stay put and load the policy page. The URL joins the
        // base URL, the privacy_pass_activation path and the device language code, ending for
        // example in en.html under an English locale.
        activity.onFacialConfigsEventEvent(configs(OPEN));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(FacialTestApp.HTML_BASE_URL + "/guideHtml/privacy_pass_activation/"
                + Locale.getDefault().getLanguage() + ".html", shadowOf(webView(activity)).getLastLoadedUrl());

        // Choosing CHILDREN carries the confirmation id and that target into pass selection and
        // closes this screen.
        activity.onRedeemButtonClick(FacialPassConstants.RedeemTarget.CHILDREN);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CONF-1", next.getStringExtra("EXTRA_CONFIRMATION_ID"));
        assertEquals(FacialPassConstants.RedeemTarget.CHILDREN, next.getSerializableExtra("EXTRA_REDEEM_TARGET"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optInGuestWhoAgreedBeforeSkipsThePolicy() {
        // Stores a prior agreement under the test account's SWID followed by OPT_IN, so the opt-in
        // path sees an earlier consent.
        SharedPreferenceUtility.putBoolean(app, FacialTestApp.Auth.SWID + "OPT_IN", true);
        AnnualPassOptInInfo pass = new AnnualPassOptInInfo.Builder("VID-8", "Annual Pass").builder();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                PrivacyPolicyActivity.createOptInIntent(app, pass)).setup().get();

        activity.onReturnRemoteConfig(new Gson().fromJson("{}", RemoteConfig.class));
        // The opt-in intent has no confirmation id, so the request carries null there, followed by
        // the pass's visual id VID-8.
        assertNull(app.lastManagerCall().get(1));
        assertEquals("VID-8", app.lastManagerCall().get(2));

        // With the stored agreement the policy is skipped. The opt-in recognition screen starts
        // with the same pass, and this one finishes.
        activity.onFacialConfigsEventEvent(configs(OPEN));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptInFacialRecognitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pass.getVisualId(), ((AnnualPassOptInInfo) next.getSerializableExtra("EXTRA_OPT_IN_PASS")).getVisualId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedOrderAndAlreadyOptedInPassGoNoFurther() {
        // No remote-config event is sent here; the facial-config event is delivered directly, and
        // the name map is null.
        PrivacyPolicyActivity blocked = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                PrivacyPolicyActivity.createIntent(app, "CONF-2", "VID-2", null, false)).setup().get();
        // isBlock true must show ERROR_FETCH_CONFIG and start nothing.
        blocked.onFacialConfigsEventEvent(configs("{\"isSuccess\":true,\"data\":{\"registerBy\":[],\"isBlock\":true}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(blocked.getSupportFragmentManager().findFragmentByTag("ERROR_FETCH_CONFIG"));
        assertNull(shadowOf(blocked).getNextStartedActivity());

        PrivacyPolicyActivity optedIn = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                PrivacyPolicyActivity.createIntent(app, "CONF-3", "VID-3", null, false)).setup().get();
        // isOptIn true stops the flow once a redeem target is picked: the same error dialog
        // appears and no screen starts.
        optedIn.onFacialConfigsEventEvent(configs("{\"isSuccess\":true,\"data\":{\"registerBy\":[],\"isOptIn\":true}}"));
        optedIn.onRedeemButtonClick(FacialPassConstants.RedeemTarget.MYSELF);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(optedIn.getSupportFragmentManager().findFragmentByTag("ERROR_FETCH_CONFIG"));
        assertNull(shadowOf(optedIn).getNextStartedActivity());
    }

    /**
     * Wraps a JSON response string in the event type taken by the screen's facial-config handler.
     */
    private static FacialPassManager.FacialConfigsEvent configs(String json) {
        FacialPassManager.FacialConfigsEvent event = new FacialPassManager.FacialConfigsEvent();
        event.setResult(new Gson().fromJson(json, FacialConfigsResponse.class));
        return event;
    }

    /**
     * The view under facial_webview is searched rather than cast, so the lookup works whether that
     * id is the WebView itself or a layout holding it.
     */
    private static WebView webView(PrivacyPolicyActivity activity) {
        return find(activity.findViewById(R.id.facial_webview));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the subtree
     * has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
