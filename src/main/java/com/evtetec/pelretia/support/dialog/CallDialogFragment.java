/*
 * The Builder packs title, message and phone number into the fragment's arguments. onCreateDialog
 * reads them back, inflates call_dialog for the message and builds an AlertDialog that cannot be
 * cancelled. Its positive button passes the number through dialIntent to the dialer.
 */
package com.evtetec.pelretia.support.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evtetec.pelretia.support.R;

/**
 * Dialog offering to call a phone number: Call opens the dialer with the number filled in, it does
 * not place the call.
 */
public class CallDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set, so the fragment must come from
        // Builder.build. Keeping the values in arguments lets them survive the fragment being
        // recreated.
        Bundle args = requireArguments();
        final String phoneNumber = args.getString(KEY_PHONE_NUMBER);
        // Inflated with a null parent because the AlertDialog supplies the container, so the root
        // layout params of call_dialog are not applied.
        View content = requireActivity().getLayoutInflater().inflate(R.layout.call_dialog, null);
        TextView message = content.findViewById(R.id.telephony_dialog_message);
        message.setText(args.getString(KEY_MESSAGE));

        // Set on the DialogFragment, this stops back presses and outside taps from closing the
        // dialog, leaving the two buttons as the way out.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setView(content)
                .setTitle(args.getString(KEY_TITLE))
                .setPositiveButton(R.string.dialog_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(dialIntent(phoneNumber));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * ACTION_DIAL only opens the dialer, so no call permission is needed. A null number becomes
     * the text tel:null, since string concatenation turns null into "null".
     */
    static Intent dialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phoneNumber));
    }

    public static class Builder {

        private String title;
        private String message;
        private String phoneNumber;

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        /**
         * Fields never set are stored as null under their keys.
         */
        public CallDialogFragment build() {
            CallDialogFragment fragment = new CallDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_TITLE, title);
            args.putString(KEY_MESSAGE, message);
            args.putString(KEY_PHONE_NUMBER, phoneNumber);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
