/*
 * Helper that spins a view about its own centre using a RotateAnimation and keeps the end angle
 * after the animation finishes.
 */
package com.evtetec.pelretia.support.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimUtils {
    public static void rotate(View view, float fromDegrees, float toDegrees, int duration) {
        rotate(view, fromDegrees, toDegrees, duration, null);
    }

    public static void rotate(View view, float fromDegrees, float toDegrees, int duration, Animation.AnimationListener listener) {
        // A pivot of 0.5 relative to self is the view's centre; for example, 0 to 180 over 300 ms
        // flips the view upside down.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(listener);
        rotateAnimation.reset();
        // Clearing first cancels any running animation on the view before the new one starts.
        view.clearAnimation();
        view.startAnimation(rotateAnimation);
    }
}
