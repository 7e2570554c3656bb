package com.evtetec.pelretia.park.anim;

import android.animation.Animator;

/**
 * Animator listener for callers that mostly care about the end; the other callbacks do nothing
 * unless overridden.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
