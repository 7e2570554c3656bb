package com.evtetec.pelretia.park.splash;

import android.content.Context;

import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class to decide if the splash animation should be played.
 */
@Singleton
public class SplashAnimationHelper {

    /**
     * Only the tutorial check uses appConfig.
     */
    protected AppConfiguration appConfig;
    private final Context context;

    @Inject
    public SplashAnimationHelper(final Context context, final AppConfiguration appConfig) {
        this.appConfig = appConfig;
        this.splashDateFormat = new SimpleDateFormat("yyyyMMdd");
        this.splashDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        this.context = context;
    }

    private final SimpleDateFormat splashDateFormat;

    /**
     * It depends on the tutorial not being shown.
     *
     * @return true if the distinct splash animation is enabled.
     */
    public boolean isDistinctlyEnabled() {
        // This is evaluated on every call, so it reflects the current tutorial state rather than
        // the state at construction.
        boolean shouldShowTutorial = TutorialSecondLevelActivity.shouldShowTutorial(context, appConfig);
        return !shouldShowTutorial;
    }
}
