/*
 * Pays through CupQuickPassActivity end to end and checks the PaymentResult it returns. pay sets
 * the answer UPPayAssistEx will give and opens the payment screen from the navigation entry. It
 * then accepts a prompt if one shows, waits for the channel activity to be started for result,
 * runs that channel with the same intent, and feeds its result code and intent back to the payment
 * screen. The third test skips the channel and returns RESULT_CANCELED with no intent. tearDown
 * resets the answer to cancel so a success set in one test does not carry into the next.
 */
package com.evtetec.pelretia.payment_ui_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.payment_ui_lib.activity.CupQuickPassActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayWithNativeMethodJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        UPPayAssistEx.setPayResult("cancel");
        BackendStandIn.stop();
    }

    private PaymentResult pay(String channelAnswer) throws Exception {
        // The answer is set on UPPayAssistEx before the channel activity starts, since the channel
        // reads it when it runs.
        UPPayAssistEx.setPayResult(channelAnswer);
        Intent intent = JobRun.navigationEntries().getPaymentNavigationEntry("tn-201612150001", PaymentType.CUP_QUICKPASS)
                .getTarget();
        Activity activity = JobRun.start(CupQuickPassActivity.class, intent).get();
        // A confirmation dialog may or may not appear; only one that is showing gets its positive
        // button clicked.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The channel start may come after the activity starts, so the test polls with peek, which
        // leaves the entry for getNextStartedActivityForResult to take.
        JobRun.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult channel = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the QuickPass channel was opened", channel);
        // The transaction number is checked on the intent the navigation entry built, under
        // info_extra.
        assertEquals("tn-201612150001", intent.getStringExtra("info_extra"));
        // The channel answers the order as the phone's payment plugin does.
        Activity plugin = JobRun.start(com.unionpay.uppay.PayActivity.class, channel.intent).get();
        // The plugin's own result code and intent are fed back, so the payment screen sees exactly
        // what the channel set.
        shadowOf(activity).receiveResult(channel.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertTrue(activity.isFinishing());
        // result_extra carries the PaymentResult the screen set before finishing.
        return (PaymentResult) shadowOf(activity).getResultIntent().getSerializableExtra("result_extra");
    }

    @Test
    public void unpaidChannelAnswerClosesThePaymentAsFailed() throws Exception {
        assertEquals(PaymentResult.FAIL, pay("cancel"));
    }

    @Test
    public void paidChannelAnswerClosesThePaymentAsSuccess() throws Exception {
        assertEquals(PaymentResult.SUCCESS, pay("success"));
    }

    @Test
    public void backingOutOfTheChannelClosesThePaymentAsFailed() throws Exception {
        Intent intent = JobRun.navigationEntries().getPaymentNavigationEntry("tn-201612150001", PaymentType.CUP_QUICKPASS)
                .getTarget();
        Activity activity = JobRun.start(CupQuickPassActivity.class, intent).get();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        JobRun.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult channel = shadowOf(activity).getNextStartedActivityForResult();
        // The guest backs out of the channel, which then ends with no result intent.
        shadowOf(activity).receiveResult(channel.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(PaymentResult.FAIL, shadowOf(activity).getResultIntent().getSerializableExtra("result_extra"));
    }
}
