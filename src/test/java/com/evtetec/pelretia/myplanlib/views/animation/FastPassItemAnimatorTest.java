/*
 * Checks FastPassItemAnimator's one-shot finish listeners. A listener added before a run hears
 * once when that run's animations end, or immediately if the run has nothing to animate. It does
 * not hear again on later runs.
 */
package com.evtetec.pelretia.myplanlib.views.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassItemAnimatorTest {

    @Test
    public void aListenerHearsOnceWhenTheNextAnimationsAreOver() {
        FastPassItemAnimator animator = new FastPassItemAnimator();
        AtomicInteger finished = new AtomicInteger();
        animator.addAnimationListener(finished::incrementAndGet);

        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
        };
        // Queues one removal, so the run below has a pending animation and cannot finish at once.
        animator.animateRemove(holder);
        animator.runPendingAnimations();
        // No call yet: the removal has not ended.
        assertEquals(0, finished.get());

        // Ending all animations counts as the run being over.
        animator.endAnimations();
        assertEquals(1, finished.get());

        // Dropped after it was told: later runs do not reach it.
        animator.runPendingAnimations();
        assertEquals(1, finished.get());
    }

    @Test
    public void aListenerHearsAtOnceWhenTheRunAnimatesNothing() {
        FastPassItemAnimator animator = new FastPassItemAnimator();
        AtomicInteger finished = new AtomicInteger();
        animator.addAnimationListener(finished::incrementAndGet);
        // Nothing is queued, so the run is over as soon as it starts.
        animator.runPendingAnimations();
        assertEquals(1, finished.get());
    }
}
