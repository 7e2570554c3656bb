package com.evtetec.pelretia.dine.ui.commons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * View helpers of the dining screens: show/hide toggles, height and rotation animations, rounded
 * images and the available-time buttons.
 */
public final class DineViewUtils {

    /**
     * Alpha of a faded view: still seen, clearly inactive.
     */
    static final float FADED_ALPHA = 0.3f;

    private static final int FADE_DURATION = 300;
    private static final int ROTATE_RIGHT_DEGREES = 45;

    private DineViewUtils() {
    }

    /**
     * Loads the image at the url cropped to a circle. An empty url shows the default avatar.
     */
    public static void loadRoundedImageFromUrl(String url, Context context, ImageView imageView) {
        if (url == null || url.trim().isEmpty()) {
            loadRoundedImageFromDrawable(R.drawable.default_avatar, context, imageView);
            return;
        }
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .transform(ViewUtils.getCropCenterCircleTransform())
                .into(imageView);
    }

    public static void loadRoundedImageFromDrawable(int drawableId, Context context, ImageView imageView) {
        Picasso.get()
                .load(drawableId)
                .transform(ViewUtils.getCropCenterCircleTransform())
                .into(imageView);
    }

    /**
     * VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
     */
    public static void toggleView(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * VISIBLE becomes INVISIBLE, keeping its room in the layout; otherwise VISIBLE.
     */
    public static void toggleViewInvisible(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Fades the view to FADED_ALPHA; recoverView brings it back.
     */
    public static void fadeView(View view) {
        ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), FADED_ALPHA).setDuration(FADE_DURATION).start();
    }

    public static void recoverView(View view) {
        ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f).setDuration(FADE_DURATION).start();
    }

    /**
     * Sets the scroll flags of a direct child of an AppBarLayout, 0 to keep it pinned.
     */
    public static void setAppBarLayoutChildScrollFlag(View appBarChild, int scrollFlags) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        params.setScrollFlags(scrollFlags);
        appBarChild.setLayoutParams(params);
    }

    public static void rotate(View view, float fromDegrees, float toDegrees, int duration) {
        ObjectAnimator.ofFloat(view, View.ROTATION, fromDegrees, toDegrees).setDuration(duration).start();
    }

    /**
     * Turns the view 45 degrees to the right (a plus becomes a cross) when rotateRight, back to 0
     * otherwise.
     */
    public static void toggleRotatingRightAndLeft(View view, boolean rotateRight) {
        float target = rotateRight ? ROTATE_RIGHT_DEGREES : 0;
        ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), target).setDuration(FADE_DURATION).start();
    }

    public static void expand(View view) {
        ViewUtils.expand(view, getAnimationDurationTime(view));
    }

    public static void collapse(View view) {
        ViewUtils.collapse(view, getAnimationDurationTime(view));
    }

    /**
     * Collapses a shown view, expands a hidden one.
     */
    public static void toggleViewExpandCollapse(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            collapse(view);
        } else {
            expand(view);
        }
    }

    /**
     * Expands the view, then scrolls the scroll view so the whole expanded view is in sight.
     */
    public static void expandViewAndScroll(final View view, final ScrollView scrollView) {
        ViewUtils.expand(view, getWrapContentHeight(view), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int bottom = getBottomInside(view, scrollView);
                int hiddenBelow = bottom - (scrollView.getScrollY() + scrollView.getHeight());
                if (hiddenBelow > 0) {
                    scrollView.smoothScrollBy(0, hiddenBelow);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, getAnimationDurationTime(view));
    }

    public static void scrollToBottom(final ScrollView scrollView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Slides the view down out of its parent; the listener hears the animation.
     */
    public static void disappearDown(View view, Animator.AnimatorListener listener) {
        float distance = view.getParent() instanceof View
                ? ((View) view.getParent()).getHeight() - view.getTop() : view.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distance);
        animator.setDuration(FADE_DURATION);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * One millisecond per dp of the view's full height, so tall views open as fast as short ones.
     * For example, a view 200dp tall animates in 200 ms.
     */
    public static int getAnimationDurationTime(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        return (int) (getWrapContentHeight(view) / density);
    }

    public static int getViewHeight(View view) {
        return ViewUtils.getViewHeight(view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }

    /**
     * The age label of the friend: labels and values of R.array.friend_age_labels and
     * R.array.friend_age_values go by position, and an age past the last value gets the last label
     * (for example 30 reads as the "18 or older" label). An unknown age (below 0) gives "".
     */
    public static String getFriendAge(Friend friend, Context context) {
        String[] labels = context.getResources().getStringArray(R.array.friend_age_labels);
        int[] values = context.getResources().getIntArray(R.array.friend_age_values);
        int age = friend.getAge();
        if (age < 0 || values.length == 0) {
            return "";
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == age) {
                return labels[i];
            }
        }
        return age > values[values.length - 1] ? labels[values.length - 1] : "";
    }

    /**
     * Fills the container with one button per offer, labelled with the offer's time, replacing what
     * it held.
     */
    public static void loadAvailableTimeButtons(LinearLayout container, List<DineAvailabilityPresenter.Offer> offers,
                                                final AvailableTimeButtonOnClickListener listener) {
        container.removeAllViews();
        for (final DineAvailabilityPresenter.Offer offer : offers) {
            Button button = new Button(container.getContext());
            button.setText(offer.getTimeToShow());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvailableTimeClick(offer);
                }
            });
            container.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(View.VISIBLE);
    }

    private static int getWrapContentHeight(View view) {
        int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * The bottom of the view in the scroll view's content coordinates.
     */
    private static int getBottomInside(View view, ScrollView scrollView) {
        int bottom = view.getBottom();
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        while (parent != null && parent != scrollView) {
            bottom += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return bottom;
    }
}
