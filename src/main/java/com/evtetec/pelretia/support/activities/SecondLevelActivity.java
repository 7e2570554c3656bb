package com.evtetec.pelretia.support.activities;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.facialpass.ui.activities.HarmonySecondLevelActivity;

/**
 * The bottom panel under this package's name: {@link HarmonySecondLevelActivity}, started as this
 * class.
 */
public class SecondLevelActivity extends HarmonySecondLevelActivity {

    /**
     * Create an {@link Intent} to route to this activity.
     *
     * @param context    context in which navigation will be performed
     * @param navigation The pending navigation that will be executed immediately after the panel has been displayed.
     * @return intent the intent which will navigate to this activity
     */
    @NonNull
    public static Intent newIntent(@NonNull final Context context,
                                   @Nullable final FragmentNavigationEntry navigation) {
        return HarmonySecondLevelActivity.newIntent(context, navigation).setClass(context, SecondLevelActivity.class);
    }

    /**
     * It calls newIntent(Context, FragmentNavigationEntry) but adds the activityTitle parameter for accessibility.
     */
    @NonNull
    public static Intent newIntent(@NonNull final Context context, @Nullable final FragmentNavigationEntry navigation,
                                   @Nullable final String activityTitle) {
        return HarmonySecondLevelActivity.newIntent(context, navigation, activityTitle)
                .setClass(context, SecondLevelActivity.class);
    }
}
