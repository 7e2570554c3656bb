/*
 * Lets the user type a ticket or pass ID by hand, checks its length, sends it for lookup and then
 * links the result to the user's account. Pressing submit calls linkManager.getEntitlementInfo,
 * and the @Subscribe handler for EntitlementInfoDataEvent then either asks linkManager to link the
 * entitlement or shows a confirmation. The later LinkEntitlementDataEvent ends the flow through
 * listener.onLinkComplete, or shows an inline error. The entitlement field carries the validated
 * entitlement between the two events and is saved with instance state. onAttach must set listener
 * before onCreateView, which reads the linking configuration from it before configureEditText uses
 * that configuration.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.Validator;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.providers.TicketPassStringProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.regex.Pattern;

public class EntitlementLinkingManuallyEntryFragment extends EntitlementLinkingBaseFragment {

	private TextView actionBarTitle;
	private TextView txtLinkByScan;
	private TextView txtIndications;
	private Button btnSubmitPassId;
	private FloatLabelTextField txtPassIdNumber;
	private LinearLayout layoutLinkByScan;
	private Loader catapultLoader;
	private ClickableSpan idFinderListener;
	/**
	 * Set from the lookup event, then read again when the link result arrives. It is restored from
	 * saved state under the key "Entitlement".
	 */
	private LinkingEntitlement entitlement;
	private TicketPassStringProvider stringsProvider = new TicketPassStringProvider();
	private LinkingConfiguration linkingConfiguration;
	private View rootView;

	/**
	 * Interface to talk to parent.
	 */
	private OnTicketsAndPassesLinkingListener listener;

	/**
	 * Only runs a lookup when the field passes idNumberValidator; otherwise it shows the generic
	 * invalid-ID inline error.
	 */
	private final View.OnClickListener submitButtonListener = new View.OnClickListener() {


		@Override
		public void onClick(View v) {
			DLog.d("Current ID number %s ", txtPassIdNumber.getText());
			if (txtPassIdNumber.validate()) {
				listener.dismissKeyboard();
				// Without a user SWID the loader is never shown, so the screen stays editable and
				// only a warning is logged.
				String userSWID = getUserSwid();
				if (userSWID != null) {
					showLoadingMode();
					// The ID is upper-cased before the lookup, so "ab12cd" is sent as "AB12CD".
					String entitlementId = txtPassIdNumber.getText().toUpperCase();
					linkManager.getEntitlementInfo(userSWID, entitlementId);
					analyticsHelper.trackAction("Submit",
							EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
				} else {
					DLog.w("user swid cannot be null! User needs to re-authenticate again!");
				}
			} else {
				showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid), "");

			}
		}
	};
	private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {

		@Override
		public void onErrorBannerRetry(String errorCode) {

		}

		@Override
		public void onErrorBannerDismiss(String errorCode) {
			// An empty message makes showInlineError return at once, so dismissing the banner
			// leaves the field as it is.
			showInlineError("", "");
		}
	};

	/**
	 * The three stored values are read back in onCreateView and configureEditText. A null
	 * errorType means no error is shown when the view is created.
	 */
	public static EntitlementLinkingManuallyEntryFragment newInstance(TicketsAndPassesValidateEntitlement.Reason errorType, String entitlementId, boolean isAlphaNumericAvailable, boolean useKeypadWithTelephony) {
		EntitlementLinkingManuallyEntryFragment instance = new EntitlementLinkingManuallyEntryFragment();
		final Bundle args = new Bundle();
		args.putSerializable("failedReason", errorType);
		args.putString("entitlementId", entitlementId);
		args.putBoolean("isAlphanumericKeyboardAvailable", isAlphaNumericAvailable);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * This validator checks that the ID length is within the theme park's
	 * minimum and maximum, and enables the submit button accordingly.
	 */
	private final Validator idNumberValidator = new Validator() {

		@Override
		public boolean validate(String input) {
			if (txtPassIdNumber.getText().length() >= stringsProvider.getManuallyEntryBoxMinLengthMap(linkingConfiguration.getThemePark())) {
				if (txtPassIdNumber.getText().length() <= stringsProvider.getManuallyEntryBoxMaxLengthMap(linkingConfiguration.getThemePark())) {
					btnSubmitPassId.setEnabled(true);
					return true;
				}
			}
			btnSubmitPassId.setEnabled(false);
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title view is looked up in the activity's layout, not in this fragment's view.
		actionBarTitle = (TextView) getActivity().findViewById(R.id.txt_screen_name);
		// Must come before configureEditText, which uses the theme park to pick the length limits
		// and labels.
		linkingConfiguration = listener.getLinkingConfiguration();
		rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_manually, container, false);
		layoutLinkByScan = (LinearLayout) rootView.findViewById(R.id.layout_link_by_scan);
		txtLinkByScan = (TextView) rootView.findViewById(R.id.txt_link_by_scan);
		txtIndications = (TextView) rootView.findViewById(R.id.txt_indications);
		btnSubmitPassId = (Button) rootView.findViewById(R.id.btn_submit_pass_id);
		txtPassIdNumber = (FloatLabelTextField) rootView.findViewById(R.id.txt_id_number);
		idFinderListener = new IDFinderClickableSpan();
		catapultLoader = (Loader) rootView.findViewById(R.id.tickets_and_passes_manual_link_loader);

		configureEditText();

		// Show Error banner if it was called from Scan Pass Screen
		if (getArguments().getSerializable("failedReason") != null) {
			// A failure passed in from the scan screen is shown at once. The entitlement ID is put
			// back into the field when one was supplied.
			showFailedReasonInLineErrorMessag((TicketsAndPassesValidateEntitlement.Reason) getArguments().getSerializable("failedReason"), getArguments().containsKey("entitlementId") ? getArguments().getString("entitlementId") : "");
		}
		if (entitlement != null) {
			txtPassIdNumber.setText(entitlement.getEntitlementId());
		}

		layoutLinkByScan.setOnClickListener(linkByScanListener);
		btnSubmitPassId.setOnClickListener(submitButtonListener);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume because the title view belongs to the activity and
		// other screens may change it.
		trackState();

		actionBarTitle.setText(getString(stringsProvider.getTicketAndPassTitleMap(linkingConfiguration.getThemePark())));
        EntitlementLinkingAccessibilityUtil.setTitleAndAnnounceScreen(getActivity(),
            getString(R.string.tickets_and_passes_link_a_ticket_or_pass_manual_screen));
	}

	/**
	 * The alphanumeric mode gives a text keyboard without suggestions and strips characters with
	 * AlphaNumericInputFilter. The numeric mode uses a number-password input type, so a numeric
	 * keypad appears, and NumericKeyBoardTransformationMethod keeps the digits visible.
	 */
	private void configureEditText() {
		txtPassIdNumber.setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		if (getArguments().getBoolean("isAlphanumericKeyboardAvailable")) {
			txtPassIdNumber.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			txtPassIdNumber.addFilter(new AlphaNumericInputFilter(getString(R.string.tickets_and_passes_id_chinese_regex)));
			txtPassIdNumber.setLabel(getString(stringsProvider.getManuallyIDBoxTextMap(linkingConfiguration.getThemePark())));
		} else {
			txtPassIdNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			txtPassIdNumber.getEditText().setTransformationMethod(new NumericKeyBoardTransformationMethod());
			txtPassIdNumber.setLabel(getString(R.string.tickets_and_passes_id_number));
		}
		// The length filter stops typing at the theme park's maximum, so the validator's upper
		// bound is normally reached rather than exceeded.
		txtPassIdNumber.addFilter(new InputFilter.LengthFilter(stringsProvider.getManuallyEntryBoxMaxLengthMap(linkingConfiguration.getThemePark())));
		txtPassIdNumber.addValidator(idNumberValidator);
	}

	/**
	 * Builds the instruction text in dark blue, then appends the ID-finder text as a clickable
	 * span.
	 */
	private void addMultiplePropertiesInSingleTextView() {

		// Querying TextViews
		String manualLinkInstruction = getString(stringsProvider.getManualLinkInstruction(linkingConfiguration.getThemePark()));
		String passIdFindMe = getString(stringsProvider.getIdFinderBTNTextMap(linkingConfiguration.getThemePark()));

		// Updating the text on link by scan text view
		txtLinkByScan.setText(stringsProvider.getScanBTNTextMap(linkingConfiguration.getThemePark()));

		// Updating Instruction text
		Spannable instructionSpannable = new SpannableString(manualLinkInstruction);
		instructionSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)), 0,
				instructionSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtIndications.setText(instructionSpannable);

		// Clickable ID finder link
		Spannable idFinderSpannable = new SpannableString(passIdFindMe);
		idFinderSpannable.setSpan(idFinderListener, 0, idFinderSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtIndications.append(idFinderSpannable);
		// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
		txtIndications.setMovementMethod(LinkMovementMethod.getInstance());
		// Update the content description for TextView
		if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled(getActivity())) {
			ContentDescriptionBuilder cb = new ContentDescriptionBuilder(getActivity());
			cb.appendWithSeparator(txtIndications.getText().toString());
			cb.appendWithSeparator(R.string.tickets_and_passes_button_label_description);
			txtIndications.setContentDescription(cb.toString());
		}

	}

	/**
	 * Dims the surrounding views to 30 percent opacity and swaps the submit button for the loader
	 * while a request is in flight.
	 */
	private void showLoadingMode() {
		catapultLoader.setMessage(getString(R.string.tickets_and_passes_linking_spinner_validating_information));
		actionBarTitle.setAlpha(0.3f);
		txtIndications.setAlpha(0.3f);
		layoutLinkByScan.setAlpha(0.3f);
		txtPassIdNumber.setAlpha(0.3f);
		catapultLoader.setVisibility(View.VISIBLE);
		btnSubmitPassId.setVisibility(View.GONE);
	}

	private void closeLoadingMode() {
		catapultLoader.setVisibility(View.INVISIBLE);
		btnSubmitPassId.setVisibility(View.VISIBLE);
		txtIndications.setAlpha(1.0f);
		layoutLinkByScan.setAlpha(1.0f);
		txtPassIdNumber.setAlpha(1.0f);
		actionBarTitle.setAlpha(1.0f);
		// Submit stays disabled after loading ends until the validator runs again and finds a
		// length in range.
		btnSubmitPassId.setEnabled(false);
	}

	private final View.OnClickListener linkByScanListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			analyticsHelper.trackAction("ScanBarcode",
					EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
			listener.showScanPassUIAndCleanNavigation();
		}
	};

	/**
	 * Opens the ID-finder screen when the appended instruction text is tapped. Its drawing removes
	 * the default underline and applies the resource color.
	 */
	private class IDFinderClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {

			listener.showPassIdNumberFinder();
			analyticsHelper.trackAction("FindIDNumber",
					EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(getResources().getColor(R.color.disney_blue));
		}
	}

	/**
	 * A null or empty message does nothing, which also leaves loading mode on. An empty
	 * entitlementId keeps whatever the field already holds.
	 */
	private void showInlineError(String errorMessage, String entitlementId) {
		if (!Strings.isNullOrEmpty(errorMessage)) {
			if (!Strings.isNullOrEmpty(entitlementId)) {
				txtPassIdNumber.setText(entitlementId);
			}
			closeLoadingMode();
			txtPassIdNumber.setErrorMessage(errorMessage);
			// The top padding makes room above the field for the error message.
			txtPassIdNumber.setPadding(0, (int) getResources().getDimension(R.dimen.margin_large), 0, 0);
			txtPassIdNumber.showNotValid(true);
            // The edit text is hidden from accessibility services, so the error is announced
            // through the field itself, with the alert prefix and the current input.
            EntitlementLinkingAccessibilityUtil.sendPostForFocusSettingDescription(getActivity(), txtPassIdNumber,
                getString(R.string.accessibility_alert_prefix), errorMessage,
                    txtPassIdNumber.getEditText().getText().toString());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnTicketsAndPassesLinkingListener. Any other
			// activity makes attach fail with a ClassCastException.
			listener = OnTicketsAndPassesLinkingListener.class.cast(activity);
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Runs after the view exists on every creation, including the first, where
		// savedInstanceState is null. That is why the instruction text is built here and not in
		// onCreateView.
		addMultiplePropertiesInSingleTextView();
	}

	/**
	 * A null event throws IllegalArgumentException.
	 */
	@Subscribe
	public void onFetchEntitlementInfoDataEvent(EntitlementInfoDataEvent event) {
		Preconditions.checkArgument(event != null);
		if (event.isSuccess()) {
			if (event.isValidEntitlement()) {
				entitlement = event.getValidatedEntitlement();
				// An entitlement with a guest ID is linked for the current user as a non-primary
				// guest, and the result comes back as LinkEntitlementDataEvent. Without a guest ID
				// the confirmation screen is shown directly.
				if (!Strings.isNullOrEmpty(entitlement.getGuestId())) {
					GuestData guestData = new GuestData.Builder().setSwid(getUserSwid()).isLinkAsPrimary(false).builder();
					linkManager.linkEntitlement(entitlement, guestData);
				} else {
					listener.showLinkedPassConfirmation(entitlement, false);
				}
			} else {
				showFailedReasonInLineErrorMessag(event.getFailedReason(), "");
			}
		} else {
			// A will-call order leaves loading mode and shows a banner. Any other failed lookup
			// shows the service-down inline error, and showInlineError also closes loading mode.
			if (event.isWillCallOrder()) {
				closeLoadingMode();
				showErrorBanner(getString(R.string.tickets_and_passes_linking_inline_error_will_call_order_not_supported),
						onErrorBannerListener, null);
			} else {
				showInlineError(getString(R.string.tickets_and_passes_linking_service_down_text), "");
			}
		}

	}

	@Subscribe
	public void onLinkEntitlementDataEvent(LinkEntitlementDataEvent event) {
		// Hides the progress indicator before either outcome is shown.
		hideProgress();
		if (event.isSuccess()) {
			// Reads the entitlement stored by the lookup handler, so this event is expected to
			// follow a successful lookup.
			final String entitlementId = EntitlementLinkingStringUtils.getEntitlementId(entitlement);

			Map<String, String> linkSuccessContext = EntitlementLinkingAnalyticsUtils.getAnalyticsLinkSucessContextData(analyticsHelper, false, entitlement, null, null);
			analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/claim/confirmation",getClass().getSimpleName(), linkSuccessContext);

			listener.onLinkComplete(entitlementId);
		} else {
			showFailedReasonInLineErrorMessag(event.getTnpReason(), "");
		}
	}

	private void showFailedReasonInLineErrorMessag(TicketsAndPassesValidateEntitlement.Reason failedReason, String entitlementId) {
		// Switching on a null reason throws NullPointerException, so callers must pass a non-null
		// reason; onCreateView checks for this first. Reasons with no case of their own fall to
		// the generic invalid-ID message.
		switch (failedReason) {
			case SERVER_ERROR:
				showInlineError(getString(R.string.shdr_tickets_and_passes_linking_connectivity_error), entitlementId);
				break;
			// Both too-many-attempts reasons share the theme park's retry-limit message.
			case ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS:
			case GUEST_TOO_MANY_FAILED_ATTEMPTS:
				showInlineError(getString(stringsProvider.getLinkErrorTooManyTimesMap(linkingConfiguration.getThemePark())), entitlementId);
				break;
			case ALREADY_CONSUMED:
				showInlineError(getString(stringsProvider.getLinkErrorConsumedMap(linkingConfiguration.getThemePark())), entitlementId);
				break;
			case MAX_ACCOUNT_LINKED:
				showInlineError(getString(stringsProvider.getLinkErrorMaxAccountMap(linkingConfiguration.getThemePark())), entitlementId);
				break;
			case MAX_TICKET_LINKED:
				showInlineError(getString(stringsProvider.getLinkErrorMaxTicketMap(linkingConfiguration.getThemePark())), entitlementId);
				break;
			case ORDER_INVALID:
				showInlineError(getString(R.string.shdr_tickets_and_passes_linking_order_invalid), entitlementId);
				break;
			case ORDER_USED:
				showInlineError(getString(R.string.shdr_tickets_and_passes_linking_order_used), entitlementId);
				break;
			case ORDER_EXPIRED:
				showInlineError(getString(R.string.shdr_tickets_and_passes_linking_order_expired), entitlementId);
				break;
			case INVALID_INPUT:
			case VALIDATION_FAILED:
				showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid), entitlementId);
				break;
			case INELIGIBLE_TICKET:
				showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_expired), entitlementId);
				break;
			default:
				showInlineError(getString(R.string.tickets_and_passes_linking_inline_error_invalid), entitlementId);
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with onActivityCreated, which reads the same "Entitlement" key back.
		outState.putParcelable("Entitlement", entitlement);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			this.entitlement = savedInstanceState.getParcelable("Entitlement");
		}
	}

	private void trackState() {
		Map<String, String> contextData = analyticsHelper.getDefaultContext();
		// Marks this screen view as the manual-entry variant in the default analytics context.
		contextData.put("view.type", "Manual");
		analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/manual",getClass().getSimpleName(), contextData);
	}

	/**
	 * Keeps only letters and digits that do not match the regex from resources. Each character is
	 * tested alone with Pattern.matches, so the regex must match the whole one-character string.
	 */
	private static class AlphaNumericInputFilter implements InputFilter {

		private String idNumberRegex;

		public AlphaNumericInputFilter(String idNumberRegex) {
			this.idNumberRegex = idNumberRegex;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder sb = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				// Only allow alphanumeric characters that don't match the regex
				if (Character.isLetterOrDigit(c)
						&& !Pattern.matches(idNumberRegex, String.valueOf(c))) {
					sb.append(c);
				}
			}
			// Accept the input unchanged when no character was removed
			boolean keepOriginalText = sb.length() == (end - start);
			if (keepOriginalText)
				return null;

			return sb.toString();
		}
	}

	/**
	 * This class used to show input as normal text.The actual input is numeric
	 * which displayed as normal text.
	 * 
	 */
	private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			// Returning the source unchanged shows every character instead of the password dots
			// the number-password input type would bring.
			return source;
		}
	}

	@Override
	public String getAnalyticsPageName() {
		// Returns a fixed value; this screen reports its state itself through trackState in
		// onResume.
		return "ignore";
	}
}
