/*
 * Receives WeChat Open SDK callbacks for this app and, for responses of type 5, sends the SDK
 * error code as a broadcast limited to this app, then closes. The SDK handle is built in onCreate
 * and reused by onNewIntent, so onCreate has to run first.
 */
package com.evtetec.shanghaidisneyland_goo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.payment_ui_lib.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wechatPayApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wechatPayApi = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), false);
        // Parses the launching intent; the SDK reports what it carries by calling onReq or onResp
        // on this activity.
        wechatPayApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns this newest intent, not the one that first
        // launched the activity.
        setIntent(intent);
        wechatPayApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 5) {
            Intent result = new Intent("com.evtetec.pelretia.payment.wechatpay.broadcast");
            result.putExtra("WechatPayResult", baseResp.errCode);
            // setPackage keeps delivery to receivers inside this app. Responses of any other type
            // leave the activity open.
            sendBroadcast(result.setPackage(getPackageName()));
            finish();
        }
    }
}
