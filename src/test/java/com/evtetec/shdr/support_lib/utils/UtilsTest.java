/*
 * Tests under Robolectric how Utils turns the installed package's versionName into a number and
 * compares it with a minimum; installedVersion rewrites the shadow package manager's record, so
 * each later call reads the new name.
 */
package com.evtetec.shdr.support_lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private void installedVersion(String versionName) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = versionName;
    }

    @Test
    public void appVersionIsTheVersionNameDigitsWithATrailingZero() {
        // Traced: the digits of "2.5.1" give 251, and a trailing zero makes it 2510; the "-beta"
        // suffix below does not change the result, and an empty name gives 1.
        installedVersion("2.5.1");
        assertEquals(2510, Utils.getAppVersion(context));

        installedVersion("2.5.1-beta");
        assertEquals(2510, Utils.getAppVersion(context));

        installedVersion("");
        assertEquals(1, Utils.getAppVersion(context));
    }

    @Test
    public void forceUpgradeOnlyBelowANumericMinimum() {
        installedVersion("2.5.1");

        assertTrue(Utils.isForceUpgrade("2600", context));
        assertFalse(Utils.isForceUpgrade("2510", context));
        // "2.6.0" is above 2.5.1 but contains dots, and the expected result is false, so only a
        // plain numeric minimum such as "2600" forces the upgrade.
        assertFalse(Utils.isForceUpgrade("2.6.0", context));
    }

    @Test(expected = NullPointerException.class)
    public void forceUpgradeNeedsAMinimum() {
        // A null minimum is expected to throw NullPointerException rather than return false.
        Utils.isForceUpgrade(null, context);
    }
}
