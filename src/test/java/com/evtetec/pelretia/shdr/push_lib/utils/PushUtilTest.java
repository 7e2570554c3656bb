/*
 * Checks two PushUtil helpers against a plain Application. removeDeepLinkScheme strips the app's
 * own scheme regardless of case and leaves any other URL whole. initDeviceInfo keeps a stored
 * device_id, saves the locale chosen through LanguageChangeManager, and writes reg_id only once
 * JPushInterface.init has given the SDK a registration id.
 */
package com.evtetec.pelretia.shdr.push_lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evtetec.pelretia.commons.LanguageChangeManager;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyTheAppSchemeIsStripped() {
        // The scheme is given in upper case and still stripped along with its ://, leaving only
        // the path.
        assertEquals("fastpass/landing", PushUtil.removeDeepLinkScheme(app, "WDPR-SHDR://fastpass/landing"));
        assertEquals("https://example.org/x", PushUtil.removeDeepLinkScheme(app, "https://example.org/x"));
    }

    @Test
    public void deviceInfoKeepsTheDeviceIdAndTakesTheRegistrationIdOnceTheSdkHasOne() {
        SharedPreferenceUtility.putString(app, "device_id", "dev-1");
        LanguageChangeManager.INSTANCE.changeLanguage("zh-cn", app, true);

        PushUtil.initDeviceInfo(app);
        assertEquals("dev-1", SharedPreferenceUtility.getString(app, "device_id", ""));
        // Before the SDK is initialised no reg_id key is written at all, not even an empty value.
        assertFalse(SharedPreferenceUtility.contains(app, "reg_id"));
        assertEquals("zh-cn", SharedPreferenceUtility.getString(app, "locale", ""));

        // After init the same call is repeated, and now the SDK's registration id is copied into
        // reg_id.
        JPushInterface.init(app);
        PushUtil.initDeviceInfo(app);
        assertEquals(JPushInterface.getRegistrationID(app), SharedPreferenceUtility.getString(app, "reg_id", ""));
    }
}
