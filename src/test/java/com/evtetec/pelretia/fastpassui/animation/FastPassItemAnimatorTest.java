/*
 * Drives FastPassItemAnimator on views inside a real activity, moving the main looper forward by
 * hand. setUp gives removals 300 ms, moves and adds 100 ms each, and a 50 ms remove-move
 * difference. The tests cover four behaviours: animationsFinished listeners are told once and then
 * dropped, moves wait for the difference and end before the removals, endAnimations settles views
 * and tells listeners, and a listener added while idle is told on the next run. finishedCalls
 * counts those callbacks, and since JUnit builds a new instance for each test it starts at 0 every
 * time.
 */
package com.evtetec.pelretia.fastpassui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassItemAnimatorTest {

    @After
    public void closeScreens() {
        // Closes the activity each setUp built, so no test leaves a screen open for the next one.
        JobRun.closeScreens();
    }

    private FastPassItemAnimator animator;
    private FrameLayout parent;
    private int finishedCalls;

    /**
     * A holder whose view is on screen, as in a list.
     */
    private RecyclerView.ViewHolder holder() {
        FrameLayout itemView = new FrameLayout(parent.getContext());
        // Each item view is added under parent, which is the activity's content view, so the
        // animated views are attached.
        parent.addView(itemView);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    private static void advance(long millis) {
        // Runs the main-looper tasks that fall due within the given time and moves the clock
        // forward by it.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        animator = new FastPassItemAnimator();
        animator.setRemoveDuration(300);
        animator.setMoveDuration(100);
        animator.setAddDuration(100);
        animator.setRemoveMoveDifferenceDuration(50);
    }

    private final FastPassItemAnimator.AnimationListener countingListener = new FastPassItemAnimator.AnimationListener() {
        @Override
        public void animationsFinished() {
            finishedCalls++;
        }
    };

    @Test
    public void listenersAreToldOnceWhenTheRunningAnimationsEnd() {
        RecyclerView.ViewHolder removed = holder();
        animator.animateRemove(removed);
        // The listener is added after the removal is queued but before runPendingAnimations starts
        // it.
        animator.addAnimationListener(countingListener);
        animator.runPendingAnimations();

        assertTrue(animator.isRunning());
        assertEquals(0, finishedCalls);

        // 400 ms passes the 300 ms removal.
        advance(400);
        assertFalse(animator.isRunning());
        assertEquals(1, finishedCalls);
        // The removed view's alpha is back at 1 after the removal ends.
        assertEquals(1f, removed.itemView.getAlpha(), 0f);

        // A listener is dropped once told.
        RecyclerView.ViewHolder added = holder();
        animator.animateAdd(added);
        animator.runPendingAnimations();
        advance(200);
        // The 100 ms add ends inside the 200 ms, yet the count stays 1, because the listener was
        // dropped after the first callback.
        assertEquals(1, finishedCalls);
    }

    @Test
    public void movesStartTheRemoveMoveDifferenceAfterTheRemovals() {
        final long[] moveStarted = new long[1];
        final long[] moveFinished = new long[1];
        final long[] removeFinished = new long[1];
        // This subclass records the uptime at which the move starts and finishes and at which the
        // removal finishes.
        animator = new FastPassItemAnimator() {
            @Override
            public void onMoveStarting(RecyclerView.ViewHolder item) {
                moveStarted[0] = SystemClock.uptimeMillis();
            }

            @Override
            public void onMoveFinished(RecyclerView.ViewHolder item) {
                moveFinished[0] = SystemClock.uptimeMillis();
            }

            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder item) {
                removeFinished[0] = SystemClock.uptimeMillis();
            }
        };
        animator.setRemoveDuration(300);
        animator.setMoveDuration(100);
        animator.setRemoveMoveDifferenceDuration(50);
        RecyclerView.ViewHolder moved = holder();
        animator.animateRemove(holder());
        // The arguments are fromX, fromY, toX, toY. The view is moved back to fromY at once, as
        // the next assert shows, and then animated to 0.
        animator.animateMove(moved, 0, 100, 0, 0);
        assertEquals(100f, moved.itemView.getTranslationY(), 0f);
        long start = SystemClock.uptimeMillis();
        animator.runPendingAnimations();
        advance(1000);

        // The move is expected to start at least 50 ms after the run.
        assertTrue("moves wait for the difference", moveStarted[0] - start >= 50);
        // Trace: the move starts at 50 ms and ends near 150 ms, while the removal runs to 300 ms.
        assertTrue("the move ends while the removal still runs", moveFinished[0] < removeFinished[0]);
        assertEquals(0f, moved.itemView.getTranslationY(), 0f);
    }

    @Test
    public void endingAllAnimationsPutsViewsInPlaceAndTellsListeners() {
        RecyclerView.ViewHolder added = holder();
        RecyclerView.ViewHolder moved = holder();
        animator.animateAdd(added);
        // With fromX 0 and toX 40, the view starts 40 px left of its final place, at translation
        // -40.
        animator.animateMove(moved, 0, 0, 40, 0);
        animator.addAnimationListener(countingListener);

        // endAnimations is called with the add and the move still pending and never run.
        animator.endAnimations();

        assertFalse(animator.isRunning());
        assertEquals(1, finishedCalls);
        assertEquals(1f, added.itemView.getAlpha(), 0f);
        assertEquals(0f, moved.itemView.getTranslationX(), 0f);
    }

    @Test
    public void aListenerAddedWithNothingToAnimateIsToldOnTheNextRun() {
        animator.addAnimationListener(countingListener);
        assertEquals(0, finishedCalls);

        animator.runPendingAnimations();
        // With nothing queued, runPendingAnimations tells the listener at once, without advancing
        // the looper.
        assertEquals(1, finishedCalls);
    }
}
