package com.evtetec.pelretia.profile_ui.ui.anim.listener;

import android.animation.Animator;

/**
 * Animator listener that ignores every callback; subclasses override only the ones they need.
 */
public class ProfileBaseAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
