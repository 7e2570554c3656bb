/*
 * Prepares the shared-transition and navigation helpers for party screens and supplies their
 * common layout and the lookup of the fragment shown in the container. The transition helper is
 * created before super.onCreate, while NavigationUtils also takes the inherited navigator and is
 * created only after super.onCreate has returned.
 */
package com.evtetec.pelretia.harmony_ui.create_party.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.activities.SwipeToDismissWithConfirmPanelActivity;

/**
 * Base activity for the party screens. */

public abstract class HarmonyPartyBaseActivity extends SwipeToDismissWithConfirmPanelActivity {

    public static final Integer REQUEST_SIGNIN = 99;
    protected SharedTransitionHelper sharedTransitionHelper;
    protected NavigationUtils navigationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedTransitionHelper = new SharedTransitionHelper(this);
        super.onCreate(savedInstanceState);
        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
    }

    /**
     * Returns null when no fragment is attached to the container; the translucent second-level
     * activity dismisses itself in that case.
     */
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.harmony_activity_swipe_to_dismiss_base_harmony;
    }
}
