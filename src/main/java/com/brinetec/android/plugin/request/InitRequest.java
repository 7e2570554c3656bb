/*
 * Assembles the plugin initialization request. The constructor settles a timeout. buildInitParams
 * fills one InitParams object with fixed trade codes, device facts from Build and DeviceUtils,
 * settings from PluginConfig2, an encrypted communication key and any pending error report. The
 * submit methods add merchant order data or extra entries to that same object. Because every
 * method writes into one shared params instance, values persist across calls, and the object
 * returned by buildInitParams also reflects submits made later.
 */
package com.brinetec.android.plugin.request;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.brinetec.android.plugin.AppContext;
import com.brinetec.android.plugin.crypto.CryptoUtils;
import com.brinetec.android.plugin.pub.PluginConfig2;
import com.brinetec.android.plugin.util.DeviceUtils;
import com.brinetec.android.plugin.util.Logger;
import com.brinetec.android.plugin.util.PreferenceStore;
import com.brinetec.android.plugin.util.StringUtils2;

import java.util.Map;

public class InitRequest
{
  /**
   * Used for device and configuration lookups in buildInitParams; the timeout lookup in the
   * constructor uses AppContext.getContext() instead.
   */
  private Context context;
  /**
   * The single params object that all methods write to and that is returned to the caller.
   */
  private InitParams params;

  public InitRequest(Context context)
  {
    this.context = context;
    // An empty setting, or one that Integer.parseInt rejects, gives a timeout of 60. For example
    // "30" gives 30, while "abc" logs the exception and gives 60.
    String timeoutValue = PluginConfig2.getConfig(AppContext.getContext(), "ClientTradeOutTime");
    int timeout;
    if (!StringUtils2.isEmpty(timeoutValue))
    {
      try
      {
        timeout = Integer.parseInt(timeoutValue);
      }
      catch (Exception e)
      {
        Logger.error(DeviceUtils.getExceptionInfo(e));
        timeout = 60;
      }
    }
    else
    {
      timeout = 60;
    }
    // Only mode and timeout are passed, so no header map and no session cookie are set for this
    // request.
    this.params = new InitParams(-1, timeout);
  }

