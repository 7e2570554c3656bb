/*
 * Shows the user's profile by placing ProfileViewFragment as the root screen on first creation and
 * supplying the title, accessibility name and layout resources that ProfileBaseActivity asks for.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.activities.base.ProfileBaseActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.ProfileViewFragment;
import com.squareup.otto.Subscribe;

public class ProfileViewActivity extends ProfileBaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Skipped on recreation so the restored fragment is not duplicated.
            navigator.to(ProfileViewFragment.newInstance()).noPush().navigate();
        }
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.profile_tab_row_my_profile;
    }

    @Override
    protected int getTitleContentDescriptionResourceId() {
        return R.string.profile_tab_row_my_profile;
    }

    @Override
    protected int getAccessibilityScreenNameResId() {
        return R.string.profile_accessibility_my_profile_screen_name;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_profile_view;
    }

    @Subscribe
    @Override
    public void onLogoutEvent(ProfileManager.LogoutDataEvent logoutEvent) {
        super.onLogoutEvent(logoutEvent);
    }
}
