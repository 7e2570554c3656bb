/*
 * Exposes static methods that JavaScript running in a WebView calls, under the name in
 * JSBRIDGENAME, to reach the native side. Most calls build a JSON reply through getJSONObject,
 * where errCode is 0 for success or 1 for failure and errMsg is text looked up from string
 * resources by getStr. They add any extra fields and return it as a string, or "" if no reply
 * object could be built. Calls that need the hosting screen cast the WebView's Context to
 * BridgeHost (exitPlugin to Activity) and delegate to it. Config and key calls read, change and
 * save JSON through PluginHelper, while showProgress and closeProgress share one dialog id.
 */
package com.brinetec.android.plugin.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import com.brinetec.android.plugin.crypto.EncodeUtil;
import com.brinetec.android.plugin.crypto.TripleDes;
import com.brinetec.android.plugin.loading.host.BridgeHost;
import com.brinetec.android.plugin.pub.PluginHelper;
import com.brinetec.android.plugin.pub.location.LocationHolder;
import com.brinetec.android.plugin.util.CommonUtil;
import com.brinetec.android.plugin.util.LogUtil;
import com.brinetec.android.plugin.util.ResUtil;
import com.brinetec.android.plugin.view.ProgressDialogManager;

import org.json.JSONObject;

/** 功能描述: <br>
 * js调Android接口实现
 *
 */
public class JsBridge implements BridgeApi {
    
    /** js调用的名字: <br> */
    public static final String JSBRIDGENAME = "mybridge";
    
