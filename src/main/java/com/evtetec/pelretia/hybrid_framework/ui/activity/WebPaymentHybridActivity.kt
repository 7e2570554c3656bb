/*
 * Extends the web payment screen so the page's script can call two named bridge actions, and shows
 * the web view's script dialogs as native alerts. The parent's onCreate creates the web view and
 * starts the request; after that, the action map is filled and one bridge handler is registered
 * per key. Each handler passes its data and callback to the mapped action. returnToMerchant and
 * returnBack finish the screen with or without a success result, and most other listener methods
 * are empty, so those calls have no effect here.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeHandler
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction
import com.evtetec.pelretia.hybrid_framework.bridge.DefaultHandler
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction
import com.evtetec.pelretia.hybrid_framework.hybridactions.payment.ReturnBackHybridAction
import com.evtetec.pelretia.hybrid_framework.hybridactions.payment.ReturnToMerchantHybridAction
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NavigationToMyPlanAction
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel
import com.evtetec.pelretia.hybrid_framework.model.OpenWXMiniProgramModel
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel
import com.evtetec.pelretia.hybrid_framework.model.UserProfileModel
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener
import com.google.common.collect.Maps

import java.util.HashMap

/**
 * 支付死用的hybridactivity 简单的封装了一下，只能支持用到的部分js交互方法
 */
class WebPaymentHybridActivity : WebPaymentActivity(), HybridListener {


    /**
     * Maps bridge handler names to actions; initWebview registers each key as a handler name, so
     * the map has to be filled first.
     */
    private var actionHashMap: HashMap<String, HybridAction> = Maps.newHashMap<String, HybridAction>()


    override fun getProfileContactResponse() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the map after the parent has built paymentWebView and before initWebview reads the
        // keys.
        initActionHashMap()
        initWebview()
    }

    override fun getForceUpgradeUrl(): String = ""


    override fun returnToMerchant() {
        // Records a success result and then finishes.
        backToPendingPage(true)
    }

    override fun returnBack() {
        // Finishes without setting a result, so the caller sees RESULT_CANCELED.
        backToPendingPage(false)
    }


    override fun navigateToMapPage(amazonCategory: String?, anotherCategory: String?) {
    }

    override fun navigateToDashboard() {

    }

    override fun getIsInLand() {

    }

    override fun setProductInfo(productInfoModel: ProductInfoModel?) {
    }

    override fun setIsCheckout() {
    }

    override fun logoutSuccess() {
    }

    override fun loginSuccess(loginResponse: LoginResponse?, userInfo: UserProfileModel?) {
    }

    override fun showToast(word: String?) {
    }

    override fun closeActivity() {
    }

    override fun disneyBridgeIsReady(function: String?) {
    }

    override fun changeCloseButtonStatus(isShow: Boolean) {
    }

    override fun navigateToScanView() {
        TODO("Not yet implemented")
    }

    override fun addToFunctions(key: String?, callBackFunction: CallBackFunction?) {
    }

    override fun removeToFunctions(key: String?) {
    }

    /**
     * Gives the listener's users this activity as their FragmentActivity.
     */
    override fun getHybridActivity(): FragmentActivity = this

    override fun navigateToPayPage(hybrid: HybridPaymentModel?) {
    }

    override fun navigateToWXMiniProgramPage(model: OpenWXMiniProgramModel?) {
    }

    override fun navigateToMyPlanPage(jsonObject: String?, isKeepPages: Boolean) {
    }

    override fun navigateToLoginPage() {
    }

    override fun navigateToOrderLinkingEPEPPage() {
    }

    override fun onYesCancel() {
    }

    override fun navigateToOrderLinkingDCSPage(data: String?, tag: String?, title: String?) {
    }

    override fun navigateToStandbyPassCreatePartyPage(categoryCode: String) {
    }

    override fun setMyPlanModel(myPlanModel: NavigationToMyPlanAction.NavigationToMyPlanModel?) {
    }

    override fun changeHomeTabShowStatus(isShow: Boolean) {
    }

    override fun navigateToNextPage(functionName: String?, data: String?) {
    }

    private fun initActionHashMap() {
        // Each key here becomes the handler name that the page uses to reach the action.
        actionHashMap.put("returnToMerchant", ReturnToMerchantHybridAction())
        actionHashMap.put("returnBack", ReturnBackHybridAction())

    }


    private fun initWebview() {
        paymentWebView.setDefaultHandler(DefaultHandler())

        // Returning true from these callbacks tells WebView the app will resolve the JsResult
        // itself; until that happens the page's script stays blocked.
        paymentWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                showNativeDialog(message, result)
                return true
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Only confirm dialogs get a cancel button, so the script can receive a false
                // answer.
                showNativeDialog(message, result, true)
                return true


            }

            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                result: JsPromptResult
            ): Boolean {
                // Prompts show only the message; no input field is offered, and defaultValue is
                // not used.
                showNativeDialog(message, result)
                return true
            }

            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                // Fullscreen custom views, such as video, may rotate with the sensor; hiding them
                // forces portrait again.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            }

            // Each way out resolves the result once: confirm calls confirm(), while the cancel
            // button and back or outside cancellation call cancel(). Button clicks dismiss the
            // dialog without triggering the cancel listener.
            private fun showNativeDialog(message: String, result: JsResult, withCancel: Boolean = false) {
                val builder = AlertDialog.Builder(this@WebPaymentHybridActivity)
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "confirm"
                ) { _, _ -> result.confirm() }
                if (withCancel) {
                    builder.setNegativeButton(
                        "cancel"
                    ) { _, _ -> result.cancel() }
                }
                builder.setOnCancelListener { result.cancel() }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }

        })


        // A Kotlin for-loop variable is new on each pass, so each handler captures its own key and
        // looks up its action when the page calls it.
        for (actionStr in actionHashMap.keys) {
            val bridgeHandler = object : BridgeHandler {
                override fun handler(data: String, function: CallBackFunction) {
                    // The lookup relies on the map not losing keys after registration; the
                    // activity is passed to the action as its listener, together with the page's
                    // data and callback.
                    actionHashMap[actionStr]!!.onAction(this@WebPaymentHybridActivity, data, function)
                }

            }
            paymentWebView.registerHandler(actionStr, bridgeHandler)

        }


    }


}
