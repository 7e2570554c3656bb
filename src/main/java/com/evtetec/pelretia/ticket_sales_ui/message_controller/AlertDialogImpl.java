/*
 * Implements MessageController with an AlertDialogFragment built from a MessageControllerBuilder's
 * settings. The constructor creates the fragment and sets its cancelable flag up front. show()
 * adds it through the activity's support FragmentManager, and dismiss() closes it and drops the
 * reference. Either dialog button first calls the optional MessageListener and then dismisses, so
 * a controller serves one showing: after dismiss, dialogFragment is null and show() fails its null
 * check.
 */
package com.evtetec.pelretia.ticket_sales_ui.message_controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtetec.pelretia.ticket_sales_ui.views.AlertDialogFragment;
import com.google.common.base.Preconditions;

public class AlertDialogImpl implements MessageController {

    private final FragmentActivity fragmentActivity;
    private AlertDialogFragment dialogFragment;

    AlertDialogImpl(MessageControllerBuilder messageControllerBuilder) {
        this.fragmentActivity = messageControllerBuilder.getFragmentActivity();

        this.dialogFragment = newInstanceCustomButtons(messageControllerBuilder.getTitle(),
                messageControllerBuilder.getMessage(),
                messageControllerBuilder.getMessageListener(),
                messageControllerBuilder.getPositiveButtonName(),
                messageControllerBuilder.getNegativeButtonName());

        this.dialogFragment.setCancelable(messageControllerBuilder.isCancelable());
    }

    @Override
    public void show() {
        Preconditions.checkNotNull(this.dialogFragment, "dialogFragment == null");

        FragmentManager fragmentManager = this.fragmentActivity.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this.dialogFragment, "ticket-sales-alert_dialog");
        // commitAllowingStateLoss lets show() run even after the activity has saved its state, at
        // the cost that the added dialog may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The null check makes repeated dismiss calls, such as one from a button handler followed
        // by one from the caller, do nothing after the first.
        if (this.dialogFragment != null) {
            this.dialogFragment.dismiss();
            this.dialogFragment = null;
        }
    }

    private AlertDialogFragment newInstanceCustomButtons(String title,
                                                         String message,
                                                         final MessageController.MessageListener listener,
                                                         String positiveButtonName,
                                                         String negativeButtonName) {
        // Also assigns the field directly; the constructor then stores the same returned instance
        // again.
        dialogFragment = AlertDialogFragment.newInstanceCustomButtons(title, message, positiveButtonName,
                negativeButtonName, new AlertDialogFragment.DialogListener() {
                    @Override
                    public void onDialogPositiveAnswer() {
                        // listener may be null, in which case a button only dismisses the dialog.
                        if (listener != null) {
                            listener.onPositiveButtonClick();
                        }
                        AlertDialogImpl.this.dismiss();
                    }

                    @Override
                    public void onDialogNegativeAnswer() {
                        if (listener != null) {
                            listener.onNegativeButtonClick();
                        }
                        AlertDialogImpl.this.dismiss();
                    }
                });

        return dialogFragment;
    }

}
