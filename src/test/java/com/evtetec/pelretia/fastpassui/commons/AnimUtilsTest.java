/*
 * Checks the alpha values that the AnimUtils fade animators apply to a view, by jumping each
 * animator to its start or end fraction and reading the view's alpha. The plain fade-out runs from
 * 1 to 0. The disable fade ends at the dimmed 0.5, and the enable fade runs from that 0.5 back to
 * 1.
 */
package com.evtetec.pelretia.fastpassui.commons;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimUtilsTest {

    /**
     * setCurrentFraction applies the animated value straight away without starting the animator,
     * so the view's alpha can be read synchronously.
     */
    private static float alphaAt(ValueAnimator animator, View view, float fraction) {
        animator.setCurrentFraction(fraction);
        return view.getAlpha();
    }

    @Test
    public void fadesRunBetweenTheOpaqueTransparentAndDimmedAlphas() {
        View view = new View(RuntimeEnvironment.getApplication());

        ValueAnimator fadeOut = AnimUtils.fadeOutAnimator(view);
        assertEquals(1f, alphaAt(fadeOut, view, 0f), 0f);
        assertEquals(0f, alphaAt(fadeOut, view, 1f), 0f);

        ValueAnimator disable = AnimUtils.getFadeOutDisableObjectAnimator(view, view.getResources());
        // The disable fade stops at 0.5 instead of 0, leaving the view dimmed but visible.
        assertEquals(0.5f, alphaAt(disable, view, 1f), 0f);
        ValueAnimator enable = AnimUtils.getFadeInEnableObjectAnimator(view, view.getResources());
        assertEquals(0.5f, alphaAt(enable, view, 0f), 0f);
        assertEquals(1f, alphaAt(enable, view, 1f), 0f);
    }
}