    /** 功能描述: 获取SessionId 名字:getSessionId<br> */
    public static String getSessionId(WebView view) {
        // Starts from a success reply; if getJSONObject gives null, the else branch tries to build
        // a failure reply instead, and if that is null too the method returns "".
        JSONObject json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        try {
            if (json != null) {
                // The session id sits next to errCode and errMsg in the same object, so the page
                // reads all three from one reply.
                json.put("sessionId", PluginHelper.getSessionId());
            } else {
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
            }
        } catch (Exception e) {
            // Any exception while filling the reply drops the partly filled object and builds a
            // fresh failure reply, so the page never gets success fields mixed with a failure
            // code.
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        
        if (json != null) {
            return json.toString();
        }
        // Reached only when even the failure reply could not be built, so callers in JavaScript
        // should treat an empty string as a failure.
        return "";
    }
    
    /** 功能描述: 获取设备信息 名字:getDevInfo <br>
     * 注意 字段区分大小写<br>*/
    public static String getDevInfo(WebView view) {
        JSONObject json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        try {
            if (json != null) {
                // MAC lookup receives the application context rather than the WebView's own
                // context.
                Context context = view.getContext().getApplicationContext();
                json.put("MobileOS", "android");
                json.put("OsVer", android.os.Build.VERSION.RELEASE);
                json.put("Factory", android.os.Build.MANUFACTURER);
                json.put("Model", android.os.Build.MODEL);
                json.put("Mac", CommonUtil.getMacAddress(context));
                // Root state is sent as the integer 1 or 0, not as a JSON boolean, so page code
                // must compare against numbers.
                json.put("IsRoot", CommonUtil.isRoot() ? 1 : 0);
            } else {
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        

        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 获取定位信息  名字:getLbsInfo <br> */
    public static String getLbsInfo(WebView view){
        JSONObject json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        try {
            if(json != null){
                json.put("LbsLat", LocationHolder.getInstance().latitude);
                json.put("LbsLon", LocationHolder.getInstance().longitude);
                // The encrypted field joins longitude first, then latitude, the reverse of the two
                // plain fields above: longitude 116.4 and latitude 39.9 give the plaintext
                // "116.4,39.9".
                json.put("LbsEnc", PluginHelper.encrypt(LocationHolder.getInstance().longitude+","+LocationHolder.getInstance().latitude));
            }else{
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
            }
        }catch(Exception e){
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 直接进入定位设置界面  名字:gotoLbsSetting <br> */
    public static String gotoLbsSetting(WebView view){
        JSONObject json = null;
        try {
            // If no activity can handle this settings action, startActivity throws and the catch
            // turns the call into a failure reply.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The WebView's context need not be an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
            // Success means only that the settings screen was launched; nothing here waits for the
            // user to change location settings.
            json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 获取插件APP版本 名字:getPluginAppVerInfo <br> */
    public static String getPluginAppVerInfo(WebView view){
        JSONObject json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        try {
            if(json != null){
                json.put("MobileOS", "android");
                // Both version values are literals in this method, so they change only when this
                // code changes, unlike sysVerCode, which is the device's API level read at run
                // time.
                json.put("pluginAppVerCode", 18);
                json.put("pluginAppVer", "D1.0.8");
                json.put("sysVerCode", Build.VERSION.SDK_INT);
            }else{
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 获取密码键盘 名字:startPasswordKeyBoard<br> */
    public static void startPasswordKeyBoard(WebView view, final JSONObject json, final String strCallback){
        try {
            final Context context = view.getContext();
            // If the context is not a BridgeHost the call does nothing. These keyboard methods
            // return nothing, so the page gets no reply object from them; json and strCallback are
            // handed to the host unchanged.
            if (context instanceof BridgeHost) {
                /* 非主线程时投递到界面线程执行 */
                if (CommonUtil.isMainThread()) {
                    ((BridgeHost) context).startPasswordKeyBoard(json, strCallback);
                } else {
                    // view.post queues the Runnable on the UI thread that owns the view. It runs
                    // after this method returns, so an exception thrown inside run() is not caught
                    // by the surrounding try.
                    view.post(new Runnable() {
                        public void run() {
                            ((BridgeHost) context).startPasswordKeyBoard(json, strCallback);
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
        }
    }
    
    /** 功能描述: 获取信用卡密码键盘 名字:startCreditKeyboard <br> */
    public static void startCreditKeyboard(WebView view, final JSONObject json, final String strCallback){
        // Uses the same thread dispatch as startPasswordKeyBoard, delegating to the host's credit
        // keyboard.
        try {
            final Context context = view.getContext();
            if (context instanceof BridgeHost) {
                /* 非主线程时投递到界面线程执行 */
                if (CommonUtil.isMainThread()) {
                    ((BridgeHost) context).startCreditKeyboard(json, strCallback);
                } else {
                    view.post(new Runnable() {
                        public void run() {
                            ((BridgeHost) context).startCreditKeyboard(json, strCallback);
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
        }
    }
    
    /** 功能描述: 获取数字键盘 名字:startNumberKeyboard<br> */
    public static void startNumberKeyboard(WebView view, final JSONObject json, final String strCallback){
        // Uses the same thread dispatch as startPasswordKeyBoard, delegating to the host's number
        // keyboard.
        try {
            final Context context = view.getContext();
            if (context instanceof BridgeHost) {
                /* 非主线程时投递到界面线程执行 */
                if (CommonUtil.isMainThread()) {
                    ((BridgeHost) context).startNumberKeyboard(json, strCallback);
                } else {
                    view.post(new Runnable() {
                        public void run() {
                            ((BridgeHost) context).startNumberKeyboard(json, strCallback);
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
        }
    }
    
    /** 功能描述: 支付完成 名字:notifyPayResult<br> */
    public static String notifyPayResult(WebView view, String data){
        JSONObject json = null;
        Context context = view.getContext();
        // data goes to the host as the raw string from the page; a context that is not a
        // BridgeHost yields a failure reply without calling anything.
        if (context instanceof BridgeHost) {
            try {
                ((BridgeHost) context).notifyPayResult(data);
                json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
            } catch (Exception e) {
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
                LogUtil.e(CommonUtil.getStackTrace(e));
            }
        }else{
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }

        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 退出插件 名字:exitPlugin<br> */
    public static String exitPlugin(WebView view){
        JSONObject json = null;
        Context context = view.getContext();
        // Needs an Activity rather than a BridgeHost, because PluginHelper.exitPlugin takes the
        // Activity itself.
        if (context instanceof Activity) {
            try {
                // An Activity that is already finishing is not exited again, but the call still
                // reports success.
                if (!((Activity)context).isFinishing()) {
                   PluginHelper.exitPlugin((Activity)context);
                } 
                json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
            } catch (Exception e) {
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
                LogUtil.e(CommonUtil.getStackTrace(e));
            }
        } else {
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 重新支付 名字:repay<br> */
    public static String repay(WebView view){
        JSONObject json = null;
        Context context = view.getContext();
        if (context instanceof BridgeHost) {
            try {
                ((BridgeHost) context).repay();
                json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
            } catch (Exception e) {
                LogUtil.e(CommonUtil.getStackTrace(e));
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
            }
        } else {
           json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 3Des加解密 名字:data3DesEnc<br> */
    public static String data3DesEnc(WebView view, String paramJson){
        JSONObject json = null;
        try{
            // Both fields are required: a missing "pw" or an "encFlag" that cannot be read as an
            // int makes the JSON getters throw, and the catch returns a failure reply.
            JSONObject pj = new JSONObject(paramJson);
            String pw = pj.getString("pw");
            int encFlag = pj.getInt("encFlag");
            byte[] key = PluginHelper.getDesKey();
            // encFlag 1 encrypts the UTF-8 bytes of pw with the key from PluginHelper and encodes
            // the ciphertext as text. For example, {"pw":"abc","encFlag":1} returns that text
            // under "data".
            if (encFlag == 1) {
                byte[] encBuf = TripleDes.encrypt(key, pw.getBytes("utf-8"));
                // A null result from TripleDes is treated as failure, the same as a thrown
                // exception.
                if (encBuf == null) {
                    json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
                } else {
                    json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
                    String data = EncodeUtil.encode(encBuf);
                    if (json != null) {
                        json.put("data", data);
                    }
                }
            }else if(encFlag == 2) {
                // encFlag 2 runs the inverse steps in reverse order: it decodes pw from text to
                // bytes, decrypts them with the same key, and reads the plaintext as UTF-8. So the
                // data string from encFlag 1 can be sent back here.
                byte[] decBuf = TripleDes.decrypt(key, EncodeUtil.decode(pw));
                if (decBuf == null) {
                    json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
                } else {
                    json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
                    if (json != null) {
                        json.put("data", new String(decBuf, "utf-8"));
                    }
                }
            }else{
                // Any other flag value, such as 0 or 3, gives a failure reply without touching the
                // key.
                json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        
        if (json != null) {
            return json.toString();
        }
        return "";
    }

    /** 功能描述:  设置sdk内部公共配置参数 名字:setConfig <br> */
    public static String setConfig(WebView view, String paramJson){
        JSONObject json = null;
        try {
            JSONObject pj = new JSONObject(paramJson);
            String key = pj.getString("key");
            // Android's JSONObject.getString coerces non-string values, so {"key":"a","value":5}
            // stores the string "5". An existing key is overwritten.
            String value = pj.getString("value");
            // Reads the whole stored config, changes one key, and writes the whole object back.
            // The success reply is built only after saveConfig returns without throwing.
            JSONObject config = PluginHelper.getConfig(view.getContext());
            config.put(key, value);
            PluginHelper.saveConfig(view.getContext(), config);
            json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 设置sdk内部自定义的key 名字:setKey <br> */
    public static String setKey(WebView view, String paramJson){
        JSONObject json = null;
        try {
            JSONObject pj = new JSONObject(paramJson);
            String key = pj.getString("key");
            String value = pj.getString("value");
            JSONObject keys = PluginHelper.getKeys(view.getContext());
            keys.put(key, value);
            // saveKeys takes the object before the context, the reverse of saveConfig's argument
            // order above.
            PluginHelper.saveKeys(keys, view.getContext());
            json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 获取sdk内部公共参数 名字:getConfig <br> */
    public static String getConfig(WebView view){
        // Returns the stored config itself, with no errCode or errMsg around it, and without a try
        // block, so an exception here reaches the caller instead of becoming a failure reply.
        JSONObject config = PluginHelper.getConfig(view.getContext());
        return config.toString();
    }
    
    /** 功能描述: 获取sdk内部自定义的key 名字:getKey<br> */
    public static String getKey(WebView view){
        // Like getConfig, returns the stored keys object directly rather than a reply.
        JSONObject keys = PluginHelper.getKeys(view.getContext());
        return keys.toString();
    }

    /** 功能描述: 上传文件 名字:upFile <br> */
    public static void upFile(WebView view, final JSONObject json, final String strCallback){
        Context context = view.getContext();
        // Unlike the keyboard methods, this calls the host on the caller's thread and has no try
        // block, so exceptions from the host propagate.
        if (context instanceof BridgeHost) {
           ((BridgeHost) context).upFile(json, strCallback);
        }
    }
    
    /** 功能描述: 录制(未实现) 名字:startRecord <br> */
    public static void startRecord(WebView view, final JSONObject json, final String strCallback){
        
    }
    
    /** 功能描述: 录视频(未实现) 名字:startVedio <br> */
    public static void startVedio(WebView view, final JSONObject json, final String strCallback){
        
    }
    
    /** 功能描述: 拍照(未实现) 名字:startCamera <br> */
    public static void startCamera(WebView view, final JSONObject json, final String strCallback){
        Context context = view.getContext();
        if (context instanceof BridgeHost) {
           
        }
    }
    
    /** 功能描述:  展示进度 <br> */
    public static String showProgress(WebView view, String paramJson){
        JSONObject json = null;
        try {
            JSONObject pj = new JSONObject(paramJson);
            String text = pj.getString("text");
            // Both "text" and "isCancel" must be present, or the getters throw and the call fails.
            // isCancel is passed to the dialog manager as given.
            boolean isCancel = pj.getBoolean("isCancel");
            // closeProgress passes this same id to dismiss, so the two constants must stay equal
            // for closing to find the dialog opened here.
            ProgressDialogManager.getInstance().show(view.getContext(), 0xabef1239, isCancel, text);
            json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 关闭进度 <br> */
    public static String closeProgress(WebView view){
        JSONObject json = null;
        try {
            // Uses the id that showProgress opened the dialog with.
            ProgressDialogManager.getInstance().dismiss(0xabef1239);
            json = getJSONObject(0, getStr(view, "brinetec_tip_jsbridge_success"));
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        }
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 返回 <br> */
    public static String goBack(WebView view){
        Context context = view.getContext();
        try {
            if(context instanceof BridgeHost){
                // The host's string is returned to the page as it is. A failure reply is built
                // only when the context is not a BridgeHost or the host throws.
                return ((BridgeHost) context).goBack();
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
        }
        JSONObject json = getJSONObject(1, getStr(view, "brinetec_tip_jsbridge_faile"));
        if (json != null) {
            return json.toString();
        }
        return "";
    }
    
    /** 功能描述: 语言环境更换 <br> */
    public static void changeLanguageEnv(WebView view, final JSONObject json, final String strCallback){
        Context context = view.getContext();
        try {
            // Passes the request and callback name to the host; nothing is returned, and a
            // non-BridgeHost context or a host exception leaves the page with no reply.
            if (context instanceof BridgeHost) {
                ((BridgeHost)context).changeLanguageEnv(json, strCallback);
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
        }
    }
    
    /**
     * Builds the reply object that every method except getConfig, getKey and goBack's host path
     * returns. It returns null if a put throws, and every caller checks for that null before
     * calling toString.
     */
    public static JSONObject getJSONObject(int code, String message){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", code);
            jsonObject.put("errMsg", message);
        } catch (Exception e) {
            LogUtil.e(CommonUtil.getStackTrace(e));
            return null;
        }
        
        return jsonObject;
    }
    
    /**
     * Looks up a string resource by its name through ResUtil, using the application context. A
     * null view yields "", so errMsg is then empty.
     */
    public static String getStr(WebView view, String str){
        if (view != null) {
            Context context = view.getContext().getApplicationContext();
            return ResUtil.getString(context, str);
        }
        return "";
    }

}
