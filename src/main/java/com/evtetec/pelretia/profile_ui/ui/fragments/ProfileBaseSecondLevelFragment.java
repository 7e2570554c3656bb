/*
 * Base for profile sub-screens whose host activity implements ConfirmToReturnActions. After the
 * base wiring it binds that activity, and on every resume it disables the confirm-to-return panel.
 * The four panel callbacks are empty, so subclasses override only the ones they need.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.os.Bundle;

import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;

/**
 * This abstract class helps creating fragments under confirmToRetunPanel
 */
public abstract class ProfileBaseSecondLevelFragment extends ProfileBaseFragment implements ConfirmToReturnPanelActions {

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
    super.onResume();
    // Runs after the base onResume and relies on onActivityCreated having bound
    // confirmToReturnActions.
    confirmToReturnActions.disablePanel();
  }

  @Override
  public void onYesCancel() {
    // No implementation needed
  }

  @Override
  public void onOpenConfirmToReturn() {
    // No implementation needed
  }

  @Override
  public void onCloseConfirmToReturn() {
    // No implementation needed
  }

  @Override
  public void onNoReturn() {
    // No implementation needed
  }
}
