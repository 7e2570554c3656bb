/*
 * Drives SegmentedProgressBar with a DrawingTimer tied to a hand-made LifecycleOwner, moving time
 * by advancing the main looper's clock. The bar has three segments, and a listener records the
 * index of each segment that completes. The tests check that a segment fills over its duration,
 * that paused time does not count, that the completed count is clamped to the range, and that a
 * destroyed owner stops the timer for good.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SegmentedProgressBarTest {

    private LifecycleRegistry lifecycle;
    private DrawingTimer timer;
    private SegmentedProgressBar bar;
    private final List<Integer> completed = new ArrayList<>();

    @Before
    public void setUp() {
        // getLifecycle returns the field at call time, so it sees the registry created on the next
        // line.
        LifecycleOwner owner = new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        lifecycle = new LifecycleRegistry(owner);
        // RESUMED lets the timer run from the start; destroyedOwnerStopsTheTimer moves this
        // registry to DESTROYED.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        timer = new DrawingTimer(owner);
        bar = new SegmentedProgressBar(RuntimeEnvironment.getApplication());
        bar.setDrawingTimer(timer);
        bar.setSegmentTotalCount(3);
        // Each completed segment's index is appended to completed.
        bar.setCompletedSegmentListener(completed::add);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that span.
     */
    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void currentSegmentFillsOverItsTimeThenReportsItsIndex() {
        // Segment 1 runs for 3000 ms: after 1500 ms it is half full. After 3100 ms in total it has
        // completed once, reported index 1, and stays at 1.
        bar.setCompletedSegments(1, 3000);
        advance(1500);
        assertEquals(0.5f, bar.getCurrentSegmentProgress(), 0.02f);
        assertTrue(completed.isEmpty());

        advance(1600);
        assertEquals(List.of(1), completed);
        assertEquals(1f, bar.getCurrentSegmentProgress(), 0f);
    }

    @Test
    public void pausedTimeDoesNotCount() {
        // 400 ms run, then 5000 ms paused that do not count, then 700 ms more. That makes 1100 ms
        // of running time past the 1000 ms duration, so only then is index 0 reported.
        bar.setCompletedSegments(0, 1000);
        advance(400);
        bar.pause();
        advance(5000);
        assertTrue(completed.isEmpty());

        bar.resume();
        advance(700);
        assertEquals(List.of(0), completed);
    }

    @Test
    public void completedSegmentsAreKeptWithinTheCount() {
        // 7 is clamped down to the segment count 3, and -2 is clamped up to 0.
        bar.setCompletedSegments(7, 1000);
        assertEquals(3, bar.getCompletedSegments());
        bar.setCompletedSegments(-2, 1000);
        assertEquals(0, bar.getCompletedSegments());
    }

    @Test
    public void destroyedOwnerStopsTheTimer() {
        bar.setCompletedSegments(0, 1000);
        // The owner is destroyed before any time passes. The timer stops without completing the
        // segment, and a later resume does not start it again.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        advance(2000);

        assertFalse(timer.isRunning());
        assertTrue(completed.isEmpty());
        bar.resume();
        assertFalse(timer.isRunning());
    }
}