  /**
   * Each call overwrites the fixed, device and setting fields, but keys it skips keep what an
   * earlier call or submit stored. For instance, an ErrorInfo set by a first call stays in params
   * on a second call, because the stored report was already removed from preferences.
   */
  public RequestParams buildInitParams()
  {
    this.params.setTradeId("pluginInitDispatcher");
    this.params.setTradeCode("pluginInitDispatcher");
    // MobileOS is sent as the fixed string 2.
    this.params.setMobileOs("2");
    this.params.setOsVersion(Build.VERSION.RELEASE);
    this.params.setFactory(Build.MANUFACTURER);
    this.params.setModel(Build.MODEL);
    this.params.setMac(DeviceUtils.getMacAddress(this.context));
    // Root status is encoded as a digit string: a rooted device sends "1" and any other sends "0".
    this.params.setIsRoot(String.valueOf(DeviceUtils.isRooted() ? 1 : 0));
    this.params.setChannel("100");
    // AppVer is a literal equal to BuildInfo.VERSION_NAME rather than a reference to it, so a
    // version change has to update both places.
    this.params.setAppVersion("D1.0.8");
    // The two key indexes and CommPKey are read through getConfigValue, while the remaining
    // settings go through getConfig.
    this.params.setCommPKeyIndex(PluginConfig2.getConfigValue(this.context, "CommPKeyIndex"));
    this.params.setPinPKeyIndex(PluginConfig2.getConfigValue(this.context, "PinPKeyIndex"));
    // These settings are passed on exactly as read, with no parsing or defaults, so a missing
    // setting goes into params as whatever getConfig returns.
    this.params.setLbsTime(PluginConfig2.getConfig(this.context, "LbsTime"));
    this.params.setPhotoSize(PluginConfig2.getConfig(this.context, "PhotoSize"));
    this.params.setSoundTime(PluginConfig2.getConfig(this.context, "SoundTime"));
    this.params.setIsFetchSms(PluginConfig2.getConfig(this.context, "IsFetchSms"));
    this.params.setSmsNumber(PluginConfig2.getConfig(this.context, "SmsNumber"));
    this.params.setSmsPattern(PluginConfig2.getConfig(this.context, "SmsPattern"));
    this.params.setClientPayOutTime(PluginConfig2.getConfig(this.context, "ClientPayOutTime"));
    // ClientTradeOutTime is forwarded as the raw string, separate from the integer timeout the
    // constructor derives from it.
    this.params.setClientTradeOutTime(PluginConfig2.getConfig(this.context, "ClientTradeOutTime"));
    this.params.setDnsSwitchTime(PluginConfig2.getConfig(this.context, "DnsSwitchTime"));
    // CommDesKey carries the configured CommPKey value encrypted with the RSA key from
    // PluginConfig2; the plain CommPKey is not added to params here.
    this.params.setCommDesKey(CryptoUtils.encrypt(PluginConfig2.getRsaKey(), PluginConfig2.getConfigValue(this.context, "CommPKey")));
    // A stored error report is sent once and then removed
    String errorInfo = PreferenceStore.get(this.context, PluginConfig2.getPreferenceName(), this.params.errorInfoKey, null);
    // The preference key is InitParams' own ErrorInfo key, which is readable here because an outer
    // class may access private members of its inner class. Removal follows the copy into params,
    // so once buildInitParams has run, the report survives only in this params object.
    if (!StringUtils2.isEmpty(errorInfo))
    {
      this.params.setErrorInfo(errorInfo);
      PreferenceStore.remove(this.context, PluginConfig2.getPreferenceName(), this.params.errorInfoKey, null);
    }
    // String.valueOf turns the domain index into its decimal string form.
    this.params.setDomainIndex(String.valueOf(PluginConfig2.getDomainIndex()));
    // Returns the shared object, not a copy.
    return this.params;
  }

  /**
   * An empty merchOrderId is ignored, leaving any earlier MerchOrderId in place.
   */
  public void submitMerchOrderId(String merchOrderId)
  {
    if (!StringUtils2.isEmpty(merchOrderId))
      this.params.setMerchOrderId(merchOrderId);
  }

  public void submitOrderInfo(String orderInfo)
  {
    String encoded;
    try
    {
      // Order info is sent as the Base64 of its UTF-8 bytes with flag 0, which is Base64.DEFAULT.
      // A null orderInfo throws here, is logged, and leaves OrderInfo unchanged.
      encoded = Base64.encodeToString(orderInfo.getBytes("utf-8"), 0);
    }
    catch (Exception e)
    {
      Logger.error(DeviceUtils.getExceptionInfo(e));
      encoded = null;
    }
    if (!StringUtils2.isEmpty(encoded))
      this.params.setOrderInfo(encoded);
  }

  /**
   * Copies extra entries into the same params object that buildInitParams fills; a map that
   * StringUtils2.isEmpty reports as empty adds nothing.
   */
  public void submitParams(Map<String, String> extraParams)
  {
    if (!StringUtils2.isEmpty(extraParams))
      this.params.addParams(extraParams);
  }

  /**
   * Holds the name of every parameter in a field set by the constructor. Each getter and setter
   * pair forwards to getParam or setParam of RequestParams under the matching name.
   */
  private class InitParams extends RequestParams
  {
    private String appVersionKey;
    private String channelKey;
    private String clientPayOutTimeKey;
    private String clientTradeOutTimeKey;
    private String commDesKeyKey;
    private String commPKeyIndexKey;
    private String commPKeyKey;
    private String dnsSwitchTimeKey;
    private String domainIndexKey;
    private String errorInfoKey;
    private String factoryKey;
    private String imeiKey;
    private String imsiKey;
    private String isFetchSmsKey;
    private String isRootKey;
    private String lbsTimeKey;
    private String macKey;
    private String merchOrderIdKey;
    private String mobileOsKey;
    private String modelKey;
    private String orderInfoKey;
    private String osVersionKey;
    private String photoSizeKey;
    private String pinPKeyIndexKey;
    private String smsNumberKey;
    private String smsPatternKey;
    private String soundTimeKey;
    private String tradeCodeKey;
    private String tradeIdKey;

