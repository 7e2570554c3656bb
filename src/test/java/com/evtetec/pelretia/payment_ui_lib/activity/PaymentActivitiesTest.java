/*
 * Runs the UnionPay quick pass, Brinetec, Alipay and WeChat Pay screens under Robolectric and
 * checks the PaymentResult each one hands back. launch puts the order into the "info_extra" extra
 * and brings the activity to resumed. The tests then play the guest's or the payment app's part:
 * answerUnionPay runs the started UnionPay screen and returns its result, and assertResult reads
 * the outcome from the finished activity. The first-launch preferences decide whether a screen
 * asks the guest first, so tests that skip the prompt clear the flag before launching.
 */
package com.evtetec.pelretia.payment_ui_lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brinetec.android.plugin.loading.BrinetecPluginLoadingActivity;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.payment_ui_lib.PaymentTestApplication;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = PaymentTestApplication.class)
public class PaymentActivitiesTest {

    @After
    public void tearDown() {
        // Closing the screens and setting the UnionPay answer back to "cancel" after every test
        // stops one test's "success" from reaching the next.
        JobRun.closeScreens();
        UPPayAssistEx.setPayResult("cancel");
    }

    @Test
    public void firstUseAsksTheGuestAndARefusalLeavesTheOrderUnpaid() {
        CupQuickPassActivity activity = launch(CupQuickPassActivity.class, "tn-1");

        // A first launch shows this prompt before any payment app is opened.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's handling is posted to the main looper, so the looper must be idled before
        // the result is checked.
        ShadowLooper.idleMainLooper();

        assertResult(activity, PaymentResult.FAIL);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default passed is true, so this passes only while the flag is unset or still true: a
        // refusal does not count as the first use.
        assertTrue(SharedPreferenceUtility.getBoolean(activity, PaymentUtil.FIRST_LAUNCH_CUP_QUICKPASS, true));
    }

    @Test
    public void unionPayAnswersUnpaidUnlessTheTestSaysPaid() {
        CupQuickPassActivity activity = launch(CupQuickPassActivity.class, "tn-1");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Accepting the prompt cleared the first-launch flag and opened UnionPay, whose answer is
        // played next.
        assertFalse(SharedPreferenceUtility.getBoolean(activity, PaymentUtil.FIRST_LAUNCH_CUP_QUICKPASS, true));
        // The UnionPay answer has not been set to "success" here, so the screen reports unpaid.
        answerUnionPay(activity);
        assertResult(activity, PaymentResult.FAIL);

        UPPayAssistEx.setPayResult("success");
        // Forgets earlier dialogs, so the null check below sees only what the second launch shows;
        // with the flag now false, it shows none.
        ShadowAlertDialog.reset();
        CupQuickPassActivity second = launch(CupQuickPassActivity.class, "tn-2");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        answerUnionPay(second);
        assertResult(second, PaymentResult.SUCCESS);
    }

    @Test
    public void brinetecPluginGetsTheOrderAndItsUnpaidAnswerEndsTheFlow() {
        // Marks Brinetec as used before, so the screen skips the prompt and starts the plugin at
        // once.
        SharedPreferenceUtility.putBoolean(RuntimeEnvironment.getApplication(), PaymentUtil.FIRST_LAUNCH_BRINETEC, false);
        BrinetecActivity activity = launch(BrinetecActivity.class, "order-7");

        Intent plugin = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrinetecPluginLoadingActivity.class.getName(), plugin.getComponent().getClassName());
        // The order goes to the plugin unchanged under "upPay.Req", and the configured environment
        // goes under "Environment".
        assertEquals("order-7", plugin.getStringExtra("upPay.Req"));
        assertEquals("TEST", plugin.getStringExtra("Environment"));
        // Creating the plugin screen with that intent is enough for it to give the unpaid answer
        // that ends the flow with FAIL.
        Robolectric.buildActivity(BrinetecPluginLoadingActivity.class, plugin).create();
        ShadowLooper.idleMainLooper();

