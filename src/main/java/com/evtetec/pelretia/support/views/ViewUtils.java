/*
 * Animates a view's height open and shut and supplies a Picasso circle-crop transformation. Each
 * expand and collapse overload fills in any missing height, listener or duration, then reaches the
 * four-argument form. That form builds an Animation that rewrites the view's layout-params height
 * on every frame and requests a layout. Expand first measures the view's natural height against
 * its parent's inner width. Collapse shrinks the view from its current measured height down to
 * nothing.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evtetec.pelretia.support.R;
import com.squareup.picasso.Transformation;

/**
 * Util class for different views.
 */
public class ViewUtils {
	/**
	 * Helper method for giving delays/time for animation.
	 *
	 * @param context
	 * @return for the delay.
	 */
	public static int getSlideUpAnimationEndTimeWithDelay(Context context) {
		// Sum of the platform's long animation time and an app delay resource, both read as
		// milliseconds.
		return context.getResources().getInteger(android.R.integer.config_longAnimTime)
				+ context.getResources().getInteger(R.integer.slide_up_animation_time_end_delay);
	}

	/**
	 * Returns a fresh CircleTransform on each call; Picasso keys its cache on the transform's
	 * key().
	 */
	public static com.squareup.picasso.Transformation getCropCenterCircleTransform() {
		return new CircleTransform();
	}

	/**
	 * Measures the natural height first, then uses the default duration and no listener.
	 */
	public static void expand(View v) {
		int targetHeight = measureTargetHeight(v);

		expand(v, targetHeight, null);
	}

	public static void expand(View v, int duration) {
		int targetHeight = measureTargetHeight(v);

		expand(v, targetHeight, null, duration);
	}

	public static void expand(final View v, final int targetHeight, final Animation.AnimationListener animationListener) {
		expand(v, targetHeight, animationListener, v.getResources().getInteger(R.integer.fp_anim_speed_medium));
	}

	/**
	 * The view is made visible and given the collapsed-value height before the animation starts,
	 * so it does not show at its old height before the first frame.
	 */
	public static void expand(final View v, final int targetHeight, final Animation.AnimationListener animationListener, int duration) {
		v.setVisibility(View.VISIBLE);
			v.getLayoutParams().height = v.getResources().getInteger(R.integer.fp_fix_collapse_value);

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
				// Height grows in step with progress; with targetHeight 200 at interpolatedTime
				// 0.5 it is 100. When progress equals the completed-time resource, WRAP_CONTENT
				// replaces the fixed height, so the view can resize later as its content changes.
				v.getLayoutParams().height = interpolatedTime == v.getResources().getInteger(R.integer.fp_interpolator_completed_time) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				// Returning true tells the framework the animation changes the view's bounds, so
				// layout follows each frame.
				return true;
			}
		};

		a.setDuration(duration);
		a.setAnimationListener(animationListener);
		// Requests a layout so the height set above takes effect before the animation runs.
		v.requestLayout();
		v.startAnimation(a);
	}

	public static void collapse(View v) {
		// Takes the last measured height; a view that was never measured gives 0, and nothing
		// visible then animates.
		int initialHeight = v.getMeasuredHeight();
		collapse(v, initialHeight, null);
	}

	public static void collapse(View v, int duration) {
		int initialHeight = v.getMeasuredHeight();
		collapse(v, initialHeight, null, duration);
	}

	public static void collapse(final View v, final Animation.AnimationListener animationListener) {
		final int initialHeight = v.getMeasuredHeight();
		collapse(v, initialHeight, animationListener);
	}

	public static void collapse(final View v, final int initialHeight, final Animation.AnimationListener animationListener) {
		collapse(v, initialHeight, animationListener, v.getResources().getInteger(R.integer.fp_anim_speed_medium));
	}

	public static void collapse(final View v, final int initialHeight, final Animation.AnimationListener animationListener, int duration) {
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
				// At completion the view is hidden and its height restored to initialHeight, so
				// its layout params are not left at zero.
				if(interpolatedTime == v.getResources().getInteger(R.integer.fp_interpolator_completed_time)) {
					v.setVisibility(View.GONE);
					v.getLayoutParams().height = initialHeight;
				} else {
					// Shrinks linearly; with initialHeight 300 at interpolatedTime 0.25 this is
					// 300 - 75 = 225.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(duration);
		a.setAnimationListener(animationListener);
		v.requestLayout();
		v.startAnimation(a);
	}

	private static int measureTargetHeight(View v) {
		// Width stays unspecified unless the parent is a View.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (v.getParent() instanceof View) {
			View parent = (View) v.getParent();
			// Uses the parent's width minus its padding as an exact width, so wrapping content
			// measures its true height; the max keeps a parent that is not laid out, or is
			// over-padded, at 0.
			int width = Math.max(0, parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight());
			widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		}
		// An unspecified height spec lets the view report the full height it wants.
		v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return v.getMeasuredHeight();
	}

	public static int getViewHeight(View container) {
		// Measures only when no height is recorded yet, with both dimensions unspecified.
		if (container.getMeasuredHeight() == 0) {
			int zero = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), zero);
		}

		return container.getMeasuredHeight();
	}

	private static class CircleTransform implements Transformation {

		@Override
		public Bitmap transform(Bitmap source) {
			// Crops the centred square; a 400x300 source gives size 300, x 50, y 0.
			int size = Math.min(source.getWidth(), source.getHeight());

			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
			// createBitmap can hand back the source itself, and only a distinct source is recycled
			// here.
			if (squaredBitmap != source) {
				source.recycle();
			}

			Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
			paint.setShader(shader);
			paint.setAntiAlias(true);

			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);

			// The square copy has been drawn into the new bitmap and is released here.
			squaredBitmap.recycle();
			return bitmap;
		}

		@Override
		public String key() {
			return "circle";
		}
	}
}
