/*
 * Base fragment for the translucent second-level screens, which drives the confirm panel through
 * the hosting activity. The host is cast to ConfirmPanelConfiguration in onAttach, and the enable
 * and disable helpers use that reference, so they work only after attach. The panel listener
 * callbacks are empty defaults for subclasses to override.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;

public abstract class FastPassTranslucentSecondLevelFragment extends FastPassBaseFragment implements ConfirmPanelListener {

    private ConfirmPanelConfiguration confirmPanelConfiguration;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails early with a message naming the activity if the host does not implement
            // ConfirmPanelConfiguration.
            this.confirmPanelConfiguration = (ConfirmPanelConfiguration) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "must implement ConfirmPanelConfiguration");
        }
    }

    @Override
    public void onYesCancel() {
    }

    @Override
    public void onNoReturn() {
    }

    @Override
    public void onPanelOpened() {
    }

    @Override
    public void onPanelClosed() {
    }

    /**
     * Shows the panel, leaves back presses allowed and routes panel actions to the given listener.
     */
    protected void enableConfirmPanel(ConfirmPanelListener clientListener) {
        confirmPanelConfiguration.enableConfirmPanel();
        confirmPanelConfiguration.preventBackPress(false);
        confirmPanelConfiguration.attachActionListener(clientListener);
    }

    /**
     * Hides the panel and allows back presses again.
     */
    protected void disableConfirmPanel() {
        confirmPanelConfiguration.disableConfirmPanel();
        confirmPanelConfiguration.preventBackPress(false);
        //Detach the current listener
        confirmPanelConfiguration.attachActionListener(null);
    }
}
