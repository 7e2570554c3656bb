package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The confirm button's animations move the review and confirm sequence on only when they finish;
 * one cut short leaves the sequence where it is, and the same listener works again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLRFastPassAnimatorListenerWithEndRunnableTest {

    @Test
    public void onlyAnAnimationThatRunsToItsEndMovesTheSequenceOn() {
        final AtomicInteger steps = new AtomicInteger();
        DLRFastPassAnimatorListenerWithEndRunnable listener = new DLRFastPassAnimatorListenerWithEndRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        steps.incrementAndGet();
                    }
                });

        ValueAnimator cut = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        cut.addListener(listener);
        cut.start();
        cut.cancel();
        assertEquals(0, steps.get());

        ValueAnimator full = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        full.addListener(listener);
        full.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, steps.get());
    }
}
