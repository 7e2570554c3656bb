/*
 * Shows a non-cancelable dialog offering to call a phone number. The call_dialog layout supplies
 * the message text view. The positive button opens the dialer with the number filled in when the
 * device reports telephony, and otherwise shows a banner saying the action is not supported. The
 * negative button only dismisses the dialog.
 */
package com.evtetec.pelretia.support.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.dialog.Banner;

public class CallDialogUtil {

    public static void showCallDialog(final FragmentActivity activity, String title,
                                      final String phoneNumber, String message) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.call_dialog, null);
        AlertDialog.Builder telephonyDialog = new AlertDialog.Builder(activity);
        telephonyDialog.setView(dialog)
                .setTitle(title)
                .setPositiveButton(R.string.dialog_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Telephony is checked when the button is pressed, not when the dialog is
                        // built.
                        final boolean hasTelephony = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
                        if (hasTelephony) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent dial = new Intent(Intent.ACTION_DIAL);
                            // For example, 5551234 becomes the URI tel:5551234.
                            dial.setData(Uri.parse("tel:".concat(phoneNumber)));
                            activity.startActivity(dial);
                        } else {
                            Banner.from(activity.getString(R.string.common_not_supported), "NO_TELEPHONY", activity).cancelable().show();
                        }
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false);
        // The message goes onto the inflated view that the builder already holds, so it appears
        // once the dialog is shown.
        TextView telephonyDialogMessage = (TextView) dialog.findViewById(R.id.telephony_dialog_message);
        telephonyDialogMessage.setText(message);
        telephonyDialog.show();
    }
}