    /**
     * Fills every key field after super returns. The key names, such as OsVer for the OS release
     * and AppVer for the app version, are the names stored in RequestParams.
     */
    public InitParams(int mode, int timeout)
    {
      super(mode, timeout);
      this.orderInfoKey = "OrderInfo";
      this.merchOrderIdKey = "MerchOrderId";
      this.tradeIdKey = "tradeId";
      this.tradeCodeKey = "TradeCode";
      this.mobileOsKey = "MobileOS";
      this.osVersionKey = "OsVer";
      this.factoryKey = "Factory";
      this.modelKey = "Model";
      this.imeiKey = "Imei";
      this.imsiKey = "Imsi";
      this.macKey = "Mac";
      this.isRootKey = "IsRoot";
      this.channelKey = "Channel";
      this.appVersionKey = "AppVer";
      this.commPKeyIndexKey = "CommPKeyIndex";
      this.pinPKeyIndexKey = "PinPKeyIndex";
      this.lbsTimeKey = "LbsTime";
      this.photoSizeKey = "PhotoSize";
      this.soundTimeKey = "SoundTime";
      this.isFetchSmsKey = "IsFetchSms";
      this.smsNumberKey = "SmsNumber";
      this.smsPatternKey = "SmsPattern";
      this.clientPayOutTimeKey = "ClientPayOutTime";
      this.clientTradeOutTimeKey = "ClientTradeOutTime";
      this.dnsSwitchTimeKey = "DnsSwitchTime";
      this.commPKeyKey = "CommPKey";
      this.commDesKeyKey = "CommDesKey";
      // ErrorInfo is also the preference key under which buildInitParams looks for a pending error
      // report.
      this.errorInfoKey = "ErrorInfo";
      this.domainIndexKey = "DomainIndex";
    }

    /**
     * Each getter reads the current value under its key from RequestParams.
     */
    public String getAppVersion()
    {
      return getParam(this.appVersionKey);
    }

    public String getChannel()
    {
      return getParam(this.channelKey);
    }

    public String getClientPayOutTime()
    {
      return getParam(this.clientPayOutTimeKey);
    }

    public String getClientTradeOutTime()
    {
      return getParam(this.clientTradeOutTimeKey);
    }

    public String getCommDesKey()
    {
      return getParam(this.commDesKeyKey);
    }

    public String getCommPKey()
    {
      return getParam(this.commPKeyKey);
    }

    public String getCommPKeyIndex()
    {
      return getParam(this.commPKeyIndexKey);
    }

    public String getDnsSwitchTime()
    {
      return getParam(this.dnsSwitchTimeKey);
    }

    public String getDomainIndex()
    {
      return getParam(this.domainIndexKey);
    }

    public String getErrorInfo()
    {
      return getParam(this.errorInfoKey);
    }

    public String getFactory()
    {
      return getParam(this.factoryKey);
    }

    public String getImei()
    {
      return getParam(this.imeiKey);
    }

    public String getImsi()
    {
      return getParam(this.imsiKey);
    }

    public String getIsFetchSms()
    {
      return getParam(this.isFetchSmsKey);
    }

    public String getIsRoot()
    {
      return getParam(this.isRootKey);
    }

    public String getLbsTime()
    {
      return getParam(this.lbsTimeKey);
    }

    public String getMac()
    {
      return getParam(this.macKey);
    }

    public String getMerchOrderId()
    {
      return getParam(this.merchOrderIdKey);
    }

