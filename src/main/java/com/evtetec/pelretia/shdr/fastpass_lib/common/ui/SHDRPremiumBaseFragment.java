/*
 * Base fragment for premium fast-pass screens that owns a modal progress dialog and a network
 * check built on it. The dialog is created in onActivityCreated and dismissed in onPause, and each
 * show and hide call is skipped while it is null. checkNetwork hides the dialog and shows the
 * reachability banner when offline, so callers can stop a request early. getSession reads the
 * session from the inherited actionListener.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public abstract class SHDRPremiumBaseFragment extends DLRFastPassBaseFragment {

    @Inject
    DLRFastPassNetworkReachabilityManager reachabilityManager;

    @Inject
    NetworkConnectMonitor monitor;

    private DisneyProgressDialog dialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists only from this point on, so showProgressDialog and hideProgressDialog
        // do nothing if called before onActivityCreated.
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setCancelable(false);

        // The window can be null, so the dim setting is applied only when it exists; 0.3f dims the
        // content behind the dialog to 30 percent.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying on screen while the fragment is paused.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected boolean checkNetwork() {
        if (!monitor.hasConnection()) {
            // Subclasses can override this hook to reset their own state; the default only hides
            // the progress dialog.
            retrieveAfterNetworkConnectionError();
            reachabilityManager.showNetworkBanner();
        }
        // The connection is queried again rather than reusing the first result.
        return monitor.hasConnection();
    }

    protected void retrieveAfterNetworkConnectionError() {
        hideProgressDialog();
    }

    protected void showProgressDialog(Integer resourceId) {
        if (dialog != null && !dialog.isShowing()) {

            // A null resourceId keeps whatever text the dialog showed before.
            if (resourceId != null) {
                dialog.setText(getString(resourceId));
            }

            dialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showErrorBanner(String errorMessage, String errorCTA, ErrorBannerFragment.ErrorBannerListener errorBannerListener, boolean cancelable, boolean cancelOnTouchOutside) {
        super.showErrorBanner(errorMessage, errorCTA, errorBannerListener, cancelable, cancelOnTouchOutside);
    }

    protected SHDRFastPassSession getSession() {
        // Throws NullPointerException if there is no listener or it has no session yet; the cast
        // fails if the session is of another type.
        Preconditions.checkNotNull(actionListener);
        Preconditions.checkNotNull(actionListener.getSession());
        return (SHDRFastPassSession) actionListener.getSession();
    }


}
