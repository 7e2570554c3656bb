package com.evtetec.pelretia.harmony_ui.ui.activities;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.pelretia.harmony_ui.R;

import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AnniversaryLuckyDrawJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() throws Exception {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void campaignPageOpensThePartyOfTheGuestsTickets() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        RAHarmonyEntryActivity entry = Robolectric.buildActivity(RAHarmonyEntryActivity.class,
                RAHarmonyEntryActivity.Companion.createIntent(app, "")).setup().get(); // the entry's URL before the ACP host is known
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) ((ViewGroup) entry.findViewById(R.id.fragment_container)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/hybrid/harmony"));
        // the page's "create a party" button, as its script posts it through the bridge
        entry.getHybridCoordinator().dispatchMessage("gotoCreateParty", "1", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(HarmonyChoosePartyActivity.class.getName(), next.getComponent().getClassName());

        Activity party = Robolectric.buildActivity(HarmonyChoosePartyActivity.class, next).setup().get();
        // the stand-in's harmony party: the guest's pass and linked ticket
        String text = waitForText(party, "Xiaoming Li 0003");
        assertTrue(text, text.contains("Wei Li 0001") && text.contains("Xiaoming Li 0003"));
    }
}