    public String getMobileOs()
    {
      return getParam(this.mobileOsKey);
    }

    public String getModel()
    {
      return getParam(this.modelKey);
    }

    public String getOrderInfo()
    {
      return getParam(this.orderInfoKey);
    }

    public String getOsVersion()
    {
      return getParam(this.osVersionKey);
    }

    public String getPhotoSize()
    {
      return getParam(this.photoSizeKey);
    }

    public String getPinPKeyIndex()
    {
      return getParam(this.pinPKeyIndexKey);
    }

    public String getSmsNumber()
    {
      return getParam(this.smsNumberKey);
    }

    public String getSmsPattern()
    {
      return getParam(this.smsPatternKey);
    }

    public String getSoundTime()
    {
      return getParam(this.soundTimeKey);
    }

    public String getTradeCode()
    {
      return getParam(this.tradeCodeKey);
    }

    public String getTradeId()
    {
      return getParam(this.tradeIdKey);
    }

    /**
     * Each setter stores its value under its key through setParam; how null or repeated values are
     * handled is up to RequestParams.
     */
    public void setAppVersion(String value)
    {
      setParam(this.appVersionKey, value);
    }

    public void setChannel(String value)
    {
      setParam(this.channelKey, value);
    }

    public void setClientPayOutTime(String value)
    {
      setParam(this.clientPayOutTimeKey, value);
    }

    public void setClientTradeOutTime(String value)
    {
      setParam(this.clientTradeOutTimeKey, value);
    }

    public void setCommDesKey(String value)
    {
      setParam(this.commDesKeyKey, value);
    }

    public void setCommPKey(String value)
    {
      setParam(this.commPKeyKey, value);
    }

    public void setCommPKeyIndex(String value)
    {
      setParam(this.commPKeyIndexKey, value);
    }

    public void setDnsSwitchTime(String value)
    {
      setParam(this.dnsSwitchTimeKey, value);
    }

    public void setDomainIndex(String value)
    {
      setParam(this.domainIndexKey, value);
    }

    public void setErrorInfo(String value)
    {
      setParam(this.errorInfoKey, value);
    }

    public void setFactory(String value)
    {
      setParam(this.factoryKey, value);
    }

    public void setImei(String value)
    {
      setParam(this.imeiKey, value);
    }

    public void setImsi(String value)
    {
      setParam(this.imsiKey, value);
    }

    public void setIsFetchSms(String value)
    {
      setParam(this.isFetchSmsKey, value);
    }

    public void setIsRoot(String value)
    {
      setParam(this.isRootKey, value);
    }

    public void setLbsTime(String value)
    {
      setParam(this.lbsTimeKey, value);
    }

    public void setMac(String value)
    {
      setParam(this.macKey, value);
    }

    public void setMerchOrderId(String value)
    {
      setParam(this.merchOrderIdKey, value);
    }

    public void setMobileOs(String value)
    {
      setParam(this.mobileOsKey, value);
    }

    public void setModel(String value)
    {
      setParam(this.modelKey, value);
    }

    public void setOrderInfo(String value)
    {
      setParam(this.orderInfoKey, value);
    }

    public void setOsVersion(String value)
    {
      setParam(this.osVersionKey, value);
    }

    public void setPhotoSize(String value)
    {
      setParam(this.photoSizeKey, value);
    }

    public void setPinPKeyIndex(String value)
    {
      setParam(this.pinPKeyIndexKey, value);
    }

    public void setSmsNumber(String value)
    {
      setParam(this.smsNumberKey, value);
    }

    public void setSmsPattern(String value)
    {
      setParam(this.smsPatternKey, value);
    }

    public void setSoundTime(String value)
    {
      setParam(this.soundTimeKey, value);
    }

    public void setTradeCode(String value)
    {
      setParam(this.tradeCodeKey, value);
    }

    public void setTradeId(String value)
    {
      setParam(this.tradeIdKey, value);
    }
  }
}
