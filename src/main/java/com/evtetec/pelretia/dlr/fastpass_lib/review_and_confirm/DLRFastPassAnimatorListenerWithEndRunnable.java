package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the given step when an animation it listens to ends normally. A cancelled animation does
 * not run it, so a button animation cut short does not move the review and confirm sequence on.
 * One listener can be attached to one animator after another; each run starts uncancelled.
 */
class DLRFastPassAnimatorListenerWithEndRunnable extends AnimatorListenerAdapter {

    private final Runnable endRunnable;

    private boolean cancelled;

    DLRFastPassAnimatorListenerWithEndRunnable(Runnable endRunnable) {
        this.endRunnable = endRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            endRunnable.run();
        }
    }
}
