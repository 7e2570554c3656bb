/*
 * Checks how SlidingUpDashboard reacts to its panel's state changes, which the tests drive by
 * calling onDashboardStateChanged with old and new states rather than by dragging. The listener
 * set in setUp records open and close events in the events list. JUnit makes a new instance for
 * each test, so each test starts with a fresh dashboard and an empty list. The other two tests
 * check that the scroll content in the inflated finder layout takes touches only while the panel
 * is open, and that a first-launch anchor point is undone when the dashboard closes.
 */
package com.evtetec.pelretia.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.pelretia.support.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingUpDashboardTest {

    private final List<String> events = new ArrayList<>();
    private SlidingUpDashboard dashboard;

    @Before
    public void setUp() {
        dashboard = new SlidingUpDashboard(RuntimeEnvironment.getApplication());
        dashboard.setDashboardListener(new SlidingUpDashboard.DashboardListener() {
            @Override
            public void onDashboardOpen() {
                events.add("open");
            }

            @Override
            public void onDashboardClose() {
                events.add("close");
            }
        });
    }

    @Test
    public void opensAndClosesAreReportedOncePerChange() {
        // These six changes pass through dragging, anchored, expanded, collapsed and hidden. They
        // must yield one open followed by one close, so staying open or staying closed across
        // several states reports nothing more.
        dashboard.onDashboardStateChanged(PanelState.COLLAPSED, PanelState.DRAGGING);
        dashboard.onDashboardStateChanged(PanelState.DRAGGING, PanelState.ANCHORED);
        dashboard.onDashboardStateChanged(PanelState.ANCHORED, PanelState.EXPANDED);
        dashboard.onDashboardStateChanged(PanelState.EXPANDED, PanelState.DRAGGING);
        dashboard.onDashboardStateChanged(PanelState.DRAGGING, PanelState.COLLAPSED);
        dashboard.onDashboardStateChanged(PanelState.COLLAPSED, PanelState.HIDDEN);

        assertEquals(Arrays.asList("open", "close"), events);
    }

    @Test
    public void itsContentTakesTouchesOnlyWhileItIsOpen() {
        // Inflating with a null root returns the layout's own root view, and the panel and its
        // scroll content are found in it by id.
        View home = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_finder, null);
        SlidingUpDashboard panel = home.findViewById(R.id.sliding_layout);
        View content = home.findViewById(R.id.dashboard_scroll_view);

        // Anchored counts as open, so the content must take the finger.
        panel.onDashboardStateChanged(PanelState.COLLAPSED, PanelState.ANCHORED);
        assertTrue(touched(content));
        panel.onDashboardStateChanged(PanelState.ANCHORED, PanelState.COLLAPSED);
        assertFalse(touched(content));
    }

    /** Whether the view takes a finger put on it. */
    private static boolean touched(View view) {
        // The return value of the down event is the answer. A cancel follows so the view is not
        // left in the middle of a gesture when the next touch arrives.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        return taken;
    }

    @Test
    public void firstLaunchAnchorLastsUntilTheDashboardCloses() {
        // 0.6 is the normal anchor. setFirstLaunchState is given that value and a temporary 0.3,
        // and the anchor reads 0.3 at once.
        dashboard.setAnchorPoint(0.6f);
        dashboard.setFirstLaunchState(0.6f, 0.3f);
        assertEquals(0.3f, dashboard.getAnchorPoint(), 0.0001f);

        // Closing from anchored restores the normal 0.6. Floats are compared within 0.0001.
        dashboard.onDashboardStateChanged(PanelState.ANCHORED, PanelState.COLLAPSED);
        assertEquals(0.6f, dashboard.getAnchorPoint(), 0.0001f);
    }
}
