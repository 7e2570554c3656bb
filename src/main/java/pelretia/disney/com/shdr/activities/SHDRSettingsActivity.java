/*
 * Settings screen that opens behind a password prompt. onCreate shows a non-cancelable dialog with
 * a text field, and the back key on that dialog finishes the activity. The positive button closes
 * the dialog only when the text matches a fixed string. The dialog is kept in a field so that
 * onStop and any later showPsw call can dismiss it, and newSettingsFragment supplies
 * SHDRSettingsFragment.
 */
package pelretia.disney.com.shdr.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.SettingsActivity;
import com.evtetec.pelretia.park.fragments.SettingsFragment;

import pelretia.disney.com.shdr.fragments.SHDRSettingsFragment;

public class SHDRSettingsActivity extends SettingsActivity {
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPsw();
    }

    private void showPsw() {
        // Clears any dialog still showing so two prompts never stack.
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText view = new EditText(this);
        FrameLayout container = new FrameLayout(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_large);
        container.setPadding(padding, padding, padding, 0);
        container.addView(view);
        builder.setView(container);
        builder.setTitle(com.evtetec.shanghaidisneyland_goo.R.string.setting_activity_enter_psw);
        builder.setCancelable(false);
        // A null listener here; the real handler is attached after show(), replacing the default
        // click handling that would close the dialog whatever was typed.
        builder.setPositiveButton(com.evtetec.shanghaidisneyland_goo.R.string.setting_activity_enter,null);
        dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key finishes the activity; returning false lets the
                // dialog see the key, but setCancelable(false) keeps it open.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SHDRSettingsActivity.this.finish();
                }
                return false;
            }
        });
        dialog.show();
        // getButton returns the button only once show() has built the dialog's views, so this must
        // follow show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(view.getText().toString().equals("invincible")){
                    dialog.cancel();
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // showPsw runs only from onCreate, so after a stop and restart the prompt is not shown
        // again.
        dismissDialog();
    }

    private void dismissDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected SettingsFragment newSettingsFragment() {
        return new SHDRSettingsFragment();
    }
}
