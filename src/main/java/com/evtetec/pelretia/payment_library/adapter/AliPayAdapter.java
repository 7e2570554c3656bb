/*
 * Runs an Alipay payment on a worker thread and delivers the wrapped result on the UI thread.
 */
package com.evtetec.pelretia.payment_library.adapter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.evtetec.pelretia.payment_library.PaymentCallback;
import com.evtetec.pelretia.payment_library.model.AlipayPaymentResultModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * adapt to Ali pay sdk.
 */
public final class AliPayAdapter {

    public static void pay(final Activity activity, final String orderInfo, final PaymentCallback paymentCallback) {

        final String orderInfo1 = orderInfo;

        Runnable run2 = new Runnable() {

            @Override
            public void run() {
                PayTask Pay = new PayTask(activity);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the main
                // thread; the true argument asks the SDK to show its loading indicator.
                String result = Pay.pay(orderInfo1, true);
                final AlipayPaymentResultModel resultModel = new AlipayPaymentResultModel(result);

                // The callback runs on the UI thread so it can touch views; a null callback drops
                // the result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (paymentCallback != null) {
                            paymentCallback.onPayResult(resultModel);
                        }
                    }
                });
            }
        };

        //asynchronally start a new task.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(run2);
        // shutdown lets the submitted task finish but accepts no more, so each call's single
        // worker thread ends after this one payment.
        executorService.shutdown();
    }
}
