/*
 * A progress dialog that inflates its own layout and shows an optional message in the Loader view
 * inside that layout. setText only stores the message, and onStart pushes it to the Loader, so the
 * message must be set before the dialog starts for it to appear on that showing. Builder creates
 * the dialog with a fixed style and applies cancelability and an optional window dim.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.support.widget.Loader;

public class DLRFastPassProgressDialog extends ProgressDialog {

    private String message;

    public DLRFastPassProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayout());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A null message leaves the Loader's own text in place. removeText stores an empty string,
        // which is non-null, so it does replace that text.
        if (message != null) {
            Loader loader = (Loader) findViewById(R.id.delivery_loader);
            loader.setMessage(message);
        }
    }

    public void setText(String message) {
        this.message = message;
    }

    public void removeText() {
        setText("");
    }

    public void setText(int messageId) {
        String message = getContext().getResources().getString(messageId);
        setText(message);
    }

    public int getLayout() {
        return R.layout.dlr_fastpass_progress_dialog;
    }

    public static class Builder {

        private Context context;
        private boolean cancelable;
        private float dimAmount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDimAmount(float amount) {
            this.dimAmount = amount;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DLRFastPassProgressDialog create() {

            final DLRFastPassProgressDialog dialog = new DLRFastPassProgressDialog(context, R.style.StyledDialog);
            dialog.setCancelable(cancelable);

            // A dim amount of zero, the field default, or below keeps the window's existing dim.
            // The cancelable flag likewise stays false unless setCancelable is called.
            if (dimAmount > 0f && dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.dimAmount = dimAmount;
                dialog.getWindow().setAttributes(lp);
            }
            return dialog;
        }

    }

}
