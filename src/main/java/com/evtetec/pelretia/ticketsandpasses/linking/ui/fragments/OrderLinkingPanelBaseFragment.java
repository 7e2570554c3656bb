/*
 * A base for order-linking fragments that drive a confirmation panel. The host activity must
 * implement ConfirmPanelConfiguration, which is captured in onAttach. Subclasses call
 * enableConfirmPanel and disableConfirmPanel to attach or detach a panel listener. The inherited
 * fetch, tracking and panel callbacks are no-ops here, for subclasses to override.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;

import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;

public class OrderLinkingPanelBaseFragment extends OrderLinkingBaseFragment implements ConfirmPanelListener {

    protected ConfirmPanelConfiguration confirmPanelConfiguration;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the interface fails at attach time with a
            // ClassCastException that names the activity.
            confirmPanelConfiguration = (ConfirmPanelConfiguration) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + ConfirmPanelConfiguration.class.getSimpleName());
        }
    }

    protected void enableConfirmPanel(ConfirmPanelListener listener) {
        // Both this method and disableConfirmPanel pass false to preventBackPress; they differ
        // only in the listener they attach.
        confirmPanelConfiguration.preventBackPress(false);
        confirmPanelConfiguration.attachActionListener(listener);
    }

    protected void disableConfirmPanel() {
        confirmPanelConfiguration.preventBackPress(false);
        // Passing null detaches the current panel listener.
        confirmPanelConfiguration.attachActionListener(null);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void handleFetchOrdersFail(LinkManager.LinkOrderDataEvent event) {
        // no-op
    }

    @Override
    public void handleFetchOrdersSuccess(LinkManager.LinkOrderDataEvent event) {
        // no-op
    }

    @Override
    public void trackTabAction(String assetName) {
        // no-op
    }

    @Override
    public void onPanelOpened() {
        // no-op
    }

    @Override
    public void onPanelClosed() {
        // no-op
    }

    @Override
    public void onYesCancel() {
        // no-op
    }

    @Override
    public void onNoReturn() {
        // no-op
    }
}
