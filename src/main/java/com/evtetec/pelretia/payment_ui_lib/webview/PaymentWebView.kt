package com.evtetec.pelretia.payment_ui_lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.evtetec.pelretia.dlog.DLog
import java.lang.reflect.Method

/**
 * WebView of the payment pages. The objects added with addJavascriptInterface can also be reached
 * through prompt("<name>.<method>", argument), for pages or WebViews where the injected objects
 * are missing; [loadJS] defines those prompt-based objects in the page.
 */
@SuppressLint("SetJavaScriptEnabled")
class PaymentWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private val jsInterfaces = LinkedHashMap<String, Any>()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
        jsInterfaces[name] = obj
    }

    override fun removeJavascriptInterface(name: String) {
        super.removeJavascriptInterface(name)
        jsInterfaces.remove(name)
    }

    /**
     * Defines, for each interface the page does not see, an object whose methods call prompt.
     */
    fun loadJS() {
        if (jsInterfaces.isEmpty()) {
            return
        }
        evaluateJavascript(bridgeScript(), null)
    }

    /**
     * Runs "<name>.<method>" on the interface added under that name, with defaultValue as its
     * argument when the method takes one, and confirms the prompt with the method's result.
     *
     * @return false when the message names no such interface method
     */
    fun handleJsInterface(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        val method = findMethod(message) ?: return false
        val target = jsInterfaces[message.substringBefore('.')] ?: return false
        return try {
            val returned = if (method.parameterTypes.isEmpty()) method.invoke(target) else method.invoke(target, defaultValue)
            result.confirm(returned?.toString() ?: "")
            true
        } catch (e: ReflectiveOperationException) {
            DLog.e(e, "JS interface call failed: %s", message)
            result.cancel()
            true
        }
    }

    internal fun bridgeScript(): String {
        val script = StringBuilder("(function(){")
        for ((name, obj) in jsInterfaces) {
            script.append("if(typeof window['").append(name).append("']==='undefined'){var o={};")
            for (method in bridgeMethods(obj)) {
                script.append("o['").append(method.name).append("']=function(a){return prompt('")
                        .append(name).append('.').append(method.name)
                        .append("',a===undefined||a===null?'':String(a));};")
            }
            script.append("window['").append(name).append("']=o;}")
        }
        return script.append("})();").toString()
    }

    private fun findMethod(message: String): Method? {
        val name = message.substringBefore('.', "")
        val methodName = message.substringAfter('.', "")
        val obj = jsInterfaces[name] ?: return null
        return bridgeMethods(obj).firstOrNull { it.name == methodName }
    }

    private fun bridgeMethods(obj: Any): List<Method> = obj.javaClass.methods.filter {
        it.isAnnotationPresent(JavascriptInterface::class.java) &&
                (it.parameterTypes.isEmpty() || (it.parameterTypes.size == 1 && it.parameterTypes[0] == String::class.java))
    }
}
