/*
 * Drives back presses on translucent second-level screens from the simple class name of the
 * fragment in the container. With no fragment the screen is dismissed; an end-of-flow fragment
 * dismisses the screen or acts on the confirm panel; a fragment listed in the navigation map for
 * the session's flow pops the back stack to its mapped target; anything else goes to the parent's
 * handling. Subclasses supply the map and the end-of-flow list, both empty by default, so without
 * overrides any press with a fragment present goes to the parent.
 */
package com.evtetec.pelretia.harmony_ui.create_party.activity;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.harmony_ui.create_party.model.NavigationFlow;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base activity for party activities displayed as a translucent second level, with back navigation
 * driven by a per-flow navigation map.
 */

public abstract class HarmonyTranslucentSecondLevelActivity extends HarmonyChoosePartyBaseActivity {

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            onDismiss();
            return;
        }

        String currentFragmentName = currentFragment.getClass().getSimpleName();
        if (getEndOfFlowFragmentList().contains(currentFragmentName)) {
            if (!isFragmentBackKeyHandled()) {
                // On Lollipop and above the screen is dismissed; below it, the confirm panel is
                // disabled only when the sliding-up panel is expanded, and otherwise the press
                // does nothing.
                if (AndroidVersionUtil.isLollipopOrAbove()) {
                    onDismiss();
                } else {
                    if (isSlidingUpPanelExpanded()) {
                        disableConfirmPanel();
                    }
                }
            }
        } else {
            final Map<NavigationFlow, Map<String, String>> navigationMap = getNavigationMap();
            final NavigationFlow navigationFlow = getNavigationFlow();
            // For example, if the session's flow maps "EditGuestFragment" to "GuestListFragment",
            // a press while EditGuestFragment is current pops every entry above the back-stack
            // entry named "GuestListFragment"; flag 0 keeps that named entry.
            if (navigationMap.containsKey(navigationFlow) && navigationMap.get(navigationFlow).containsKey(currentFragmentName)) {
                if (!isFragmentBackKeyHandled()) {
                    final String fragmentName = navigationMap.get(navigationFlow).get(currentFragmentName);
                    getSupportFragmentManager().popBackStackImmediate(fragmentName, 0);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    protected Map<NavigationFlow, Map<String, String>> getNavigationMap() {
        return Collections.emptyMap();
    }

    /**
     * Reads the flow from the session, so the session must be non-null whenever a mapped lookup
     * runs.
     */
    protected NavigationFlow getNavigationFlow() {
        return getSession().getNavigationFlow();
    }

    protected List<String> getEndOfFlowFragmentList() {
        return Collections.emptyList();
    }
}
