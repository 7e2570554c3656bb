package com.evtetec.shdr.support_lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evtetec.shdr.support_lib.R;
import com.squareup.picasso.Transformation;

/**
 * Util class for different views: height animations, measuring and a circle crop for Picasso.
 */
public class ViewUtils {

    /**
     * Platform long animation time plus the app's end delay.
     */
    public static int getSlideUpAnimationEndTimeWithDelay(Context context) {
        return context.getResources().getInteger(android.R.integer.config_longAnimTime)
                + context.getResources().getInteger(R.integer.slide_up_animation_time_end_delay);
    }

    public static Transformation getCropCenterCircleTransform() {
        return new CircleTransform();
    }

    /**
     * Expands to the height the view measures at with wrap_content.
     */
    public static void expand(View v) {
        expand(v, measureWrapContentHeight(v), null);
    }

    public static void expand(View v, int duration) {
        expand(v, measureWrapContentHeight(v), null, duration);
    }

    public static void expand(View v, int targetHeight, Animation.AnimationListener animationListener) {
        expand(v, targetHeight, animationListener, v.getResources().getInteger(R.integer.fp_anim_speed_medium));
    }

    /**
     * Shows the view and grows it from 1px to targetHeight; the last frame sets wrap_content so the
     * view follows later content changes.
     */
    public static void expand(final View v, final int targetHeight, Animation.AnimationListener animationListener,
                              int duration) {
        v.setVisibility(View.VISIBLE);
        v.getLayoutParams().height = 1;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1f
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        v.startAnimation(animation);
    }

    /**
     * Collapses from the last measured height.
     */
    public static void collapse(View v) {
        collapse(v, v.getMeasuredHeight(), null);
    }

    public static void collapse(View v, int duration) {
        collapse(v, v.getMeasuredHeight(), null, duration);
    }

    public static void collapse(View v, Animation.AnimationListener animationListener) {
        collapse(v, v.getMeasuredHeight(), animationListener);
    }

    public static void collapse(View v, int initialHeight, Animation.AnimationListener animationListener) {
        collapse(v, initialHeight, animationListener, v.getResources().getInteger(R.integer.fp_anim_speed_medium));
    }

    /**
     * Shrinks the view to 0 and hides it; the last frame restores initialHeight so a later expand
     * starts from the original size.
     */
    public static void collapse(final View v, final int initialHeight, Animation.AnimationListener animationListener,
                                int duration) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
                if (interpolatedTime == 1f) {
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = initialHeight;
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        v.startAnimation(animation);
    }

    /**
     * The measured height, measuring the view unconstrained first when it has none yet.
     */
    public static int getViewHeight(View container) {
        if (container.getMeasuredHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            container.measure(unspecified, unspecified);
        }
        return container.getMeasuredHeight();
    }

    private static int measureWrapContentHeight(View v) {
        int width = v.getParent() instanceof View ? ((View) v.getParent()).getWidth() : 0;
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    /**
     * Crops the centred square of the shorter side and draws it as a circle.
     */
    private static class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap result = Bitmap.createBitmap(size, size, config);

            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);

            // Picasso requires the source to be recycled when another bitmap is returned.
            if (squared != source) {
                squared.recycle();
            }
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
