/*
 * Checks that a SwipeToDismissActivity set up for third-level navigation returns to its parent
 * screen when its sliding panel collapses. On collapse it starts FinderActivity with
 * FLAG_ACTIVITY_CLEAR_TOP alone and finishes itself. BackendStandIn is started before each test
 * and stopped after screens are closed.
 */
package com.evtetec.pelretia.support.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.park.activities.FinderActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SwipeToDismissActivityTest {

    /**
     * A subclass is needed only so the parent can be named inside onCreate.
     */
    public static class ThirdLevelActivity extends SwipeToDismissActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Called before super.onCreate so the parent class is already set when the base
            // onCreate runs.
            supportThirdLevelNavigation(FinderActivity.class);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void collapsingAThirdLevelScreenReturnsToItsParent() {
        ThirdLevelActivity activity = Robolectric.buildActivity(ThirdLevelActivity.class).setup().get();

        // The panel callback is invoked directly, with EXPANDED as the previous state and
        // COLLAPSED as the new one.
        activity.onPanelStateChanged(activity.slidingUpPanelLayout, PanelState.EXPANDED, PanelState.COLLAPSED);

        Intent parent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinderActivity.class.getName(), parent.getComponent().getClassName());
        // Comparing getFlags with assertEquals means no flag other than FLAG_ACTIVITY_CLEAR_TOP
        // may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, parent.getFlags());
        assertTrue(activity.isFinishing());
    }
}
