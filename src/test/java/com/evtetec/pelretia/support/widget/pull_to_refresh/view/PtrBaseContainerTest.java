/*
 * Drives PtrBaseContainer through touch pulls, autoRefresh and refreshComplete, and checks when
 * its handler's onRefreshBegin runs and which UI events are sent. setUp builds the container in
 * code with a content view and a 50 px header. It counts refresh starts in refreshes, records each
 * UI callback in events and lays the container out at 400 by 800 px. The pull helper sends one
 * full gesture straight down from the top. The last test attaches the container to an activity and
 * runs the main looper, so the header's scroll back to the start can finish between pulls.
 */
package com.evtetec.pelretia.support.widget.pull_to_refresh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrBaseContainerTest {

    private final List<String> events = new ArrayList<>();
    private PtrBaseContainer container;
    private int refreshes;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        container = new PtrBaseContainer(context);
        container.addView(new FrameLayout(context), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // onFinishInflate is called by hand because the container is built in code, so no layout
        // inflater calls it.
        container.onFinishInflate();
        View header = new FrameLayout(context);
        // The header is 50 px high, and the pull distances below are measured against it.
        header.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        container.setHeaderView(header);
        // A refresh may start only when checkContentCanBePulledDown agrees for the content view.
        container.setPtrHandler(new PtrDefaultHandlerImpl() {
            @Override
            public void onRefreshBegin(PtrBaseContainer frame) {
                refreshes++;
            }

            @Override
            public boolean checkCanDoRefresh(PtrBaseContainer frame, View content, View header) {
                return checkContentCanBePulledDown(frame, content, header);
            }
        });
        PtrUIHandler recorder = new PtrUIHandler() {
            @Override
            public void onUIReset(PtrBaseContainer frame) {
                events.add("reset");
            }

            @Override
            public void onUIRefreshPrepare(PtrBaseContainer frame) {
                events.add("prepare");
            }

            @Override
            public void onUIRefreshBegin(PtrBaseContainer frame) {
                events.add("begin");
            }

            @Override
            public void onUIRefreshComplete(PtrBaseContainer frame) {
                events.add("complete");
            }

            @Override
            public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        };
        container.addPtrUIHandler(recorder);
        // The same handler is added twice. The expected events hold each callback once, so a
        // repeated add must not lead to repeated calls.
        container.addPtrUIHandler(recorder);
        // Lays the container out at exactly 400 by 800 px so that its children have sizes before
        // any touch.
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 800);
    }

    /**
     * Makes one pull: a down at y=0, moves to half and then all of distance, and an up there, 10
     * ms apart at x=100. All of them go through dispatchTouchEvent, as a real gesture would.
     */
    private void pull(float distance) {
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, distance / 2, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, distance, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, distance, 0));
    }

    @Test
    public void aPullStartsARefreshOnlyWhilePullToRefreshIsEnabled() {
        // With pull to refresh off, a 400 px pull must not start a refresh.
        container.setEnablePtr(false);
        pull(400);
        assertEquals(0, refreshes);
        assertFalse(container.isRefreshing());

        container.setEnablePtr(true);
        pull(400);
        assertEquals(1, refreshes);
        assertTrue(container.isRefreshing());
        // Only prepare and begin are expected, with no complete or reset yet, because the refresh
        // is still running.
        assertEquals("each handler is told once", "[prepare, begin]", events.toString());
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        // A 60 px pull stays short of the refresh line that a 400 px pull passes, so nothing
        // starts.
        pull(60);
        assertEquals(0, refreshes);
        assertFalse(container.isRefreshing());
    }

    @Test
    public void autoRefreshRunsOnceUntilCompleteThenResets() {
        container.autoRefresh();
        // This second call comes while the first refresh still runs and must not start another.
        container.autoRefresh();
        assertEquals(1, refreshes);
        assertTrue(container.isRefreshing());

        container.refreshComplete();
        // A second refreshComplete adds no second complete or reset to events.
        container.refreshComplete();
        assertFalse(container.isRefreshing());
        assertEquals(PtrBaseContainer.PTR_STATUS_INIT, container.getStatus());
        assertEquals("[prepare, begin, complete, reset]", events.toString());

        // After the reset, a new autoRefresh starts a refresh again.
        container.autoRefresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void theHeaderGoesBackUpAfterARefreshSoTheNextPullRefreshesAgain() {
        // Setting the container as the activity's content attaches it to a window, so work it
        // posts to itself runs on the main looper.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(container);
        pull(400);
        // Each scroll's first frame comes after its duration, so it is also its last.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Running the looper after moving the clock lets the scroll begun by the pull finish. The
        // same is done after refreshComplete, so the header scrolls back.
        shadowOf(Looper.getMainLooper()).idle();
        container.refreshComplete();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idle();

        pull(400);
        // The second pull starts a second refresh only if the header went back to the start after
        // the first refresh.
        assertEquals(2, refreshes);
    }
}