        assertResult(activity, PaymentResult.FAIL);
    }

    @Test
    public void brinetecPaidStatusIsASuccess() {
        SharedPreferenceUtility.putBoolean(RuntimeEnvironment.getApplication(), PaymentUtil.FIRST_LAUNCH_BRINETEC, false);
        BrinetecActivity activity = launch(BrinetecActivity.class, "order-7");

        // The plugin intent's "Broadcast" extra names the action the screen listens for; a
        // broadcast with that action and a response whose Status is "02" is taken as paid.
        Intent paid = new Intent(shadowOf(activity).getNextStartedActivity().getStringExtra("Broadcast"));
        paid.putExtra("upPay.Rsp", "{\"Status\":\"02\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(paid);
        ShadowLooper.idleMainLooper();

        assertResult(activity, PaymentResult.SUCCESS);
    }

    @Test
    public void withoutAnOrderNoChannelIsOpened() {
        SharedPreferenceUtility.putBoolean(RuntimeEnvironment.getApplication(), PaymentUtil.FIRST_LAUNCH_BRINETEC, false);
        // A null order leaves "info_extra" out of the intent entirely.
        BrinetecActivity activity = launch(BrinetecActivity.class, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertResult(activity, PaymentResult.FAIL);
    }

    @Test
    public void alipayWithoutAlipayEndsUnpaid() throws InterruptedException {
        AlipayActivity activity = launch(AlipayActivity.class, "app_id=1&biz_content=%7B%7D&sign=x");

        // The Alipay answer does not arrive during launch, so the loop polls up to 100 times at 50
        // ms, about five seconds, idling the looper each round until the screen finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertResult(activity, PaymentResult.FAIL);
    }

    @Test
    public void weChatPayWithoutWeChatEndsUnpaid() {
        // With no WeChat app on the Robolectric device, the screen finishes unpaid right after
        // launch, with no idling beyond what launch does.
        WechatPayActivity activity = launch(WechatPayActivity.class,
                "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
                        + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");

        assertResult(activity, PaymentResult.FAIL);
    }

    @Test
    public void weChatOrderBecomesThePayRequest() {
        // toPayReq copies each JSON field into the matching PayReq field, for instance "package"
        // into packageValue.
        PayReq request = WechatPayActivity.toPayReq("{\"appid\":\"wx1\",\"partnerid\":\"1900\",\"prepayid\":\"wx20\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"abc\",\"timestamp\":\"1700000000\",\"sign\":\"C0FF\"}");

        assertEquals("wx1", request.appId);
        assertEquals("1900", request.partnerId);
        assertEquals("wx20", request.prepayId);
        assertEquals("Sign=WXPay", request.packageValue);
        assertEquals("abc", request.nonceStr);
        assertEquals("1700000000", request.timeStamp);
        assertEquals("C0FF", request.sign);
        assertTrue(request.checkArgs());
        // A JSON order missing the other fields gives null instead of a partly filled request.
        assertNull(WechatPayActivity.toPayReq("{\"appid\":\"wx1\"}"));
    }

    /**
     * setup() takes the activity through create, start and resume; idling afterwards runs anything
     * those steps posted, such as showing the prompt.
     */
    private static <T extends Activity> T launch(Class<T> type, String order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (order != null) {
            intent.putExtra("info_extra", order);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void answerUnionPay(Activity activity) {
        // Takes the intent the screen passed to startActivityForResult, which must target
        // UnionPay's PayActivity.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        // Creating PayActivity lets it set its result code and intent, which are then handed back
        // to the paying screen as its activity result.
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, started).create().get();
        shadowOf(activity).receiveResult(started, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
    }

    /**
     * The outcome travels in the "result_extra" extra; the result code is RESULT_OK even for FAIL,
     * so the code alone says nothing about payment.
     */
    private static void assertResult(Activity activity, PaymentResult expected) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(expected, shadowOf(activity).getResultIntent().getSerializableExtra("result_extra"));
    }
}
