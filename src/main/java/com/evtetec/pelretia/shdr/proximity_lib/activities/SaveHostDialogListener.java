/*
 * OK button handler for the host dialog. It reads the text from the EditText shared by
 * EditHostListener, shows it in the activity's tv_host label and stores it under the ibeacon_host
 * preference key.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

class SaveHostDialogListener implements DialogInterface.OnClickListener {

    final EditHostListener parent;
    final EditText editText;

    SaveHostDialogListener(final EditHostListener parent, final EditText editText) {
        this.parent = parent;
        this.editText = editText;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String input = editText.getText().toString();
        // Empty input leaves both the label and the stored host unchanged.
        if (!TextUtils.isEmpty(input)) {
            this.parent.activity.tv_host.setText(input);
            SharedPreferenceUtility.putString(this.parent.activity.context,
                    "ibeacon_host", input);
        }
    }
}
