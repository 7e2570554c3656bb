/*
 * Negative button handler for the host input dialog; it only dismisses the dialog, so nothing
 * typed is saved.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.DialogInterface;

class CancelHostDialogListener implements DialogInterface.OnClickListener {

    final EditHostListener parent;

    CancelHostDialogListener(final EditHostListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
