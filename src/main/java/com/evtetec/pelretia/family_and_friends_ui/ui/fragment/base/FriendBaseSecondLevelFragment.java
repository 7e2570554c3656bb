/*
 * Connects Friends screens to the activity's confirm-to-return panel: the activity is cast to
 * ConfirmToReturnActions after the base listeners are set, and the panel is disabled on every
 * resume. The panel callbacks are empty so subclasses can override them.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;

import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;

/**
 * Base class for second level views of the Friends feature.
 */
public abstract class FriendBaseSecondLevelFragment extends FriendBaseFragment implements ConfirmToReturnPanelActions {

    protected ConfirmToReturnActions confirmToReturnActions;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            confirmToReturnActions = (ConfirmToReturnActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ConfirmToReturnActions interface");
        }
    }

    @Override
    public void onResume() {
        // onResume follows onActivityCreated, so confirmToReturnActions is already set when it is
        // used here.
        super.onResume();

        // by default disabling panel and  restricting panel opening
        confirmToReturnActions.disablePanel();
    }

    @Override
    public void onNoReturn() {

    }

    @Override
    public void onYesCancel() {

    }

    @Override
    public void onCloseConfirmToReturn() {

    }

    @Override
    public void onOpenConfirmToReturn() {

    }
}
