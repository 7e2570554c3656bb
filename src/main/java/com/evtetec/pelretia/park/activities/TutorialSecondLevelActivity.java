/*
 * Shows the install or upgrade tutorial once, based on integers kept in shared preferences.
 * shouldShowTutorial lets a caller decide before starting the activity. getTutorialPages chooses
 * the page list by comparing "lastVersionInstalled" with the configured upgrade tutorial version,
 * and saveInstalledVersion records that version so the same tutorial does not show again.
 * Injection happens after super.onCreate, so the page lists and appConfig are set only after that.
 */
package com.evtetec.pelretia.park.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialFragment;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.google.common.collect.Maps;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class TutorialSecondLevelActivity extends SwipeToDismissActivity implements TutorialPage.PageActionListener {

    @Inject
    @Named ("installPages")
    protected ArrayList<TutorialPage> installTutorialPages;

    @Inject
    @Named("upgradePages")
    protected ArrayList<TutorialPage> upgradeTutorialPages;

    @Inject
    protected AppConfiguration appConfig;

    public static Intent createIntent(final Context context) {
        return new Intent(context, TutorialSecondLevelActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);

        // On a fresh start, the version is saved before the pages are shown. When no pages apply,
        // the activity finishes without any UI.
        if (savedInstanceState == null) {
            ArrayList<TutorialPage> tutorialPages = getTutorialPages();
            if (tutorialPages != null) {
                saveInstalledVersion();
                navigator.to(TutorialFragment.newInstance(tutorialPages)).noPush().navigate();
            } else {
                finish();
            }
        }
        // The header is hidden on every creation, including recreation from saved state, because
        // this line sits outside the check.
        snowballHeader.setVisibility(View.GONE);
    }

    /**
     * The result is true unless the tutorial is skipped by configuration or the stored version has
     * already reached the upgrade version. With the upgrade version at 4, a stored -1 or 3 returns
     * true and a stored 4 returns false. This check does not read "curr_version_code".
     */
    public static boolean shouldShowTutorial(final Context context, final AppConfiguration appConfiguration) {
        final int lastVersionInstalled = SharedPreferenceUtility.getInt(context, "lastVersionInstalled", -1);
        return !appConfiguration.shouldSkipTutorial() && (lastVersionInstalled == -1 || lastVersionInstalled < appConfiguration.getUpgradeTutorialVersion());
    }

    /**
     * With both prefs unset (-1), the install pages are returned. With last at 3 and the upgrade
     * version at 4, the upgrade pages are returned. With last at -1 and curr at 5, or last at 4,
     * the else branch saves the version and returns null, which makes onCreate finish.
     */
    private ArrayList<TutorialPage> getTutorialPages() {

        final int lastVersionInstalled = SharedPreferenceUtility.getInt(this, "lastVersionInstalled", -1);
        final int currVersionCode = SharedPreferenceUtility.getInt(this, "curr_version_code", -1);
        ArrayList<TutorialPage> tutorialPages = null;

        // Fresh install gets the install pages, an older tutorial version gets the upgrade pages
        if (lastVersionInstalled == -1 && currVersionCode == -1) {
            tutorialPages = installTutorialPages;

        } else if (lastVersionInstalled < appConfig.getUpgradeTutorialVersion() && lastVersionInstalled != -1) {
            tutorialPages = upgradeTutorialPages;

        } else {
            saveInstalledVersion();
        }
        return tutorialPages;
    }

    /**
     * Stores the upgrade tutorial version as "lastVersionInstalled", after which
     * shouldShowTutorial returns false until that configured version rises.
     */
    private void saveInstalledVersion() {
        SharedPreferenceUtility.putInt(this, "lastVersionInstalled", appConfig.getUpgradeTutorialVersion());
    }

    /**
     * The three-entry analytics event is sent only when the dismiss came from Get Started, but the
     * activity finishes in both cases.
     */
    @Override
    public void onDismissClicked(boolean wereHereComeFromGetStarted) {
        if (wereHereComeFromGetStarted) {
            analyticsHelper.trackAction("tutorial", Maps.immutableEntry("detail.sub", "GetStarted"),
                    Maps.immutableEntry("detail.action", "tutorial"), Maps.immutableEntry("detail.name", "click"));
        }
        finish();
    }
}
