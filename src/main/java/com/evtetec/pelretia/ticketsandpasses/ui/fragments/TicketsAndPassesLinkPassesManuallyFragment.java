/*
 * A screen for linking an annual pass by typing its ID number, with links to a barcode scanner and
 * to a guide for finding the ID. The view is built in onCreateView, and onViewStateRestored then
 * fills in the styled instructions. Submitting validates the number, hides the action views and
 * asks TicketsAndPassesLinkManager for the pass info. The answer comes back as an
 * AnnualPassInfoDataEvent. onFetchAnnualPassInfo either hands the entitlement to the host activity
 * or maps the failure reason to an inline error, and that error path makes the hidden views
 * visible again.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.Validator;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

/**
 * Shows the UI to link an Annual Pass by entering its Pass ID number manually. Additionally a scan your barcode
 * option lets the guest link the pass without entering the number manually.
 */
public class TicketsAndPassesLinkPassesManuallyFragment extends TicketsAndPassesBaseFragment {

  /**
   * Accepted ID lengths are inclusive, so 12 to 20 digits pass validation. The input filter in
   * onCreateView separately caps typing at 20.
   */
  private static final int MIN_ID_LENGTH = 12;
  private static final int MAX_ID_LENGTH = 20;

  /**
   * Holds the ID the user typed and drives validation through idNumberValidator; the submit
   * listener and the result handler both read and mark it.
   */
  private FloatLabelTextField txtPassIdNumber;
  private View rootView;
  /**
   * Host activity callbacks. It is set in onAttach and is null after onDetach.
   */
  private OnTicketsAndPassesLinkPassListener listener;
  private ClickableSpan idFinderListener;
  private LinearLayout layoutLinkByScan;
  private TextView txtIndications;
  private TextView txtInformationIncorrect;
  private Button btnSubmitPassId;

  /**
   * The error is stored in the arguments and shown when the view is created. A null value shows no
   * error and leaves the layout's default visibility. An empty string makes the action views
   * visible without changing the error text.
   */
  public static TicketsAndPassesLinkPassesManuallyFragment newInstance(String inlineError) {

    TicketsAndPassesLinkPassesManuallyFragment fragment = new TicketsAndPassesLinkPassesManuallyFragment();

    Bundle args = new Bundle();
    args.putString("inlineError", inlineError);
    fragment.setArguments(args);

    return fragment;
  }

