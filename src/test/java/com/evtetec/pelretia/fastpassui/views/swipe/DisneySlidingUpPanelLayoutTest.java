/*
 * Checks that the panel reports its anchor point only while returning to the anchor is enabled.
 * While it is disabled the panel reports 1, and the stored value comes back once the feature is
 * switched on again.
 */
package com.evtetec.pelretia.fastpassui.views.swipe;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisneySlidingUpPanelLayoutTest {

    @Test
    public void theAnchorPointAppliesOnlyWhileReturningToTheAnchorIsEnabled() {
        DisneySlidingUpPanelLayout panel = new DisneySlidingUpPanelLayout(RuntimeEnvironment.getApplication());

        panel.setReturnToAnchorEnabled(false);
        // The value set while the feature is off is still stored, as the assertion after
        // re-enabling shows.
        panel.setAnchorPoint(0.7f);
        // 1 is reported here, not the 0.7 just set.
        assertEquals(1f, panel.getAnchorPoint(), 0f);

        panel.setReturnToAnchorEnabled(true);
        assertEquals(0.7f, panel.getAnchorPoint(), 0f);

        panel.setReturnToAnchorEnabled(false);
        assertEquals(1f, panel.getAnchorPoint(), 0f);

        panel.setReturnToAnchorEnabled(true);
        // Setting a new anchor while the feature is on takes effect at once.
        panel.setAnchorPoint(0.6f);
        assertEquals(0.6f, panel.getAnchorPoint(), 0f);
    }
}
