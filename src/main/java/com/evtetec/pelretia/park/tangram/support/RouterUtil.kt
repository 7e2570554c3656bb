/*
 * Turns a configured URL string into an Android Intent by matching its prefix, and classifies URLs
 * for callers. isDeepLink decides whether a route is handled here, and needDialogConfirm flags
 * browser and mini-program links. getRouterClickIntent sends hybrid, WeChat mini-program and other
 * wdpr-shdr links to DeepLinkDispatcherActivity. It sends tel, mailto and smsto links, and
 * anything else, to the system dial, send-to and view actions. A mini-program link first checks
 * that WeChat is installed; if it is missing, an error banner is shown and no intent is returned.
 */
package com.evtetec.pelretia.park.tangram.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.evtetec.pelretia.aligator.DialogFragmentNavigationEntry
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity
import com.evtetec.pelretia.shdr.push_services.model.PushDeepLinkModel
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.Locale

object RouterUtil {
    /**
     * Public, unlike the other prefixes; everything after it is the page address passed on as
     * hybridUrl.
     */
    const val HYBRID_TYPE = "wdpr-shdr://hybrid?url="
    private const val WX_MIN_PROGRAM_TYPE = "wdpr-shdr://WXMiniProgram"
    private const val BROWSER_TYPE = "wdpr-shdr://browserlink"
    /**
     * Common prefix of every app link, so each branch for a more specific app link must be tested
     * before this one.
     */
    private const val DEEP_LINK_TYPE = "wdpr-shdr://"
    private const val TEL_TYPE = "tel:"
    private const val MAIL_TYPE = "mailto:"
    private const val SMS_TYPE = "smsto:"
    private const val HTTP_TYPE = "http"
    /**
     * Returns null for a null or empty URL, and for a mini-program link when WeChat is missing;
     * any other non-empty string yields an intent, because the last branch accepts anything.
     */
    fun getRouterClickIntent(context: Context?, url: String?): Intent? {
        val intent: Intent?
        if (TextUtils.isEmpty(url)) {
            return null
        }
        if (url!!.startsWith(HYBRID_TYPE)) {
            intent = Intent(context, DeepLinkDispatcherActivity::class.java)
            val data = Uri.parse(context?.getString(R.string.deeplink_shdr_scheme) + "://hybrid")
            intent.data = data
            val extras = Bundle()
            val pushDeepLinkModel = PushDeepLinkModel()
            val hybridUrl = url.substring(HYBRID_TYPE.length)
            pushDeepLinkModel.hybridUrl = hybridUrl
            extras.putSerializable("deeplink_model", pushDeepLinkModel)
            intent.putExtras(extras)
        } else if (url.startsWith(WX_MIN_PROGRAM_TYPE)) {
            if (isWXAppInstalled(context)) {
                intent = Intent(context, DeepLinkDispatcherActivity::class.java)
                val data = Uri.parse(url)
                intent.data = data
            } else {
                return null
            }
        } else if (url.startsWith(DEEP_LINK_TYPE)) {
            intent = Intent(context, DeepLinkDispatcherActivity::class.java)
            val data = Uri.parse(url)
            intent.data = data
        } else if (url.startsWith(TEL_TYPE) && isTelephonyEnabled(context)) {
            intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
        } else if (url.startsWith(MAIL_TYPE) || url.startsWith(SMS_TYPE)) {
            intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
        } else {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        return intent
    }

    private fun isTelephonyEnabled(context: Context?): Boolean {
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Telephony counts as enabled only when the SIM reports SIM_STATE_READY.
        return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }

    /**
     * The mailto, smsto and http tests ignore case, while the hybrid and app-link tests do not;
     * tel: URLs return false, and browser and mini-program links pass through the common app-link
     * prefix.
     */
    fun isDeepLink(url: String?): Boolean {
        return ((url?.startsWith(HYBRID_TYPE) == true)
                || (url?.startsWith(DEEP_LINK_TYPE) == true)
                || (url?.lowercase(Locale.ROOT)?.startsWith(MAIL_TYPE) == true)
                || (url?.lowercase(Locale.ROOT)?.startsWith(SMS_TYPE) == true)
                || (url?.lowercase(Locale.ROOT)?.startsWith(HTTP_TYPE) == true))
    }

    fun needDialogConfirm(url: String?): Boolean {
        // 需要跳转浏览器和小程序
        return url?.startsWith(BROWSER_TYPE) == true || url?.startsWith(WX_MIN_PROGRAM_TYPE) == true
    }

    /**
     * When WeChat is missing, builds a cancelable error banner and shows it, but only if the
     * context is a NavigationExecutor, before returning false.
     */
    private fun isWXAppInstalled(context: Context?): Boolean {
        val msgApi = WXAPIFactory.createWXAPI(context, context?.getString(R.string.wechat_app_key))
        return if (!msgApi.isWXAppInstalled) {
            val bannerBean = Banner.from(context?.getString(R.string.interaction_mini_program_check_wx_install), "")
            bannerBean.cancelable()
            val alertDialogFragment: ErrorBannerFragment = bannerBean.build()
            val builder = DialogFragmentNavigationEntry.Builder(alertDialogFragment)
            builder.withTag("")
            if (context is NavigationExecutor) {
                context.navigate("", builder.build())
            }
            false
        } else {
            true
        }
    }
}
