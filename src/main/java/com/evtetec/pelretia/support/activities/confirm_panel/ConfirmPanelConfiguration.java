/*
 * Contract for hosting a confirm panel: listener attachment, enabling, disabling and back-press
 * blocking.
 */
package com.evtetec.pelretia.support.activities.confirm_panel;

public interface ConfirmPanelConfiguration {
    void attachActionListener(ConfirmPanelListener confirmPanelListener);

    void enableConfirmPanel();

    void disableConfirmPanel();

    void preventBackPress(boolean prevent);
}
