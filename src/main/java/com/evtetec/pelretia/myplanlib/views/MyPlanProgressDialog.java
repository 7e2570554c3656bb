package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;

/**
 * This class creates a MyPlan ProgressDialog.
 */

public class MyPlanProgressDialog extends DisneyProgressDialog {

    /**
     * Construct a new MyPlan progress dialog.
     *
     * @param context
     *            the context.
     * @param theme
     *            the theme.
     */
    public MyPlanProgressDialog(final Context context, final int theme) {
        super(context, theme);
    }

    @Override
    public int getLayout() {
        // Layout resource for this dialog's content, supplied to DisneyProgressDialog through this
        // override.
        return R.layout.myplan_progress_dialog;
    }
}
