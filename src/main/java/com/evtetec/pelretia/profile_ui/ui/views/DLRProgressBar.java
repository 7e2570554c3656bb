package com.evtetec.pelretia.profile_ui.ui.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal spinner shown while a request is in flight.
 */
public class DLRProgressBar extends ProgressDialog {

    public DLRProgressBar(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCanceledOnTouchOutside(false);
    }
}
