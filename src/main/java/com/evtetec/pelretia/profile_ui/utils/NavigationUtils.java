/*
 * Starts second-level screens with a transition that depends on the platform. On Lollipop and
 * above it uses a shared-element scene transition built from the helper's paired views. Below that
 * it goes through the Navigator with a sliding-up animation. The activity is held weakly, so both
 * methods do nothing at all once it has been collected.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;

import java.lang.ref.WeakReference;

public class NavigationUtils {

    private Navigator navigator;
    /**
     * A weak reference keeps this helper from holding the activity in memory.
     */
    private WeakReference<AppCompatActivity> weakActivity;
    private SharedTransitionHelper transitionHelper;

    public NavigationUtils(
            final AppCompatActivity activity,
            final SharedTransitionHelper transitionHelper,
            final Navigator navigator) {
        this.weakActivity = new WeakReference<AppCompatActivity>(activity);
        this.transitionHelper = transitionHelper;
        this.navigator = navigator;
    }

    public void navigateToSecondLevelActivityWithRequestCode(final Intent intent, final Fragment fragment, final int requestCode) {
        // If the activity is already gone, the method returns without navigating and without
        // reporting anything.
        AppCompatActivity activity = weakActivity.get();
        if (activity != null) {
            if (SharedTransitionHelper.isLollipopOrAbove()) {
                Pair[] pairedViews = transitionHelper.getPairedViewsSecondLevelActivityTransition();
                // The scene transition is only built when at least one view pair exists. With no
                // pairs the options are null and the activity starts without a shared-element
                // transition.
                Bundle options = pairedViews.length > 0
                        ? ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairedViews).toBundle()
                        : null;
                // Starting through the fragment delivers the result for requestCode to that
                // fragment rather than to the activity.
                if (fragment != null) {
                    activity.startActivityFromFragment(fragment, intent, requestCode, options);
                } else {
                    activity.startActivityForResult(intent, requestCode, options);
                }
            } else {
                // On older platforms the request code and the optional fragment go to the
                // Navigator builder before navigate is called.
                IntentNavigationEntry.Builder builder = navigator.to(intent)
                        .withAnimations(new SlidingUpAnimation()).withRequestCode(requestCode);
                if (fragment != null) {
                    builder.startFromFragment(fragment);
                }
                builder.navigate();
            }
        }
    }

    public void navigateToSecondLevelActivity(final Intent intent) {
        AppCompatActivity activity = weakActivity.get();
        if (activity != null) {
            if (SharedTransitionHelper.isLollipopOrAbove()) {
                Pair[] pairedViews = transitionHelper.getPairedViewsSecondLevelActivityTransition();
                Bundle options = pairedViews.length > 0
                        ? ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairedViews).toBundle()
                        : null;
                // There is no request code here, so no result comes back from the started screen.
                activity.startActivity(intent, options);
            } else {
                navigator.to(intent)
                        .withAnimations(new SlidingUpAnimation())
                        .navigate();
            }
        }
    }
}
