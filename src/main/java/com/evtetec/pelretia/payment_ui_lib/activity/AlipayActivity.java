/*
 * Pays the order with Alipay on a worker thread and hands the parsed result back on the main
 * thread, where the base activity turns it into the caller's result and finishes.
 */
package com.evtetec.pelretia.payment_ui_lib.activity;

import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.payment_ui_lib.model.AlipayPaymentResultModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pays the order (Alipay or Huabei installments, as the order string says) with Alipay's PayTask,
 * which runs off the main thread and blocks until Alipay answers.
 */
public class AlipayActivity extends BasePaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startPayment closes the flow unpaid when the base found no order string, and otherwise
        // calls launchPayment.
        startPayment();
    }

    @Override
    protected void launchPayment() {
        // The field is copied into a final local so that the anonymous Runnable can read it.
        final String order = orderInfo;
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = new PayTask(AlipayActivity.this).pay(order, true);
                } catch (RuntimeException e) {
                    DLog.e(e, "Alipay payment failed");
                }
                final AlipayPaymentResultModel resultModel = new AlipayPaymentResultModel(result);
                // onPayResult ends the activity, so it is posted to the UI thread rather than run
                // on the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(resultModel);
                    }
                });
                // Each launch makes its own executor. Shutting it down after the task has been
                // queued lets its single thread end.
                executor.shutdown();
            }
        });
    }
}
