/*
 * Builds and starts view animations for the Fast Pass screens, reading timings and alpha, scale
 * and translation values from resources. One group sets FastPassItemAnimator durations. A second
 * returns property animators (ObjectAnimator on ALPHA or SCALE_Y) that the caller must start. A
 * third starts view animations (RotateAnimation or XML ones) on the view at once. The two empty
 * listener classes let callers override a single callback, as the fade-and-visibility helpers do.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;

/**
 * Utils class that makes easy the animation of views.
 */
public class AnimUtils {

  /**
   * Creates an item animator with the default durations.
   * @param resources The Resources object.
   */
  public static FastPassItemAnimator getDefaultFastPassItemAnimator(final Resources resources) {
    // Uses a fresh animator and configures it through the overload below.
    return getDefaultFastPassItemAnimator(resources, new FastPassItemAnimator());
  }

  /**
   * Mutates and returns the given instance. Add, remove, change and remove-move-difference share
   * the medium speed, while moves use the fast speed. The int resources widen to long.
   */
  public static FastPassItemAnimator getDefaultFastPassItemAnimator(final Resources resources, FastPassItemAnimator fastPassItemAnimator) {
    long speed = resources.getInteger(R.integer.fp_anim_speed_medium);
    fastPassItemAnimator.setAddDuration(speed);
    fastPassItemAnimator.setRemoveDuration(speed);
    fastPassItemAnimator.setChangeDuration(speed);
    long moveDuration = resources.getInteger(R.integer.fp_anim_speed_fast);
    fastPassItemAnimator.setMoveDuration(moveDuration);
    fastPassItemAnimator.setRemoveMoveDifferenceDuration(speed);
    return fastPassItemAnimator;
  }

  /**
   * Sets all five durations to zero on the given instance and returns that same instance.
   */
  public static FastPassItemAnimator resetFastPassItemAnimator(FastPassItemAnimator fastPassItemAnimator) {
    long speed = 0;
    fastPassItemAnimator.setAddDuration(speed);
    fastPassItemAnimator.setRemoveDuration(speed);
    fastPassItemAnimator.setChangeDuration(speed);
    fastPassItemAnimator.setMoveDuration(speed);
    fastPassItemAnimator.setRemoveMoveDifferenceDuration(speed);
    return fastPassItemAnimator;
  }

  /**
   * Uses the same durations as the default configuration except the change duration, which comes
   * from the none-speed resource. Always allocates a new animator.
   */
  public static FastPassItemAnimator getMediumFastPassItemAnimatorWithZeroChangeDuration(final Resources resources) {
    FastPassItemAnimator itemAnimator = new FastPassItemAnimator();
    long speed = resources.getInteger(R.integer.fp_anim_speed_medium);
    itemAnimator.setAddDuration(speed);
    itemAnimator.setRemoveDuration(speed);
    itemAnimator.setChangeDuration(resources.getInteger(R.integer.fp_anim_speed_none));
    long moveDuration = resources.getInteger(R.integer.fp_anim_speed_fast);
    itemAnimator.setMoveDuration(moveDuration);
    itemAnimator.setRemoveMoveDifferenceDuration(speed);
    return itemAnimator;
  }


  /**
   * No duration is set here, so the ValueAnimator default applies unless the caller sets one. The
   * caller also has to start it.
   */
  public static ValueAnimator fadeOutAnimator(final View view) {
    return ObjectAnimator.ofFloat(view, View.ALPHA, new float[] {
        ResourcesUtils.getFloat(view.getResources(),R.dimen.fp_alpha_opaque),
        ResourcesUtils.getFloat(view.getResources(),R.dimen.fp_alpha_transparent)});
  }

  public static ValueAnimator fadeInAnimator(final View view) {
    return ObjectAnimator.ofFloat(view, View.ALPHA, new float[] {
        ResourcesUtils.getFloat(view.getResources(),R.dimen.fp_alpha_transparent),
        ResourcesUtils.getFloat(view.getResources(),R.dimen.fp_alpha_opaque)});
  }

