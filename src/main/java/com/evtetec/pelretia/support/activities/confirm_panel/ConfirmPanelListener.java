/*
 * Callbacks for the confirm panel's two answers and for its opening and closing.
 */
package com.evtetec.pelretia.support.activities.confirm_panel;

public interface ConfirmPanelListener {

    void onNoReturn();

    void onYesCancel();

    void onPanelOpened();

    void onPanelClosed();
}
