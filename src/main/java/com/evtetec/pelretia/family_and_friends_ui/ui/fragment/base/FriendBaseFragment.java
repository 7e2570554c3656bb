/*
 * Base for Friends screens that injects dependencies in onCreate and, once the activity exists,
 * casts it to the header and accessibility listener interfaces and passes them the screen title
 * and its content description. Subclasses choose these by overriding getHeaderTitle and
 * getHeaderContentDescription, whose default of -1 skips that step.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SnowballHeaderActionsListener;

/**
 * Base class for views of the Friends feature.
 *
 */
public abstract class FriendBaseFragment extends BaseFragment {

    protected SnowballHeaderActionsListener snowballHeaderActionsListener;
    protected AccessibilityListener accessibilityListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A failed cast is rethrown with a message naming the missing interface, so the host
            // activity must implement both interfaces; the listeners are kept for subclasses.
            snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
            int titleResource = getHeaderTitle();
            if (titleResource != -1) {
                snowballHeaderActionsListener.setScreenTitle(getString(titleResource));
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SnowballHeaderActionsListener interface");
        }

        try {
            accessibilityListener = (AccessibilityListener) getActivity();
            int contentDescId = getHeaderContentDescription();
            if (contentDescId != -1) {
                accessibilityListener.setScreenTitleContentDescription(getString(contentDescId));
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AccessibilityListener interface");
        }
    }

    /**
     * Returns -1 so no title is set; subclasses override it with a string resource id.
     */
    protected int getHeaderTitle() {
        return -1;
    }

    protected int getHeaderContentDescription() {
        return -1;
    }

}
