package com.evtetec.pelretia.profile_ui.ui.confirm_panel;

/**
 * Implemented by the activity hosting a second-level panel: a fragment turns the confirm-to-return
 * prompt on or off and registers for its callbacks.
 */
public interface ConfirmToReturnActions {

    void attachActionListener(ConfirmToReturnPanelActions panelActions);

    /**
     * From now on, dragging the panel down asks before leaving.
     */
    void enablePanel();

    /**
     * Dragging the panel down dismisses it at once again, and the listener is dropped.
     */
    void disablePanel();
}
