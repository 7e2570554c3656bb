package com.evtetec.pelretia.profile_ui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.core.util.Pair;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Helper for showing shared elements / transition between activities with:
 * 1) {@link SharedTransitionHelper#initSecondLevelActivityTransition} at the second level activity
 * 2) Use shared views with {@link SharedTransitionHelper#getPairedViewsSecondLevelActivityTransition}
 *
 */
public class SharedTransitionHelper {
    private Activity activity;

    public SharedTransitionHelper(Activity activity){
        this(activity, 0);
    }

    /**
     * requestFeature must run before the activity adds content, so this must be constructed before
     * setContentView. The default colour 0 is fully transparent ARGB.
     */
    public SharedTransitionHelper(Activity activity, int transparentColor) {
        this.activity = activity;
        if (isLollipopOrAbove()) {
            this.activity.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            this.activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

            // This background stays until the enter transition ends, when the listener below makes
            // it transparent.
            this.activity.getWindow().getDecorView().setBackgroundColor(transparentColor);
        }
    }

    public static boolean isLollipopOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Used when calling to a new activity which it needs shared elements and animations
     */
    public void initSecondLevelActivityTransition(DefaultTransitionListener transitionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // set a transition
            Transition transition = new Slide(Gravity.BOTTOM);
            // Registered before the caller's listener, so the background reset is always attached
            // even when none is passed.
            transition.addListener(getListenerToSetTransparentBackground());
            if (transitionListener != null) {
                transition.addListener(transitionListener);
            }
            transition.setDuration(500);
            // The bars are kept out of the slide so they do not move with the content; they are
            // shared through the pairs below instead.
            excludeStatusAndNavigationBar(transition);
            activity.getWindow().setEnterTransition(transition);
        }
    }

    public void initSecondLevelActivityTransition() {
        initSecondLevelActivityTransition(null);
    }

    /**
     * Call when calling to a new activity which it needs shared elements and animations
     *
     * @return an array of shared elements
     */
    public Pair[] getPairedViewsSecondLevelActivityTransition() {
        // Either view can be null, for example on devices without a navigation bar; absent views
        // are skipped, and the result may be an empty array.
        View statusBarView = activity.findViewById(android.R.id.statusBarBackground);
        View navigationBarView = activity.findViewById(android.R.id.navigationBarBackground);

        List<Pair<View, String>> sharedPairs = Lists.newArrayList();
        if (statusBarView != null) {
            // These names equal Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME and
            // Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME, which the framework uses to match
            // the bar backgrounds.
            sharedPairs.add(Pair.create( statusBarView, "android:status:background"));
        }
        if (navigationBarView != null) {
            sharedPairs.add(Pair.create( navigationBarView, "android:navigation:background"));
        }

        return sharedPairs.toArray(new Pair[sharedPairs.size()]);
    }

    private DefaultTransitionListener getListenerToSetTransparentBackground() {
        return new DefaultTransitionListener() {
            @Override public void onTransitionEnd(Transition transition) {
                // Runs only at the end of the transition; a cancelled transition leaves the
                // earlier background.
                activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            }
        };
    }


    /**
     * Excludes the statusBar and navigationBar from the transition.
     * @param transition Transition
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void excludeStatusAndNavigationBar(Transition transition){
        transition.excludeTarget(android.R.id.statusBarBackground, true);
        transition.excludeTarget(android.R.id.navigationBarBackground, true);
    }

    /**
     * Default implementation of Transition Listener in order to be able to override only callbacks that will be implemented
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class DefaultTransitionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
            // default implementation do nothing
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // default implementation do nothing
        }

        @Override
        public void onTransitionCancel(Transition transition) {
            // default implementation do nothing
        }

        @Override
        public void onTransitionPause(Transition transition) {
            // default implementation do nothing
        }

        @Override
        public void onTransitionResume(Transition transition) {
            // default implementation do nothing
        }
    }

}
