/*
 * Decides whether the device can offer its brand's mobile pay through UnionPay and maps the
 * manufacturer to an icon, label, SE type code and payment type name. Support needs both a listed
 * brand and a stored SE type other than "99". That stored value is written by
 * MobilePayQuerySEPayInfoCallback after checkMobilePaySEPayInfo asks UnionPay, so
 * isSupportMobilePay returns false until a query succeeds.
 */
package com.evtetec.pelretia.payment_ui_lib.manager

import android.app.Activity
import android.content.Context
import android.os.Build
import com.evtetec.pelretia.base_payment_lib.PaymentType
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.payment_ui_lib.R
import com.unionpay.UPPayAssistEx
import java.util.Locale

object MobilePayManager {

    private val AVAILABLE_MOBILE_PAYS = listOf("HUAWEI", "XIAOMI", "VIVO", "OPPO")

    @JvmStatic
    fun isMobilePay(paymentType: PaymentType) = PaymentType.MOBILE_PAY == paymentType

    @JvmStatic
    fun isSupportMobilePay(context: Context): Boolean {
        val brand = brand
        // Before any query result arrives, the default "99" counts as unsupported.
        val seType = SharedPreferenceUtility.getString(context, "mobilePaySEType", "99")
        return AVAILABLE_MOBILE_PAYS.contains(brand) && "99" != seType
    }

    /**
     * Other brands get 0, so callers must treat 0 as no icon; getMobilePayName does the same for
     * its label.
     */
    @JvmStatic
    fun getMobilePayImage() = when(brand) {
        "XIAOMI" -> R.drawable.mi_pay
        "OPPO" -> R.drawable.oppo_pay
        "VIVO" -> R.drawable.vivo_pay
        "HUAWEI" -> R.drawable.huawei_pay
        else -> 0
    }

    @JvmStatic
    fun getMobilePayName() = when(brand) {
        "XIAOMI" -> R.string.mi_pay
        "OPPO" -> R.string.oppo_pay
        "VIVO" -> R.string.vivo_pay
        "HUAWEI" -> R.string.huawei_pay
        else -> 0
    }

    fun getMobilePaySeType() = when(brand) {
        "XIAOMI" -> "25"
        "OPPO" -> "29"
        "VIVO" -> "33"
        "HUAWEI" -> "04"
        else -> "99"
    }

    private fun getMobilePaySEPayInfo(context: Context) {
        UPPayAssistEx.getSEPayInfo(context, MobilePayQuerySEPayInfoCallback(context))
    }

    @JvmStatic
    fun checkMobilePaySEPayInfo(activity: Activity) {
        // The query starts on the UI thread and hands the callback the application context rather
        // than the activity.
        activity.runOnUiThread { getMobilePaySEPayInfo(activity.applicationContext) }
    }

    /**
     * Other brands fall back to the given type's own name.
     */
    @JvmStatic
    fun getMobilePayPaymentType(paymentType: PaymentType) = when(brand) {
        "XIAOMI" -> "XIAOMI_PAY"
        "OPPO" -> "OPPO_PAY"
        "VIVO" -> "VIVO_PAY"
        "HUAWEI" -> "HUAWEI_PAY"
        else -> paymentType.name
    }

    /**
     * Locale.ROOT keeps the uppercase comparison independent of the device language.
     */
    private val brand get() = Build.MANUFACTURER.toUpperCase(Locale.ROOT)
}
