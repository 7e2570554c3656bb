/*
 * Progress dialog that passes its theme straight to the base dialog and supplies the
 * review-and-confirm layout resource through getLayout.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.content.Context;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;

public class HarmonyReviewAndConfirmProgressDialog extends DisneyProgressDialog {

    public HarmonyReviewAndConfirmProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getLayout() {
        return R.layout.review_and_confirm_progress_dialog;
    }
}
