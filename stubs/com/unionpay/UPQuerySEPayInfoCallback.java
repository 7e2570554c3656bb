/*
 * Stand-in for com.unionpay.UPQuerySEPayInfoCallback of the UnionPay payment plugin, which no registry
 * serves: the callback of UPPayAssistEx.getSEPayInfo.
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int count, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
