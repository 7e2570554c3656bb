package com.evtetec.pelretia.profile_ui.ui.confirm_panel;

/**
 * Callbacks of the confirm-to-return prompt shown when the user drags a second-level panel down
 * while a form is in progress.
 */
public interface ConfirmToReturnPanelActions {

    /**
     * The user chose to stay on the screen.
     */
    void onNoReturn();

    /**
     * The user confirmed leaving; the screen is dismissed next.
     */
    void onYesCancel();

    void onOpenConfirmToReturn();

    void onCloseConfirmToReturn();
}
