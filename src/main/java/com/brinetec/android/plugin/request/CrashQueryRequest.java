/*
 * Builds the parameter set for a crash query request. The constructor fixes a timeout from
 * configuration and a session cookie header. Callers then add a merchant order id and
 * Base64-encoded order info, and getCrashQueryParams stamps the trade id and hands out the shared
 * params object.
 */
package com.brinetec.android.plugin.request;

import android.util.Base64;

import com.brinetec.android.plugin.AppContext;
import com.brinetec.android.plugin.pub.PluginConfig2;
import com.brinetec.android.plugin.util.DeviceUtils;
import com.brinetec.android.plugin.util.Logger;
import com.brinetec.android.plugin.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class CrashQueryRequest
{
  private CrashQueryParams crashQueryParams;

  public CrashQueryRequest()
  {
    // The timeout comes from the ClientTradeOutTime setting. An empty value, or one that
    // Integer.parseInt rejects, falls back to 60, so "45" yields 45 while "4x5" logs the exception
    // and yields 60.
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
    Map<String, String> headers = new HashMap<>();
    // The session id is read once here, so a session change after construction does not show up in
    // this header.
    headers.put("Cookie", "JSESSIONID=" + PluginConfig2.getSessionId());
    this.crashQueryParams = new CrashQueryParams(headers, -1, timeout);
  }

  public RequestParams getCrashQueryParams()
  {
    // Returns the same object on every call, so submits made afterwards still change what the
    // caller holds.
    this.crashQueryParams.setTradeId("crashQueryOrder");
    return this.crashQueryParams;
  }

  public void submitMerchOrderId(String merchOrderId)
  {
    if (!StringUtils2.isEmpty(merchOrderId))
      this.crashQueryParams.setMerchOrderId(merchOrderId);
  }

  public void submitOrderInfo(String orderInfo)
  {
    String encoded;
    try
    {
      // Flag 0 is Base64.DEFAULT. A null orderInfo throws inside the try, is logged, and leaves
      // OrderInfo unset.
      encoded = Base64.encodeToString(orderInfo.getBytes("utf-8"), 0);
    }
    catch (Exception e)
    {
      Logger.error(DeviceUtils.getExceptionInfo(e));
      encoded = null;
    }
    if (!StringUtils2.isEmpty(encoded))
      this.crashQueryParams.setOrderInfo(encoded);
  }

  private class CrashQueryParams extends RequestParams
  {
    private String merchOrderIdKey;
    private String orderInfoKey;
    private String tradeIdKey = "tradeId";

    public CrashQueryParams(Map<String, String> headers, int mode, int timeout)
    {
      super(headers, mode, timeout);
      this.merchOrderIdKey = "MerchOrderId";
      this.orderInfoKey = "OrderInfo";
    }

    public String getMerchOrderId()
    {
      return getParam(this.merchOrderIdKey);
    }

    public String getOrderInfo()
    {
      return getParam(this.orderInfoKey);
    }

    public String getTradeId()
    {
      return getParam(this.tradeIdKey);
    }

    public void setMerchOrderId(String value)
    {
      setParam(this.merchOrderIdKey, value);
    }

    public void setOrderInfo(String value)
    {
      setParam(this.orderInfoKey, value);
    }

    public void setTradeId(String value)
    {
      setParam(this.tradeIdKey, value);
    }
  }
}
