/*
 * Robolectric test that registers a WechatPayReceiver for the payment broadcast action and then
 * drives WXPayEntryActivity.onResp, first with a share response and then with a cancelled pay
 * response. After each call the main looper is idled, so that any broadcast or finish() queued on
 * the main thread has run before the asserts. JobRun.closeScreens runs after the test to close the
 * activity that was opened.
 */
package com.evtetec.shanghaidisneyland_goo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.IntentFilter;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.payment_ui_lib.manager.WechatPayReceiver;
import com.evtetec.pelretia.payment_ui_lib.model.BasePaymentResultModel;
import com.evtetec.pelretia.payment_ui_lib.model.WeChatPayResultModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void onlyThePayResponseReachesTheWeChatPayReceiver() {
        // Each result model the receiver gets is appended here through results::add.
        final List<BasePaymentResultModel> results = new ArrayList<>();
        // Only broadcasts sent with exactly this action string reach the receiver and are counted.
        RuntimeEnvironment.getApplication().registerReceiver(new WechatPayReceiver(results::add),
                new IntentFilter("com.evtetec.pelretia.payment.wechatpay.broadcast"));
        // setup() takes the activity through create, start and resume, so onResp is called on a
        // live screen.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        SendMessageToWX.Resp shareResponse = new SendMessageToWX.Resp();
        activity.onResp(shareResponse);
        // Without idling, a queued broadcast would not have been delivered yet, and the empty-list
        // check would pass whatever the activity did.
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
        // A response that is not a payment leaves the screen open.
        assertFalse(activity.isFinishing());

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(cancelled);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        WeChatPayResultModel model = (WeChatPayResultModel) results.get(0);
        // The model carries WeChat's raw error code, here the user-cancel code.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, model.getPaymentResult());
        // WeChat's own answer is not the word on the order: the caller asks the server.
        assertEquals(PaymentResult.SUCCESS, model.isStatusSuccessful());
    }
}
