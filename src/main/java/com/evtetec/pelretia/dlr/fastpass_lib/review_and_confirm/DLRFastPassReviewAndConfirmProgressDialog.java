/*
 * Progress dialog for this screen that keeps the base progress dialog's behavior and only supplies
 * its own layout, passing the context and theme unchanged to the base constructor.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import android.content.Context;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;

public class DLRFastPassReviewAndConfirmProgressDialog extends DisneyProgressDialog {

    public DLRFastPassReviewAndConfirmProgressDialog(Context context,
                                                     int theme) {
        super(context, theme);
    }

    @Override
    public int getLayout() {
        return R.layout.dlr_fastpass_review_and_confirm_progress_dialog;
    }

}
