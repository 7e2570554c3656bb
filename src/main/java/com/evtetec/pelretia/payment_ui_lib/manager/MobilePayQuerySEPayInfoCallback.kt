/*
 * Stores the outcome of the UnionPay SE pay query for MobilePayManager.isSupportMobilePay to read:
 * the reported SE type on success, or "99" on error, which marks mobile pay as unsupported.
 */
package com.evtetec.pelretia.payment_ui_lib.manager

import android.content.Context
import android.os.Bundle
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.unionpay.UPQuerySEPayInfoCallback

class MobilePayQuerySEPayInfoCallback(private val context: Context): UPQuerySEPayInfoCallback {
    override fun onError(seName: String, seType: String, errorCode: String, errorDesc: String) {
        SharedPreferenceUtility.putString(context, "mobilePaySEType", "99")
    }

    override fun onResult(seName: String, seType: String, count: Int, reserved: Bundle) {
        SharedPreferenceUtility.putString(context, "mobilePaySEType", seType)
    }
}