  /**
   * Visibility is set in onAnimationStart, so a GONE or INVISIBLE view becomes visible just as
   * alpha begins to rise. With a start delay it stays hidden until then.
   */
  public static ValueAnimator fadeInAndVisibleAnimator(final View view) {
    ValueAnimator fadeInAnimator = fadeInAnimator(view);
    fadeInAnimator.addListener(new DefaultAnimatorListener() {

      @Override
      public void onAnimationStart(final Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

    });
    return fadeInAnimator;
  }

  /**
   * onAnimationEnd also fires after cancel(), so a cancelled fade-out still leaves the view GONE.
   */
  public static ValueAnimator fadeOutAndGoneAnimator(final View view) {
    ValueAnimator fadeOutAnimator = fadeOutAnimator(view);
    fadeOutAnimator.addListener(new DefaultAnimatorListener() {

      @Override
      public void onAnimationEnd(final Animator animation) {
        view.setVisibility(View.GONE);
      }

    });
    return fadeOutAnimator;
  }

  /**
   * With a single value, ObjectAnimator animates from the view's current scaleY to that value, so
   * a view at scaleY 0.5 grows back. Only the vertical axis is touched.
   */
  public static ValueAnimator scaleToOriginalSizeAnimator(final View view) {
    return ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[] { ResourcesUtils.getFloat(view.getResources(),R.dimen.fp_original_size_scale)});
  }

  public static void rotate(final View view, final float rotateFrom, final float rotateTo, final int duration) {
    rotate(view, rotateFrom, rotateTo, duration, null);
  }

  public static void rotate(final View view, final float rotateFrom, final float rotateTo, final int duration,
                            final Animation.AnimationListener listener) {
    // Pivots of 0.5 relative to the view itself make the rotation turn around its centre.
    float xPivot = 0.5f;
    float yPivot = 0.5f;
    Animation animation = new RotateAnimation(rotateFrom, rotateTo, Animation.RELATIVE_TO_SELF, xPivot,
        Animation.RELATIVE_TO_SELF, yPivot);
    animation.setDuration(duration);
    // Keeps the final angle after the animation ends. Without it the view would snap back to its
    // unrotated drawing.
    animation.setFillAfter(true);
    animation.setAnimationListener(listener);
    animation.reset();
    // Cancels whatever animation the view was running, so the new one replaces it instead of
    // competing with it.
    view.clearAnimation();
    view.startAnimation(animation);
  }

  public static void fadeOut(final View view, final Context context) {
    animate(context, R.anim.fp_fade_out, view);
  }

  /**
   * Loads the animation resource fresh on each call, so no Animation instance is shared between
   * views.
   */
  public static void animate(final Context context, final int animId, final View view) {
    final Animation animation = AnimationUtils.loadAnimation(context, animId);
    if (animation != null) {
      animation.reset();
      view.clearAnimation();
      view.startAnimation(animation);
    }

  }

  public static void slideDown(final View view, final Context context) {
    animate(context, R.anim.slide_down, view);
  }

  public static void slideUp(final View view, final Context context, final int delay) {
    animate(context, R.anim.slide_up, view);
    // Hides the view delay milliseconds after the slide starts, independent of when the slide
    // itself finishes. The runnable runs on the view's message queue.
    view.postDelayed(new Runnable() {

      @Override
      public void run() {
        view.setVisibility(View.GONE);
      }
    }, delay);
  }

  /**
   * Fades from opaque to the medium alpha at medium speed. getFadeInEnableObjectAnimator is the
   * exact reverse, so running one after the other returns the view to opaque.
   */
  public static ObjectAnimator getFadeOutDisableObjectAnimator(final View view, final Resources res) {
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] {
        ResourcesUtils.getFloat(res,R.dimen.fp_alpha_opaque),
        ResourcesUtils.getFloat(res,R.dimen.fp_alpha_medium) });
    fadeAnimator.setDuration(res.getInteger(R.integer.fp_anim_speed_medium));
    return fadeAnimator;
  }

  public static ObjectAnimator getFadeInEnableObjectAnimator(final View view, final Resources res) {
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] {
        ResourcesUtils.getFloat(res,R.dimen.fp_alpha_medium),
        ResourcesUtils.getFloat(res,R.dimen.fp_alpha_opaque) });
    fadeAnimator.setDuration(res.getInteger(R.integer.fp_anim_speed_medium));
    return fadeAnimator;
  }

  /**
   * Only reads the origin value; the caller must apply it to the view's translation itself.
   */
  public static float resetTranslationToOrigin(final Resources res) {
    return ResourcesUtils.getFloat(res, R.dimen.fp_translation_origin);
  }

  /**
   * No-op implementation of every callback, so subclasses override just the ones they need.
   */
  public static class DefaultAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(final Animation animation) {
      // Override to implement default listener
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
      // Override to implement default listener
    }

    @Override
    public void onAnimationStart(final Animation animation) {
      // Override to implement default listener
    }

  }

  /**
   * Same no-op pattern for property animators; fadeInAndVisibleAnimator and fadeOutAndGoneAnimator
   * subclass it to react to one callback each.
   */
  public static class DefaultAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(final Animator animation) {
      // Override to implement default listener
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
      // Override to implement default listener
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
      // Override to implement default listener
    }

    @Override
    public void onAnimationStart(final Animator animation) {
      // Override to implement default listener
    }

  }

}
