/*
 * Builds an alert dialog from a custom layout, with the title, message and button labels carried
 * in the fragment's argument Bundle. newInstanceCustomButtons decides which buttons appear from
 * whether their labels are non-empty, and newInstance stores only the values that were supplied.
 * onCreateDialog reads those values back, fills the layout, and wires each shown button to the
 * listener before dismissing the dialog. The listener sits in a plain field rather than in the
 * arguments, so a fragment rebuilt from its arguments alone has a null listener, and its clicks
 * then only dismiss.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Strings;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * Generic Dialog to show an alert.
 */
@Instrumented
public class AlertDialogFragment extends DialogFragment implements TraceFieldInterface {
  /**
   * Button callbacks, each called only for a button that is shown and just before the dialog is
   * dismissed.
   */
  public interface DialogListener {
    void onDialogNegativeAnswer();

    void onDialogPositiveAnswer();
  }

  private DialogListener listener;

  /**
   * Keys that are never put read back as null in onCreateDialog, so a skipped title, message or
   * button leaves that part unset. A button flagged as required still stores its label even when
   * that label is null.
   */
  private static AlertDialogFragment newInstance(String titleText, CharSequence messageText,
      boolean isPositiveButtonRequired, boolean isNegativeButtonRequired,
      String positiveText, String negativeText, DialogListener listener) {
    AlertDialogFragment alertDialog = new AlertDialogFragment();
    Bundle args = new Bundle();
    if (titleText != null) {
      args.putString("titleText", titleText);
    }
    if (messageText != null) {
      args.putCharSequence("messageText", messageText);
    }
    if (isPositiveButtonRequired) {
      args.putString("positive", positiveText);
    }
    if (isNegativeButtonRequired) {
      args.putString("negative", negativeText);
    }
    alertDialog.setArguments(args);
    alertDialog.setListener(listener);
    return alertDialog;
  }

  /**
   * A button is required only when its label is neither null nor empty; for example, ("OK", "")
   * gives only a positive button.
   */
  public static AlertDialogFragment newInstanceCustomButtons(String titleText, CharSequence messageText,
      String positiveText, String negativeText, DialogListener listener) {
    boolean isPositiveButtonRequired = false;
    boolean isNegativeButtonRequired = false;
    if (!Strings.isNullOrEmpty(positiveText)) {
      isPositiveButtonRequired = true;
    }
    if (!Strings.isNullOrEmpty(negativeText)) {
      isNegativeButtonRequired = true;
    }
    return newInstance(titleText, messageText, isPositiveButtonRequired, isNegativeButtonRequired, positiveText,
        negativeText, listener);
  }

  public void setListener(DialogListener listener) {
    this.listener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    final Bundle args = getArguments();
    // The factories here never write "title" or "message", so getInt returns 0 and the text values
    // below are used instead.
    int title = args.getInt("title");
    int message = args.getInt("message");
    String positive = args.getString("positive");
    String negative = args.getString("negative");
    CharSequence messageString = args.getCharSequence("messageText");
    String titleString = args.getString("titleText");

    View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.ticket_sales_custom_alert_dialog, null);
    final TextView title_textview = (TextView) dialogLayout.findViewById(R.id.textTitle);
    final TextView message_textview = (TextView) dialogLayout.findViewById(R.id.textMessage);
    final Button positive_button = (Button) dialogLayout.findViewById(R.id.btnPositive);
    final Button negative_button = (Button) dialogLayout.findViewById(R.id.btnNegative);

    builder.setView(dialogLayout);
    final AlertDialog dialog = builder.create();

    if (title > 0) {
      title_textview.setText(title);
    } else {
      title_textview.setText(titleString);
    }

    if (message > 0) {
      message_textview.setText(message);
    } else {
      message_textview.setText(messageString);
    }

    // Hides an empty message so the view takes no space in the layout.
    if (message_textview.getText() == null || message_textview.getText().toString().isEmpty()) {
      message_textview.setVisibility(View.GONE);
    }

    // Only the negative button is made visible here; the positive button keeps whatever visibility
    // the layout gives it.
    if (!Strings.isNullOrEmpty(positive)) {
      positive_button.setText(positive);
      positive_button.setOnClickListener(new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onDialogPositiveAnswer();
          }
          // Dismissing after the callback lets the listener run while the dialog is still showing.
          dialog.dismiss();
        }
      });
    }
    if (!Strings.isNullOrEmpty(negative)) {
      negative_button.setText(negative);
      negative_button.setVisibility(View.VISIBLE);
      negative_button.setOnClickListener(new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onDialogNegativeAnswer();
          }
          dialog.dismiss();
        }
      });
    }

    return dialog;
  }

  /**
   * Reports fragment start and stop to the monitoring agent's application-state monitor, paired
   * across onStart and onStop.
   */
  @Override
  public void onStart() {
    super.onStart();
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  public void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
