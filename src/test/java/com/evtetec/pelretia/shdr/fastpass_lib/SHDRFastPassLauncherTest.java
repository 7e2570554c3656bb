/*
 * Checks which activity SHDRFastPassLauncher targets for each navigation type, and that only
 * standby launches carry the standby extra.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher.FastPassNavigationActivityType;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SHDRFastPassLauncherTest {

    /**
     * Each call builds a fresh launcher and returns only its intent, so nothing is started.
     */
    private Intent launch(FastPassNavigationActivityType type) {
        return new SHDRFastPassLauncher(RuntimeEnvironment.getApplication(), type).getIntent();
    }

    @Test
    public void standbyAndFastPassShareTheLandingButOnlyStandbyIsMarked() {
        Intent standby = launch(FastPassNavigationActivityType.STANDBY_PASS);
        assertEquals(SHDRFastPassLandingActivity.class.getName(), standby.getComponent().getClassName());
        // Only the presence of the extra is checked, and not its value.
        assertTrue(standby.hasExtra("KEY_IS_STANDBY_PASS"));

        Intent fastPass = launch(FastPassNavigationActivityType.FAST_PASS);
        assertEquals(SHDRFastPassLandingActivity.class.getName(), fastPass.getComponent().getClassName());
        assertFalse(fastPass.hasExtra("KEY_IS_STANDBY_PASS"));

        assertEquals(SHDRPremiumLandingActivity.class.getName(),
                launch(FastPassNavigationActivityType.PREMIUM).getComponent().getClassName());
    }
}
