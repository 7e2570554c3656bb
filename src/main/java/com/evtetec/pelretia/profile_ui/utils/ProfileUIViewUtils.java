package com.evtetec.pelretia.profile_ui.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;

/**
 * This class is a toolbox of common utilities and behaviors that can be applied to Views.
 */
public class ProfileUIViewUtils {

	/**
	 * Sets text appearance in a text view (or any view that inherits from TextView)
	 *
	 * @param view
	 * @param textAppearance
	 */
	public static void setTextAppearance(View view, int textAppearance) {
		// instanceof is false for null, so a null view fails here with IllegalArgumentException
		// just as a non-TextView does.
		Preconditions.checkArgument(view instanceof TextView, "The given View must be or inherit from TextView");
		// Only the (Context, int) overload exists below API 23; the single-argument form was added
		// in API 23.
		if (Build.VERSION.SDK_INT < 23) {
			((TextView) view).setTextAppearance(view.getContext(), textAppearance);
		} else {
			((TextView) view).setTextAppearance(textAppearance);
		}
	}

	/**
	 * Sets the text in a TextView (or any view that inherits from TextView) and sets its visibility to {@link
	 * View#GONE} if the text is null/empty or {@link View#VISIBLE} otherwise.
	 *
	 * @param view the view to set the text at
	 * @param text the text to set
	 */
	public static void setText(TextView view, String text) {
		// Null and "" both hide the view, and the text is still set, so a hidden view never keeps
		// stale text.
		final int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
		view.setText(text);
		view.setVisibility(visibility);
	}

	/**
	 * Set the TextView's color in a backwards compatible manner.
	 *
	 * @param textView
	 * @param resId
	 */
	public static void setTextColor(TextView textView, int resId) {
		if (Build.VERSION.SDK_INT >= 21) {
			textView.setTextColor(ContextCompat.getColor(textView.getContext(), resId));
		} else {
			textView.setTextColor(textView.getResources().getColor(resId));
		}
	}

	/**
	 * Set the ImageView's drawableRes in a backwards compatible manner.
	 *
	 * @param imageView
	 * @param resId
	 */
	public static void setImageDrawable(ImageView imageView, int resId) {
		Resources res = imageView.getContext().getResources();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Drawables resolve theme attributes against the view's own context theme, not the
			// application theme.
			imageView.setImageDrawable(res.getDrawable(resId, imageView.getContext().getTheme
					()));
		} else {
			imageView.setImageDrawable(res.getDrawable(resId));
		}
	}

	/**
	 * Sets the SoftInputState to "state_hidden".
	 *
	 * @param window
	 */
	public static void setSoftInputStateHidden(Window window) {
		// A null window is ignored.
		if (window != null) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	/**
	 * Forces the keyboard to show.
	 */
	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager)
				view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles the input state rather than setting it, so the result depends on whether
		// the keyboard is already up.
		imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}

	public static ObjectAnimator getFadeOutAnimation(View view, int duration) {
		// The animation always starts at alpha 1, whatever the view's current alpha is.
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		fadeOut.setDuration(duration);
		return fadeOut;
	}

	public static ObjectAnimator getFadeInAnimation(View view, int duration) {
		// The view jumps to fully transparent when this starts, whatever its current alpha.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		fadeIn.setDuration(duration);
		return fadeIn;
	}

}
