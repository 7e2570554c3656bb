/*
 * Click handler that opens a dialog asking for a new host. The EditText built here is handed to
 * SaveHostDialogListener, which reads it when OK is pressed.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class EditHostListener implements View.OnClickListener {

    final BeaconMainActivity activity;

    EditHostListener(final BeaconMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A new field is built on each click, so every dialog starts empty.
        final EditText editText =  new EditText(this.activity.context);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(activity.context);
        inputDialog.setTitle("Please input the new host:").setView(editText);
        inputDialog.setPositiveButton("OK", new SaveHostDialogListener(this, editText)).setNegativeButton("Cancel",
                new CancelHostDialogListener(this)).show();
    }
}
