/*
 * Prepares the parameters for ending the plugin session, using the same configured timeout and
 * session cookie scheme as the crash query. It also acts as a callback whose two exit outcomes are
 * only logged.
 */
package com.brinetec.android.plugin.request;

import com.brinetec.android.plugin.AppContext;
import com.brinetec.android.plugin.net.callback.PluginCallback;
import com.brinetec.android.plugin.net.callback.PluginResult;
import com.brinetec.android.plugin.pub.PluginConfig2;
import com.brinetec.android.plugin.util.DeviceUtils;
import com.brinetec.android.plugin.util.Logger;
import com.brinetec.android.plugin.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ExitSessionRequest
  implements PluginCallback
{
  private ExitSessionParams sessionParams;

  public ExitSessionRequest()
  {
    // Falls back to 60 when ClientTradeOutTime is empty or not a valid integer, and logs the parse
    // exception in the second case.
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
    headers.put("Cookie", "JSESSIONID=" + PluginConfig2.getSessionId());
    this.sessionParams = new ExitSessionParams(headers, -1, timeout);
  }

  public RequestParams getSessionParams()
  {
    // Sets tradeId to exitSession on each call and returns the shared instance.
    this.sessionParams.setTradeId("exitSession");
    return this.sessionParams;
  }

  /**
   * Neither callback touches sessionParams; each only writes a log line.
   */
  @Override
  public void onExitFailure(Exception exception)
  {
    Logger.info("Exit plugin fail");
  }

  @Override
  public void onExitSuccess(PluginResult result)
  {
    Logger.info("Exit plugin success");
  }

  /**
   * Adds only the tradeId key to what RequestParams holds.
   */
  private class ExitSessionParams extends RequestParams
  {
    private String tradeIdKey = "tradeId";

    public ExitSessionParams(Map<String, String> headers, int mode, int timeout)
    {
      super(headers, mode, timeout);
    }

    public String getTradeId()
    {
      return getParam(this.tradeIdKey);
    }

    public void setTradeId(String value)
    {
      setParam(this.tradeIdKey, value);
    }
  }
}
