/*
 * Decides at construction how the splash screen ends and runs that decision on execute. If the
 * tutorial should be shown, the first-launch strategy finishes the splash at once. Otherwise the
 * normal strategy hides the static splash image and runs SplashAnimMediator. Both report
 * completion through onEnd, which reaches the activity through a weak reference.
 */
package com.evtetec.pelretia.park.splash;

import android.view.View;

import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;
import com.evtetec.pelretia.park.dashboard.DashboardIntroAnimMediator;

import java.lang.ref.WeakReference;

public class SplashHelper {
    private final SplashStrategy splashStrategy;

    public SplashHelper(SplashActivity splashActivity, AppConfiguration appConfig, SplashAnimationHelper splashAnimationHelper) {
        // Decided once, so a later change in tutorial state does not switch this instance's
        // strategy.
        boolean shouldShowTutorial = TutorialSecondLevelActivity.shouldShowTutorial(splashActivity, appConfig);
        this.splashStrategy = shouldShowTutorial ? new FirstLaunch(splashActivity)
                : new NormalLaunch(splashActivity, splashAnimationHelper);
    }

    public void execute(final View splashImageView) {
        this.splashStrategy.execute(splashImageView);
    }

    @FunctionalInterface
    private interface SplashStrategy {
        void execute(final View splashImageView);

        /**
         * Skips the callback when the activity has been collected or destroyed, then clears the
         * reference so any later call does nothing.
         */
        default void onEnd(WeakReference<SplashActivity> weakReference) {
            SplashActivity splashActivity = weakReference.get();
            if (splashActivity != null && !splashActivity.isDestroyed()) {
                splashActivity.onSplashFinished();
            }
            weakReference.clear();
        }
    }

    private class NormalLaunch implements SplashStrategy {
        private final SplashAnimMediator splashAnimMediator;
        private final WeakReference<SplashActivity> weakReference;

        public NormalLaunch(SplashActivity splashActivity, SplashAnimationHelper splashAnimationHelper) {
            this.weakReference = new WeakReference<>(splashActivity);
            // weakReference.get() is non-null here because the constructor argument still
            // references the activity.
            splashAnimMediator = new SplashAnimMediator.Builder(weakReference.get())
                    .withSplashAnimationHelper(splashAnimationHelper)
                    .withDashboardIntroState(new DashboardIntroAnimMediator.State())
                    .withSplashAnimMediatorListener(() -> onEnd(weakReference))
                    .build();
        }

        @Override
        public void execute(final View splashImageView) {
            // Hides the static splash image so only the animated view remains. A null view is
            // tolerated.
            if (splashImageView != null) {
                splashImageView.setVisibility(View.GONE);
            }
            splashAnimMediator.startSplashAnimation();

        }
    }

    private class FirstLaunch implements SplashStrategy {
        private final WeakReference<SplashActivity> weakReference;

        public FirstLaunch(SplashActivity splashActivity) {
            this.weakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void execute(final View splashImageView) {
            // First launch plays no animation, so the splash finishes immediately.
            onEnd(weakReference);
        }
    }
}
