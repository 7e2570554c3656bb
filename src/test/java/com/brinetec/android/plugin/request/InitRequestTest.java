/*
 * Builds request parameters under Robolectric and checks three things: the timeout read from the
 * saved plugin config, the one-time sending of a stored error report, and the fields added through
 * the submit methods. Each test first saves a config through setTimeout, because every request
 * reads the timeout when its parameters are built.
 */
package com.brinetec.android.plugin.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.brinetec.android.plugin.AppContext;
import com.brinetec.android.plugin.pub.PluginConfig2;
import com.brinetec.android.plugin.pub.PluginHelper;
import com.brinetec.android.plugin.util.PreferenceStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitRequestTest {

    /**
     * The Robolectric application, shared by setUp, setTimeout and the request constructors.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // ExitSessionRequest and CrashQueryRequest are built without a context, so AppContext is
        // given the application first.
        AppContext.setContext(context);
    }

    /**
     * Saves a config holding only ClientTradeOutTime; null leaves the key out, which checks the
     * default path.
     */
    private void setTimeout(String value) throws Exception {
        JSONObject config = new JSONObject();
        if (value != null) {
            config.put("ClientTradeOutTime", value);
        }
        PluginHelper.saveConfig(context, config);
    }

    /**
     * Three request types read the same setting: "45" gives 45 and "0" is kept as 0, while "4.5"
     * (not an integer) and a missing key both fall back to 60.
     */
    @Test
    public void timeoutIsTheConfiguredIntegerElseSixty() throws Exception {
        setTimeout("45");
        assertEquals(45, new InitRequest(context).buildInitParams().getTimeout());
        setTimeout("0");
        assertEquals(0, new ExitSessionRequest().getSessionParams().getTimeout());
        setTimeout("4.5");
        assertEquals(60, new CrashQueryRequest().getCrashQueryParams().getTimeout());
        setTimeout(null);
        assertEquals(60, new InitRequest(context).buildInitParams().getTimeout());
    }

    @Test
    public void storedErrorReportIsSentOnceAndRemoved() throws Exception {
        setTimeout(null);
        // Stores an error report where InitRequest looks for it when building its parameters.
        PreferenceStore.put(context, PluginConfig2.getPreferenceName(), "ErrorInfo", "crash trace");
        InitRequest request = new InitRequest(context);
        assertEquals("crash trace", request.buildInitParams().getParam("ErrorInfo"));
        // Building the parameters removes the stored report, so a second InitRequest finds nothing
        // to send.
        assertNull(PreferenceStore.get(context, PluginConfig2.getPreferenceName(), "ErrorInfo", null));
        assertNull(new InitRequest(context).buildInitParams().getParam("ErrorInfo"));

        // Fixed fields are still set on a later build by the same request.
        RequestParams params = request.buildInitParams();
        assertEquals("pluginInitDispatcher", params.getParam("TradeCode"));
        assertEquals("D1.0.8", params.getParam("AppVer"));
        assertEquals("2", params.getParam("MobileOS"));
    }

    @Test
    public void orderInfoIsBase64WithLineBreakAndEmptyIdsAreIgnored() throws Exception {
        setTimeout(null);
        InitRequest request = new InitRequest(context);
        // The parameters are taken before the submits, yet they show the submitted values, so each
        // submit writes into that same params object.
        RequestParams params = request.buildInitParams();
        request.submitOrderInfo("ab");
        request.submitOrderInfo(null);
        request.submitMerchOrderId("M1");
        request.submitMerchOrderId("");
        request.submitParams(Collections.singletonMap("Extra", "1"));
        // "ab" encodes to "YWI=" with a trailing line break; the null order info and the empty
        // merchant id leave the earlier values in place.
        assertEquals("YWI=\n", params.getParam("OrderInfo"));
        assertEquals("M1", params.getParam("MerchOrderId"));
        assertEquals("1", params.getParam("Extra"));
    }
}
