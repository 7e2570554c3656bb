/*
 * Pays an Alipay order taken from the launching intent and returns the outcome to the caller.
 * PayTask.pay runs on a one-off background thread, and its raw result string is posted to a
 * handler created on the main thread as message 153. The handler wraps the string in an
 * AlipayResultModel, sets it as the activity result and finishes.
 */
package pelretia.disney.com.shdr.ticketsales;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evtetec.pelretia.ticket_sales_ui.activities.AlipayPaymentHelper;
import com.evtetec.pelretia.ticket_sales_ui.activities.SalesBaseActivity;
import com.evtetec.pelretia.ticket_sales_ui.fragments.AlipayResultModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlipayActivity extends SalesBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String orderInfo = AlipayPaymentHelper.getAlipayInfoParamFromIntent(intent);

        // pay blocks until the Alipay flow returns, so it must not run on the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Created in onCreate on the main thread, so handleMessage, and with it setResult and
        // finish, runs on the main thread.
        final AlipayHandler handler = new AlipayHandler(this);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AlipayActivity.this);
                String result = alipay.pay(orderInfo);

                // 153 marks the Alipay payment result message
                Message msg = new Message();
                msg.what = 153;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
        // Lets the already submitted task run to completion while accepting no new work, so the
        // thread ends after the payment.
        executor.shutdown();
    }

    private static class AlipayHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a destroyed activity alive; if the
         * activity is gone, the result is dropped.
         */
        private final WeakReference<AlipayActivity> mActivity;

        public AlipayHandler(AlipayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 153: {
                    AlipayResultModel payResult = new AlipayResultModel((String) msg.obj);

                    AlipayActivity activity = mActivity.get();
                    if (activity == null) {
                        break;
                    }
                    Intent intent = AlipayPaymentHelper.constructResultIntent(payResult);
                    // Always RESULT_OK; whether the payment succeeded is carried in the result
                    // intent for the caller to read.
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