  public TicketsAndPassesLinkPassesManuallyFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_manually, container, false);

    layoutLinkByScan = (LinearLayout) rootView.findViewById(R.id.layout_link_by_scan);
    txtIndications = (TextView) rootView.findViewById(R.id.txt_indications);
    txtInformationIncorrect = (TextView) rootView.findViewById(R.id.txt_information_incorrect);
    btnSubmitPassId = (Button) rootView.findViewById(R.id.btn_submit_pass_id);

    txtPassIdNumber = (FloatLabelTextField) rootView.findViewById(R.id.txt_id_number);
    txtPassIdNumber.setErrorMessage(getString(R.string.tickets_and_passes_linking_inline_error_id_number));
    txtPassIdNumber.setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    // The password variation keeps a numeric keyboard. NumericKeyBoardTransformationMethod then
    // shows the digits instead of masking them.
    txtPassIdNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    txtPassIdNumber.getEditText().setTransformationMethod(new NumericKeyBoardTransformationMethod());
    txtPassIdNumber.addFilter(new InputFilter.LengthFilter(20));
    txtPassIdNumber.addValidator(idNumberValidator);

    idFinderListener = new IDFinderClickableSpan();

    // The key must match the one written in newInstance.
    String inlineError = getArguments().getString("inlineError");
    showInlineError(inlineError);

    layoutLinkByScan.setOnClickListener(linkByScanListener);
    btnSubmitPassId.setOnClickListener(submitButtonListener);

    analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/manual",
        this.getClass().getSimpleName());

    return rootView;
  }

  /**
   * Builds the instructions as one text view. It holds bold dark-blue text followed by a tappable
   * "where is it" span. setText replaces any earlier content before append runs, so calling this
   * again does not duplicate the text. LinkMovementMethod is required for the ClickableSpan to
   * receive taps.
   */
  private void addMultiplePropertiesInSingleTextView() {

    Spannable spanManualLinkInstructions = new SpannableString(
        getString(R.string.tickets_and_passes_manual_link_description));
    spanManualLinkInstructions.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)), 0,
        spanManualLinkInstructions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanManualLinkInstructions.setSpan(new StyleSpan(Typeface.BOLD), 0, spanManualLinkInstructions.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtIndications.setText(spanManualLinkInstructions);

    Spannable spanWhereIsIdFinder = new SpannableString(getString(R.string.tickets_and_passes_manual_where_link));
    spanWhereIsIdFinder.setSpan(idFinderListener, 0, spanWhereIsIdFinder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtIndications.append(spanWhereIsIdFinder);
    txtIndications.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Hides the submit button, the scan option and the error text while a request is in flight. Only
   * showInlineError makes them visible again.
   */
  private void showLoadingMode() {
    txtInformationIncorrect.setVisibility(View.GONE);
    btnSubmitPassId.setVisibility(View.GONE);
    layoutLinkByScan.setVisibility(View.GONE);
  }

  /**
   * A null value does nothing. Any non-null value restores the views hidden by showLoadingMode. A
   * non-empty message also replaces the field's error text, adds top padding, marks the field
   * invalid and announces the message to accessibility services.
   */
  private void showInlineError(String inlineError) {

    if (inlineError != null) {

      txtInformationIncorrect.setVisibility(View.VISIBLE);
      btnSubmitPassId.setVisibility(View.VISIBLE);
      layoutLinkByScan.setVisibility(View.VISIBLE);

      if (!inlineError.isEmpty()) {
        txtPassIdNumber.setErrorMessage(inlineError);
        txtPassIdNumber.setPadding(0, (int) getResources().getDimension(R.dimen.margin_large), 0, 0);
        txtPassIdNumber.showNotValid(true);

        txtPassIdNumber.announceForAccessibility(String
            .format(getString(R.string.tickets_and_passes_linking_inline_error_alert_content_description),
                inlineError));
      }

    }
  }

  /** Submit button listener to link the Annual Pass by manual input. */
  private final View.OnClickListener submitButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      DLog.d("Current ID number %s ", txtPassIdNumber.getText());

      // Runs idNumberValidator against the current text. For example, an 11-digit entry fails and
      // goes to the else branch.
      if (txtPassIdNumber.validate()) {

        listener.dismissKeyboard();

        // Get user swid to call the API
        String swid = getUserSwid();
        // With no swid, nothing is requested and no progress indicator is shown; only a warning is
        // logged.
        if (swid != null) {
          showProgress(getString(R.string.tickets_and_passes_spinner_getting_passport_information));
          // The views hidden here return when onFetchAnnualPassInfo calls showInlineError. On
          // success the host activity moves on instead.
          showLoadingMode();
          ticketsAndPassesLinkManager.getAnnualPassInfo(swid, txtPassIdNumber.getText());
        } else {
          DLog.w("user swid cannot be null! User needs to re-authenticate again!");
        }
      } else {
        txtInformationIncorrect.announceForAccessibility(String
            .format(getString(R.string.tickets_and_passes_linking_inline_error_alert_content_description),
                txtInformationIncorrect.getText()));
        // The empty string only restores the views and keeps the field's current error message.
        showInlineError("");
      }
    }

  };

  /** Custom validator to make sure the id number is in range. */
  private final Validator idNumberValidator = new Validator() {

    @Override
    public boolean validate(String text) {
      // Reads the field directly rather than the text argument, so the check always reflects what
      // is in the input box.
      return txtPassIdNumber.getText().length() >= MIN_ID_LENGTH
          && txtPassIdNumber.getText().length() <= MAX_ID_LENGTH;
    }
  };

  /**
   * Scan your barcode listener
   */
  private final View.OnClickListener linkByScanListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      analyticsHelper.trackAction("ScanBarcode",
          TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
      listener.showScanPassUIAndCleanNavigation();
    }
  };

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement OnTicketsAndPassesLinkPassListener. Otherwise attaching
      // fails with a ClassCastException that carries the activity's name.
      listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the reference to the activity so it is not held after detach.
    listener = null;
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Runs after onCreateView each time the view is created, so the instructions are rebuilt with
    // every new view.
    addMultiplePropertiesInSingleTextView();

  }

  @Subscribe
  public void onFetchAnnualPassInfo(TicketsAndPassesLinkManager.AnnualPassInfoDataEvent fetchEvent) {
    Preconditions.checkArgument(fetchEvent != null);

    hideProgress();

    if (fetchEvent.isSuccess()) {

      TicketsAndPassesValidateEntitlement ticketsAndPassesValidation = fetchEvent.getValidateEntitlement();
      Optional<TicketsAndPassesValidateEntitlement.Reason> reason = ticketsAndPassesValidation.getReason();
      TicketsAndPassesValidateEntitlement.Status status = ticketsAndPassesValidation.getStatus();

      if (status == TicketsAndPassesValidateEntitlement.Status.VALIDATED) {

        AnnualPassEntitlement entitlement = fetchEvent.getEntitlement();
        boolean isFromScannerFlow = false;
        String validationSessionId = fetchEvent.getValidationSessionId();
        listener.showLinkedPassConfirmation(validationSessionId, entitlement, isFromScannerFlow);

      } else {
        // Each reason picks its own message. INVALID_INPUT and VALIDATION_FAILED share the invalid
        // message, and either too-many-attempts reason gives the lockout text. An absent or
        // unlisted reason falls back to the invalid message.
        if (reason.isPresent() && reason.get() == TicketsAndPassesValidateEntitlement.Reason.ALREADY_CONSUMED) {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_ap_consumed));
        } else if (reason.isPresent()
            && reason.get() == TicketsAndPassesValidateEntitlement.Reason.INELIGIBLE_TICKET) {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_ap_expired));
        } else if (reason.isPresent() && (reason.get() == TicketsAndPassesValidateEntitlement.Reason.INVALID_INPUT
            || reason.get() == TicketsAndPassesValidateEntitlement.Reason.VALIDATION_FAILED)) {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_ap_invalid));
        } else if (reason.isPresent() && (reason.get() == TicketsAndPassesValidateEntitlement.Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS
            || reason.get() == TicketsAndPassesValidateEntitlement.Reason.ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS)) {
          showInlineError(getString(R.string.tickets_and_passes_linking_too_many_failed_attempts));
        } else {
          showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_ap_invalid));
        }
      }

    } else {
      // An unsuccessful fetch is treated as the service being unavailable, whatever the
      // entitlement status.
      showInlineError(getString(R.string.tickets_and_passes_passes_service_down_text));
    }

  }

  /**
   * Returns the text unchanged, so the digits stay visible while the input type keeps its password
   * variation.
   */
  private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      return source;
    }
  }

  /**
   * The tap target inside the instructions. A tap asks the host to show the ID-number finder.
   */
  private class IDFinderClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      listener.showPassIdNumberFinder();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
      super.updateDrawState(textPaint);

      // Removes the default underline and recolors the link so it matches the styling set on the
      // instructions.
      textPaint.setUnderlineText(false);
      textPaint.setColor(getResources().getColor(R.color.disney_blue));
    }
  }
}
