/*
 * Checks ThirdPartyPaymentImpl for card payments and how AlipayPaymentResultModel parses its
 * status. The card test calls pay with a PaymentEnvironment that overrides only the plugin
 * environment, then reads the intent pay started from the host activity. It creates
 * BrinetecPluginLoadingActivity from that intent and idles the main looper; the single result must
 * be a BrineTecResultModel with status UNPAY. The second test feeds result strings directly to the
 * model.
 */
package com.evtetec.pelretia.payment_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brinetec.android.plugin.loading.BrinetecPluginLoadingActivity;
import com.evtetec.pelretia.payment_library.base_interface.ThirdPartyPaymentImpl;
import com.evtetec.pelretia.payment_library.brinetec.BrineTecResultModel;
import com.evtetec.pelretia.payment_library.model.AlipayPaymentResultModel;
import com.evtetec.pelretia.payment_library.model.PaymentResultModel;
import com.evtetec.pelretia.payment_library.model.PaymentType;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyPaymentImplTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void cardsGoToTheBrinetecPluginWhichLeavesThemUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<PaymentResultModel> results = new ArrayList<>();

        // results::add is the callback, and exactly one result is expected from it.
        new ThirdPartyPaymentImpl().pay(PaymentType.INTERNATIONAL_CARD, activity, "order-3", new PaymentEnvironment() {
            @Override
            public String getBrinetecHttpEnvironment() {
                return "TEST";
            }
        }, results::add);
        Intent plugin = shadowOf(activity).getNextStartedActivity();
        // The order string travels as upPay.Req and the environment name as Environment, both read
        // back from the started intent.
        assertEquals("order-3", plugin.getStringExtra("upPay.Req"));
        assertEquals("TEST", plugin.getStringExtra("Environment"));
        Robolectric.buildActivity(BrinetecPluginLoadingActivity.class, plugin).create();
        // Results are checked only after the main looper is idled, so work posted during the
        // plugin's create has run.
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertFalse(results.get(0).isStatusSuccessful());
        assertEquals(BrineTecResultModel.BrineTecStatus.UNPAY, ((BrineTecResultModel) results.get(0)).getStatus());
    }

    @Test
    public void alipayResultIsPaidOnlyWithStatus9000() {
        // Only a resultStatus of 9000 counts as paid; 4000 and a null string both give false, and
        // null input does not throw.
        assertTrue(new AlipayPaymentResultModel("resultStatus={9000};memo={};result={{\"code\":\"10000\"}}").isStatusSuccessful());
        assertFalse(new AlipayPaymentResultModel("resultStatus={4000};memo={system error};result={}").isStatusSuccessful());
        assertFalse(new AlipayPaymentResultModel(null).isStatusSuccessful());
    }
}
