/*
 * Shows a form for adding, editing, replacing or one-time use of a credit card with its billing
 * address, and submits it through the payment manager. The static factory methods store the mode
 * flags and any existing card data in the argument bundle. onCreate reads them into fields,
 * onCreateView wires validators and listeners, and populatePersonalInformation fills the form. A
 * save click runs attemptSaveOfPaymentMethod. For US and Canadian addresses it waits for an
 * address-validation event first, then savePaymentMethod calls the payment manager. Bus events
 * (onCardDeleted, onCardUpdated, onOneTimeCardSaved) report the outcome, and finishFlow hands the
 * result to the host activity through SavePaymentListener.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager.AddressValidationEvent;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager.AddCardEvent;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager.AddCardOneTimeEvent;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager.DeleteCardEvent;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager.ProfileDataEvent;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.model.PaymentMethod;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.pelretia.profile_ui.ui.views.AddressFormView;
import com.evtetec.pelretia.profile_ui.ui.views.BillingAddressFormView;
import com.evtetec.pelretia.profile_ui.utils.AddressFormCleanerDelegate;
import com.evtetec.pelretia.profile_ui.utils.FloatLabelCleanerDelegate;
import com.evtetec.pelretia.profile_ui.utils.PartialCrossPasswordTransformationMethod;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.service.util.CreditCardUtils.BrandName;
import com.evtetec.pelretia.service.util.CreditCardUtils.CreditCardType;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment.ErrorBannerListener;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.input.validation.Validator;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.support.util.ViewCleanerUtil.ViewCleaner;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class AddEditPaymentFragment extends ProfileAuthenticatedSecondLevelFragment implements ConfirmToReturnPanelActions {

	/**
	 * Inclusive integer range check. For a range of 1 to 12, "07" parses to 7 and passes, "13"
	 * fails, and empty or non-numeric text fails through the caught NumberFormatException.
	 */
	private class RangeValidator extends AbstractValidator {

		private int min;
		private int max;

		private RangeValidator(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public boolean validate(String value) {
			try {

				int numVal = Integer.parseInt(value);

				return min <= numVal && numVal <= max;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	/**
	 * Moves focus along card number, then expiration month, then expiration year, then security
	 * code when the keyboard's Next action fires, so the form's own order is used instead of the
	 * default focus search.
	 */
	private class OnKeyboardNextActionListener implements TextView.OnEditorActionListener {
		private Boolean handled;

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Reset on every call because the field is kept between invocations. Any action other
			// than Next, or focus on another field, returns false and leaves the default handling
			// in place.
			handled = false;
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				if (cardNumberEditText.getEditText().isFocused()) {
					cardExpirationMonthEditText.getEditText().requestFocus();
					markHandled(cardNumberEditText);
				} else if (cardExpirationMonthEditText.getEditText().isFocused()) {
					cardExpirationYearEditText.getEditText().requestFocus();
					markHandled(cardExpirationMonthEditText);
				} else if (cardExpirationYearEditText.getEditText().isFocused()) {
					securityCodeEditText.getEditText().requestFocus();
					markHandled(cardExpirationYearEditText);
				}
			}
			return handled;
		}

		private void markHandled(FloatLabelTextField editText) {
			handled = true;
		}

	}

	/**
	 * Attached to both the month and the year field, because an expiration date can only be judged
	 * from the pair. Either field losing focus updates the status of both.
	 */
	private class MonthFieldOnFocusChange implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// When the date is not in the past, the valid status is shown only if both fields' own
			// validators pass. The else branch is reached only when focus is lost and the month
			// and year form a past date, so both fields get the same one-time error.
			if (!hasFocus && !isExpirationDateInThePast()) {
				if (cardExpirationMonthEditText.validate() && cardExpirationYearEditText.validate()) {
					cardExpirationMonthEditText.displayValidationStatus();
					cardExpirationYearEditText.displayValidationStatus();
				}
			} else if (!hasFocus) {
				cardExpirationMonthEditText.showOneTimeError(getString(R.string.expiration_date_validation_error));
				cardExpirationYearEditText.showOneTimeError(getString(R.string.expiration_date_validation_error));
			}
		}
	}

	/**
	 * One shared watcher on all five card fields: after every edit it re-runs the whole form check
	 * and enables or disables the save button, including its spoken description.
	 */
	private class ValidationListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isFormValid()) {
				setSaveButtonEnableWithAccessibilityDesc(true);
			} else {
				setSaveButtonEnableWithAccessibilityDesc(false);
			}
		}
	}

	/**
	 * Validity of the security code depends on the card type, so this validator reads the card
	 * number field's current text every time it runs.
	 */
	private class Cvv2Validator implements Validator {

		@Override
		public boolean validate(String value) {
			return validateSecurityCode(value, cardNumberEditText.getText());
		}

		private boolean validateSecurityCode(String cvv2, String cardNumber) {
			CreditCardType type;
			// A masked number such as XXXXXXXXXXXX1234 carries no brand digits, so the type is
			// taken from the payment method name in cardInfo. That means cardInfo must be set
			// whenever a masked number is in the field.
			if (cardNumber.matches(CARD_NUMBER_MASKED_REGEX)) {
				type = CreditCardType.getFromName(cardInfo.getPaymentMethod().getPaymentMethod());
			} else {
				type = CreditCardUtils.getTypeByNumber(cardNumber);
			}

			// If no card type can be resolved, any security code is rejected, which also keeps the
			// save button disabled.
			return (type != null ? CreditCardUtils.isCvvValid(type, cvv2) : false);
		}
	}

	private class CardNumberValidator implements Validator {

		@Override
		public boolean validate(String value) {
			// A masked number is accepted as it is, because the stored digits are hidden. Any
			// other text must pass the full number check in CreditCardUtils.
			return value.matches(CARD_NUMBER_MASKED_REGEX) || CreditCardUtils.validateNumber(value);
		}
	}

	private class SavePaymentMethodListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			attemptSaveOfPaymentMethod(v);
		}
	}

	/**
	 * Implemented by the host activity, which onAttach enforces. It receives the payment
	 * reference, the card built from the form, the billing phone with separators stripped, and the
	 * state of the save-to-profile checkbox.
	 */
	public interface SavePaymentListener { // NOPMD
		void onSavePayment(PaymentReference payMethodId, Card card, String billingPhone,
				boolean enrolled);
	}

	private static final String KEY_LAST_CARD_INFO = "KEY_LAST_CARD_INFO";
	private static final String EDIT_MODE_KEY = "EDIT_MODE_KEY";
	private static final String REPLACE_MODE = "REPLACE_MODE";
	private static final String IS_PREPOPULATED_KEY = "isPrePopulated";
	/** Matches a masked card number such as XXXXXXXXXXXX1234 */
	private static final String CARD_NUMBER_MASKED_REGEX = "[x,X]+(\\d+)";

	/**
	 * Static and shared by every instance. Each factory overwrites it, so getAnalyticsPageName
	 * returns the value set by the most recently created fragment's factory.
	 */
	private static String analyticsPageName = "tools/account/profile/addpaymentmethod";

	/**
	 * Whether the screen was opened with pre-populated card information
	 */
	private boolean prePopulated;

	/**
	 * Set in onAttach from the host activity, and called by finishFlow after a successful save.
	 */
	private SavePaymentListener savePaymentListener;

	private PaymentMethod paymentMethod;
	/**
	 * Card data from the arguments. It pre-fills the form, supplies the card type for masked
	 * numbers, and is the target passed to editCard.
	 */
	private CardInformation cardInfo;
	private CheckBox saveCardToProfileCheckBox;
	private Button saveButton;
	/**
	 * Payment method to delete before the new card is added. When non-empty it turns an add into a
	 * delete-then-add sequence.
	 */
	private String existingPaymentMethodId;
	private String prePopulateUserName;

	private Profile userProfile;

	@Inject
	protected AddressValidationManager addressValidationManager;
	@Inject
	protected PaymentManager paymentManager;
	@Inject
	protected ReachabilityMonitor reachabilityMonitor;
	@Inject
	protected ProfileConfiguration profileConfiguration;

	private String defaultCountryCode;

	private String chargeAccountId;
	private BillingAddressFormView addressFormView;
	private String billingPhone;
	/**
	 * True while a save is running. The root view's accessibility delegate then drops events from
	 * its children. It is cleared again when address validation fails.
	 */
	private boolean shouldBlockAccessibilityEvents;

	/**
	 * This flag will state if we are editing.
	 */
	private boolean editMode;

	/**
	 * Set when a factory passes card data whose payment method has an id. savePaymentMethod then
	 * takes the edit path, like editMode.
	 */
	private boolean replaceMode;

	private FloatLabelTextField cardNumberEditText;
	private FloatLabelTextField cardExpirationMonthEditText;
	private FloatLabelTextField cardExpirationYearEditText;
	private FloatLabelTextField securityCodeEditText;
	private FloatLabelTextField cardHolderNameEditText;
	/** The real card object the user modifies */
	private Card card;
	private OnKeyboardNextActionListener nextActionListener;
	/**
	 * Holds the five card fields only. The billing address form is checked separately through
	 * addressFormView.isFormValid.
	 */
	private Set<FloatLabelTextField> fieldsToValidate;

	private Loader loader;
	private ScrollView rootView;
	private boolean oneTimePayment;
	private boolean editOneTimePayment;
	private String analyticsLinkCategory;

	/**
	 * Starts a new instance of the AddEditFragment for a new card that replaces an existing payment method.
	 * 
	 * @param chargeAccountId
	 *            charge account id
	 * @param paymentMethod
	 *            to replace
	 * @param profile
	 *            user profile
	 * @param linkCategory
	 *            to track
	 * @return AddEditPaymentFragment object
	 */
	public static AddEditPaymentFragment forNewCardReplaceExisting(String chargeAccountId, CardInformation paymentMethod, Profile profile,
			String linkCategory) {
		// Passes no id to delete, so replacement is done in place by editing cardInfo. If the
		// payment method has no id, no cardInfo or REPLACE_MODE is stored and the fragment acts as
		// a plain new-card form.
		AddEditPaymentFragment fragment = forNewCard(chargeAccountId, null, profile, linkCategory);
		if (paymentMethod != null && paymentMethod.getPaymentMethod() != null && paymentMethod.getPaymentMethod().getId() != null) {
			fragment.getArguments().putBoolean(REPLACE_MODE, true);
			fragment.getArguments().putParcelable("cardInfo", paymentMethod);
		}

		return fragment;
	}

	/**
	 * 
	 * Creates a new fragment with card info pre-populated.
	 * 
	 * @param cardInfo
	 *            payment method pre-populated
	 * @param profile
	 *            downloaded
	 * @param paymentReferenceToRemove
	 *            use when we are replacing a payment method
	 * @param linkCategory
	 *            to track
	 * @return AddEditPaymentFragment
	 */
	public static AddEditPaymentFragment forPrePopulatedCard(CardInformation cardInfo, Profile profile, String paymentReferenceToRemove,
			String linkCategory) {
		// No charge account id is stored here; onCreate takes it from cardInfo. cardInfo must be
		// non-null because its payment method is read at once, and no holder name is pre-filled
		// from the profile.
		Preconditions.checkNotNull(profile);
		analyticsPageName = "tools/account/profile/addpaymentmethod";
		AddEditPaymentFragment fragment = new AddEditPaymentFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean(IS_PREPOPULATED_KEY, true);
		// Replace mode is on only when the pre-populated card already has a payment method id. For
		// example, a card without an id is added as a new card.
		arguments.putBoolean(REPLACE_MODE, (cardInfo.getPaymentMethod() != null && cardInfo.getPaymentMethod().getId() != null));

		arguments.putParcelable("cardInfo", cardInfo);
		arguments.putString("existingPaymentmethod", paymentReferenceToRemove);
		arguments.putSerializable("profile", profile);
		arguments.putString("ANALYTICS_LINK_CATEGORY", linkCategory);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Start new instance with profile details prepopulated.
	 * 
	 * @param chargeAccountId
	 *            of Card
	 * @param existingPaymentMethodId
	 *            to be removed
	 * @param profile
	 *            to prepopulate card holder name
	 * @param linkCategory
	 * @return new instance of AddEditPaymentFragment
	 * 
	 */
	public static AddEditPaymentFragment forNewCard(String chargeAccountId, String existingPaymentMethodId, Profile profile, String linkCategory) {
		AddEditPaymentFragment fragment = new AddEditPaymentFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean(IS_PREPOPULATED_KEY, false);
		arguments.putSerializable("chargeAccountId", chargeAccountId);
		if (profile != null) {
			// Builds "first last", with a missing part taken as empty. A profile with only the
			// first name "Ana" gives "Ana " with a trailing space.
			arguments.putString("prePopulateUserName", profile.getName().getFirstName().or("").concat(" ").concat(profile.getName().getLastName().or("")));
			arguments.putSerializable("profile", profile);
		}
		// An empty or null id is not stored, so onCreate reads null and no delete step happens.
		if (!TextUtils.isEmpty(existingPaymentMethodId)) {
			arguments.putString("existingPaymentmethod", existingPaymentMethodId);
		}
		arguments.putString("ANALYTICS_LINK_CATEGORY", linkCategory);
		fragment.setArguments(arguments);
		analyticsPageName = "tools/account/profile/addpaymentmethod";
		return fragment;
	}

	/**
	 * Starts new instance with given card information to pre-populate values:
	 * 
	 * @param chargeAccountId
	 *            of Card
	 * @param pm
	 *            card payment method to edit
	 * @param billingPhone
	 *            user phone
	 * @param defaultCountry
	 *            default country code to pre-populate
	 * @param analyticsLinkCategory
	 *            to track
	 * @deprecated Use forEditCard(CardInformation cardInfo, Profile profile, String billingPhone, String
	 *             analyticsLinkCategory)
	 * @return AddEditPaymentFragment object
	 */
	@Deprecated
	public static AddEditPaymentFragment forEditCard(String chargeAccountId, CardPaymentMethod pm, String billingPhone,
			String defaultCountry, String analyticsLinkCategory) {
		Preconditions.checkNotNull(chargeAccountId);
		Preconditions.checkNotNull(pm);

		// Converts the legacy payment method into CardInformation for the given charge account and
		// delegates with no profile. The extra defaultCountry argument is what onCreate uses when
		// no profile is present.
		AddEditPaymentFragment fragment = forEditCard(CardInformation.transformFromCardPaymentMethodFunction(chargeAccountId).apply(pm), null,
				billingPhone, analyticsLinkCategory);
		fragment.getArguments().putString("defaultCountry", defaultCountry);
		return fragment;
	}

	/**
	 * Creates a new instance with mandatory Card information to pre-populate values:
	 * 
	 * @param cardInfo
	 *            to pre-populate
	 * @param profile
	 *            to attempt to pre-populate of available information
	 * @param billingPhone
	 *            user phone
	 * @param analyticsLinkCategory
	 *            to track
	 * @return AddEditPaymentFragment object
	 */
	public static AddEditPaymentFragment forEditCard(CardInformation cardInfo, Profile profile, String billingPhone, String analyticsLinkCategory) {
		// Both the charge account id and the payment method name are required. A null value throws
		// NullPointerException before the fragment is built.
		Preconditions.checkNotNull(cardInfo.getChargeAccountId());
		Preconditions.checkNotNull(cardInfo.getPaymentMethod().getPaymentMethod());
		analyticsPageName = "tools/account/profile/editpaymentmethod";
		AddEditPaymentFragment fragment = new AddEditPaymentFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean(IS_PREPOPULATED_KEY, false);
		arguments.putParcelable("cardInfo", cardInfo);
		arguments.putString("billingPhone", billingPhone);
		// Edit mode makes savePaymentMethod call editCard and changes the title, button label and
		// announced screen name to their edit versions.
		arguments.putBoolean(EDIT_MODE_KEY, true);
		arguments.putString("ANALYTICS_LINK_CATEGORY", analyticsLinkCategory);

		if (profile != null) {
			arguments.putString("prePopulateUserName", profile.getName().getFirstName().or("").concat(" ").concat(profile.getName().getLastName().or("")));
			arguments.putSerializable("profile", profile);
		}

		fragment.setArguments(arguments);
		return fragment;

	}

	/**
	 * Start one time use payment fragment.
	 * 
	 * @param chargeAccountId
	 * @param paymentMethodIdToRemove
	 * @param billingPhone
	 * @param card
	 * @param isEditOneTimePayment
	 * @param analyticsLinkCategory
	 * @return AddEditPaymentFragment object
	 */
	public static AddEditPaymentFragment forOneTimeUse(String chargeAccountId, String paymentMethodIdToRemove, String billingPhone, Card card,
			boolean isEditOneTimePayment, String analyticsLinkCategory) {
		// Same as the profile variant with no profile, so no holder name or profile address is
		// pre-filled.
		return forOneTimeUse(null, chargeAccountId, paymentMethodIdToRemove, billingPhone, card, isEditOneTimePayment, analyticsLinkCategory);
	}

	/**
	 * One time payment user with profile pre-populated.
	 * 
	 * @param profile
	 * @param chargeAccountId
	 *            of card to add temporally
	 * @param paymentMethodIdToRemove
	 * @param billingPhone
	 *            of user
	 * @param card
	 *            information to pre-populate
	 * @param isEditOneTimePayment
	 * @param analyticsLinkCategory
	 * @return AddEditPaymentFragment object
	 */
	public static AddEditPaymentFragment forOneTimeUse(Profile profile, String chargeAccountId, String paymentMethodIdToRemove, String billingPhone,
			Card card, boolean isEditOneTimePayment, String analyticsLinkCategory) {
		// Starts from the new-card arguments and adds the one-time flags on top. The one-time flag
		// later requires a SavePaymentListener host, checked in onActivityCreated.
		AddEditPaymentFragment fragment = AddEditPaymentFragment.forNewCard(chargeAccountId, paymentMethodIdToRemove, profile, analyticsLinkCategory);

		if (card != null) {
			// The supplied card becomes CardInformation tied to the charge account and the id to
			// remove, so the form is pre-filled from it.
			fragment.getArguments().putParcelable("cardInfo", CardInformation.extractCard(chargeAccountId, paymentMethodIdToRemove, card).build());
		}

		fragment.getArguments().putBoolean("isOneTimePayment", true);
		// Written without the emptiness check that forNewCard applies, so a null or empty id can
		// be stored here. savePaymentMethod tests it with TextUtils.isEmpty before deleting.
		fragment.getArguments().putString("existingPaymentmethod", paymentMethodIdToRemove);
		fragment.getArguments().putString("billingPhone", billingPhone);
		fragment.getArguments().putBoolean("isEditOneTimePayment", isEditOneTimePayment);

		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the last card built by a save attempt. It is null if no save happened, so the card
		// survives recreation while a server reply is still pending.
		outState.putSerializable(KEY_LAST_CARD_INFO, card);
	}

	@SuppressWarnings("PMD.NPathComplexity")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
		nextActionListener = new OnKeyboardNextActionListener();

		Bundle bundle = getArguments();

		// Restore the last card entered before the fragment was recreated
		if (savedInstanceState != null) {
			// Restores the card from the previous instance. The bundle value stays null if no save
			// attempt had built one.
			card = savedInstanceState.getSerializable(KEY_LAST_CARD_INFO) != null ? (Card) savedInstanceState.getSerializable(KEY_LAST_CARD_INFO)
					: null;
		}

		if (bundle == null) {
			throw new IllegalStateException("AddEditPayment called with no args!");
		} else {
			// Needed so that the Parcelable CardInformation in the arguments can be unmarshalled
			// with this module's class loader.
			bundle.setClassLoader(getClass().getClassLoader());

			chargeAccountId = bundle.getString("chargeAccountId");

			if (bundle.containsKey("cardInfo")) {
				cardInfo = bundle.getParcelable("cardInfo");
				// Card data, when present, overrides any charge account id stored directly in the
				// arguments.
				chargeAccountId = cardInfo.getChargeAccountId();
				// paymentMethod is kept only when it already has an id, meaning it exists on the
				// server.
				if (cardInfo.getPaymentMethod() != null && cardInfo.getPaymentMethod().getId() != null) {
					paymentMethod = cardInfo.getPaymentMethod();
				}
			}

			prePopulated = bundle.getBoolean(IS_PREPOPULATED_KEY);
			oneTimePayment = bundle.getBoolean("isOneTimePayment");
			editOneTimePayment = bundle.getBoolean("isEditOneTimePayment");
			existingPaymentMethodId = bundle.getString("existingPaymentmethod");
			prePopulateUserName = bundle.getString("prePopulateUserName");
			userProfile = (Profile) bundle.getSerializable("profile");
			billingPhone = bundle.getString("billingPhone");
			editMode = bundle.getBoolean(EDIT_MODE_KEY, false);
			replaceMode = bundle.getBoolean(REPLACE_MODE, false);
			// Default country precedence is the profile's country, then the "defaultCountry"
			// argument from the deprecated factory, then the resource default. With no profile and
			// no argument, the resource value is used.
			if (userProfile != null) {
				defaultCountryCode = userProfile.getCountryCode();
			} else {
				defaultCountryCode = bundle.getString("defaultCountry");
			}
			if (TextUtils.isEmpty(defaultCountryCode)) {
				defaultCountryCode = getString(R.string.profile_default_country);
			}
			analyticsLinkCategory = bundle.getString("ANALYTICS_LINK_CATEGORY");
		}

	}

	@Override
	@SuppressWarnings("PMD.AvoidDuplicateLiterals")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (ScrollView) inflater.inflate(R.layout.fragment_add_payment_method, container, false);

		// Card Number
		cardNumberEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_cardnumber);
		cardNumberEditText.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_PHONE);
		// The length filter caps the field at 19 characters, which also limits how long a pasted
		// number can be.
		cardNumberEditText.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
		cardNumberEditText.addValidator(new CardNumberValidator());
		cardNumberEditText.addOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus, the raw digits are shown and the errors on both number and security
				// code are cleared, since the security code's validity depends on the number. On
				// blur, masking is applied again and the card type the masking method reports
				// updates the security code caption.
				if (hasFocus) {
					cardNumberEditText.getEditText().setTransformationMethod(null);
					cardNumberEditText.clearWithoutAnnouncingAccessibilityError();
					securityCodeEditText.clearWithoutAnnouncingAccessibilityError();
				} else {
					cardNumberEditText.getEditText().setTransformationMethod(new PartialCrossPasswordTransformationMethod());
					PartialCrossPasswordTransformationMethod transformationMethod = (PartialCrossPasswordTransformationMethod) cardNumberEditText
							.getEditText().getTransformationMethod();
					updateSecurityCvvCaption(transformationMethod.getCreditCardType());
				}
			}
		});

		// Expiration Month
		RangeValidator monthValidator = new RangeValidator(1, 12);
		monthValidator.setErrorMessage(getString(R.string.expiration_date_validation_error));

		cardExpirationMonthEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_card_exp_month);
		cardExpirationMonthEditText.addValidator(monthValidator);
		cardExpirationMonthEditText.addValidator(new EmptyValidator());
		cardExpirationMonthEditText.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(2) });
		cardExpirationMonthEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		cardExpirationMonthEditText.addOnFocusChangeListener(new MonthFieldOnFocusChange());
		cardExpirationMonthEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardExpirationMonthEditText.getEditText().requestFocus();
				ProfileUIViewUtils.showKeyboard(cardExpirationMonthEditText);
			}
		});

		// Expiration Year
		int current2DigitYear = Calendar.getInstance(Locale.US).get(Calendar.YEAR) % 100;
		RangeValidator yearValidator = new RangeValidator(current2DigitYear, 99);
		yearValidator.setErrorMessage(getString(R.string.expiration_date_validation_error));

		cardExpirationYearEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_card_exp_year);
		cardExpirationYearEditText.addValidator(new EmptyValidator());
		cardExpirationYearEditText.addValidator(yearValidator);
		cardExpirationYearEditText.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(2) });
		cardExpirationYearEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		cardExpirationYearEditText.addOnFocusChangeListener(new MonthFieldOnFocusChange());
		cardExpirationYearEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardExpirationYearEditText.getEditText().requestFocus();
				ProfileUIViewUtils.showKeyboard(cardExpirationYearEditText);
			}
		});

		// Security Code
		securityCodeEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_security_code);
		// Numeric password input with at most 4 digits. Whether 3 or 4 digits are right for the
		// card type is decided by Cvv2Validator.
		securityCodeEditText.getEditText().setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
		securityCodeEditText.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		securityCodeEditText.addValidator(new Cvv2Validator());

		// Card Holder Name
		cardHolderNameEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_cardholder_name);
		cardHolderNameEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		cardHolderNameEditText.addValidator(new EmptyValidator());
		// The holder name must be non-empty and match the name pattern resource. Its maximum
		// length comes from an integer resource.
		cardHolderNameEditText.addValidator(new RegExpValidator(getString(R.string.regex_name)));

		int length = getResources().getInteger(R.integer.max_length_firstname_payment);

		cardHolderNameEditText.addFilter(new InputFilter.LengthFilter(length));

		// The Next chain is attached only to these three fields. The security code is the last
		// field in that chain.
		cardNumberEditText.getEditText().setOnEditorActionListener(nextActionListener);
		cardExpirationMonthEditText.getEditText().setOnEditorActionListener(nextActionListener);
		cardExpirationYearEditText.getEditText().setOnEditorActionListener(nextActionListener);

		addressFormView = (BillingAddressFormView) rootView.findViewById(R.id.address_form);

		rootView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

			@Override
			public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {

				// Returning false stops a child's accessibility event from being sent, which
				// silences announcements while a save is in progress.
				return !shouldBlockAccessibilityEvents && super.onRequestSendAccessibilityEvent(host, child, event);
			}

		});

		addressFormView.setAddressChangeListener(new AddressFormView.AddressFormChangeListener() {

			@Override
			public void onAddressChanged(boolean isFormValid) {
				// The save button is enabled only when the address form reports valid and the card
				// fields and expiration date are valid too.
				setSaveButtonEnableWithAccessibilityDesc(isFormValid && isFormValid());
			}

		});

		saveCardToProfileCheckBox = (CheckBox) rootView.findViewById(R.id.save_card_to_profile);

		String saveButtonLabel;

		// The button reads "add" for new and one-time cards, and "save" when editing a stored card
		// or an existing one-time payment.
		if (!editMode && !editOneTimePayment) {
			saveButtonLabel = getString(R.string.add_payment_btn);
		} else {
			saveButtonLabel = getString(R.string.profile_save_button);
		}

		saveButton = (Button) rootView.findViewById(R.id.btn_save_payment);
		saveButton.setText(saveButtonLabel);

		saveButton.setOnClickListener(new SavePaymentMethodListener());
		/** field to validate */
		fieldsToValidate = Sets.newHashSet(cardNumberEditText, cardHolderNameEditText, cardExpirationMonthEditText, cardExpirationYearEditText,
				securityCodeEditText);

		// when one of the fields values change then we should validate form in order to update the Save button
		ValidationListener validationListener = new ValidationListener();
		// Registering the same watcher on each field means an edit anywhere re-evaluates the whole
		// form.
		for (AbstractFloatLabelTextField field : fieldsToValidate) {
			field.getEditText().addTextChangedListener(validationListener);
		}

		loader = (Loader) rootView.findViewById(R.id.delivery_loader);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!editMode && !editOneTimePayment) {
			accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_add_payment_method_screen_name));
		} else {
			accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_edit_payment_method_screen_name));
		}

		// assert Activity has attached the required listener for one time payment
		// use case
		// savePaymentListener will have been set in onAttach
		if (oneTimePayment && savePaymentListener == null) {
			throw new IllegalStateException("For one time payment you must attach to a " + SavePaymentListener.class.getName());

		}

		// FLAG_SECURE blocks screenshots and screen recording of the card data unless the
		// configuration allows recording.
		if (!profileConfiguration.isScreenRecordingEnabled()) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Every host activity must implement SavePaymentListener, not only one-time flows. Any
			// other activity makes attaching throw ClassCastException.
			savePaymentListener = (SavePaymentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement SavePaymentListener");
		}
	}

	@Subscribe
	public void onFetchProfile(ProfileDataEvent profileEvent) {
		// Bus callback; the handling itself is done by processFetchProfileResponse.
		processFetchProfileResponse(profileEvent);
	}

	/**
	 * Registers the billing address form and the five card fields with the shared view cleaner,
	 * each through its own cleaner delegate.
	 */
	public void registerViewsToClean() {
		ViewCleaner addessViewCleaner = new ViewCleaner<>(new AddressFormCleanerDelegate());
		addessViewCleaner.addViewToClean(addressFormView);
		viewCleanerUtil.addViewCleaner(addessViewCleaner);

		ViewCleaner floatLabelViewCleaner = new ViewCleaner<>(new FloatLabelCleanerDelegate());
		floatLabelViewCleaner.addViewToClean(cardNumberEditText).addViewToClean(cardExpirationMonthEditText).addViewToClean(cardExpirationYearEditText)
				.addViewToClean(securityCodeEditText).addViewToClean(cardHolderNameEditText);
		viewCleanerUtil.addViewCleaner(floatLabelViewCleaner);
	}

	@Override
	@SuppressWarnings("PMD.AvoidDuplicateLiterals")
	public void populatePersonalInformation() {
		// Enables the confirm-to-return panel and routes its callbacks to this fragment, which
		// disables and re-enables the inputs.
		confirmToReturnActions.enablePanel();
		confirmToReturnActions.attachActionListener(this);

		if (billingPhone != null) {
			addressFormView.setBillingPhone(billingPhone);
		}

		// The save-to-profile checkbox is shown only for one-time payments. When a card is to be
		// replaced, its label changes to the replace wording. Its checked state is passed to
		// onSavePayment in every mode.
		if (oneTimePayment) {
			saveCardToProfileCheckBox.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(existingPaymentMethodId)) {
				saveCardToProfileCheckBox.setText(R.string.replace_as_default_payment);
			}
		}
		// Filling the address form also fills the card fields from cardInfo. The profile name is
		// used only if the holder field is still empty afterwards, so a name from cardInfo wins.
		populateAddressForm();
		if (cardHolderNameEditText.getText().isEmpty() && !TextUtils.isEmpty(prePopulateUserName)) {
			cardHolderNameEditText.setText(prePopulateUserName);
		}
		// Reset ViewCleaner util to add views to clean
		registerViewsToClean();
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtil.hideKeyboard(getActivity());
	}

	@Override
	public String getAnalyticsPageName() {
		return analyticsPageName;
	}

	@Override
	protected int getHeaderTitle() {
		// Same rule as the button label: the add title unless editing a stored card or an existing
		// one-time payment.
		return !editMode && !editOneTimePayment ? R.string.payments_add_card : R.string.edit_payment_method;
	}

	private void populateAddressForm() {
		BillingAddress address = null;
		// Card data fills the form only in edit, pre-populated or one-time mode. A fragment from
		// forNewCardReplaceExisting starts with empty card fields and takes its address from the
		// profile.
		if (cardInfo != null && (editMode || prePopulated || oneTimePayment)) {
			populateViewsWithCardInfo(cardInfo);
			address = cardInfo.getAddress();
		}

		// Copies the profile's billing address field by field into a BillingAddress. This branch
		// expects the profile to have a billing address.
		if (address == null && userProfile != null) {
			Address profileAddress = userProfile.getBillingAddress();
			address = new BillingAddress(profileAddress.getCountry(), profileAddress.getLine1(), profileAddress.getLine2(), profileAddress.getCity(),
					profileAddress.getPostalCode(), profileAddress.getStateOrProvince());
		}

		// With no address from either source, only the country field is set, to the default
		// country resolved in onCreate.
		if (address != null) {
			addressFormView.populateWithExistingBillingAddress(address, defaultCountryCode);
		} else {
			addressFormView.setCountryField(defaultCountryCode);
		}
	}

	/**
	 * get short type.
	 * @return card short name
	 */
	private String getCardShortName() {
		// Uses the card built by the last save. When the type name is not a known type, the raw
		// type string is reported instead.
		CreditCardType cardType = CreditCardType.getFromName(card.getCardType());
		String shortName = cardType == null ? card.getCardType() : cardType.getShortName();
		return shortName;
	}

	@Subscribe
	public void onCardDeleted(DeleteCardEvent deleteCardEvent) {
		if (deleteCardEvent.isSuccess()) {
			paymentManager.addCard(chargeAccountId, generateCardFromInput());
		} else {
			hideProgressLoader(saveButton, loader);
			enableInputFields();
			Banner.from(getString(R.string.banner_payment_methods_add_edit_error), "ERROR_ADD_EDIT_CARD", getActivity()).show();
		}
	}

	/**
	 * card updated successfully loader disappears screen must return fragment
	 * 
	 * @param addPaymentEvent
	 */
	@Subscribe
	public void onCardUpdated(AddCardEvent addPaymentEvent) {
		setSaveButtonEnableWithAccessibilityDesc(true);
		enableInputFields();
		hideProgressLoader(saveButton, loader);
		if (addPaymentEvent.isSuccess()) {
			// Add and edit flows report to different confirmation pages with the same two
			// attributes: how the card was entered (pre-populated or not) and the card's short
			// name.
			if (!editMode && !editOneTimePayment) {
				String addPaymentType = AnalyticsConstants.getPaymentTypeAsString(prePopulated);
				String paymentMethod = getCardShortName();
				analyticsHelper.trackStateWithSTEM("tools/account/profile/addpaymentmethod/confirmation", getClass().getSimpleName(),
						Maps.immutableEntry("addPayment.type", addPaymentType), Maps.immutableEntry("paymentMethod", paymentMethod));
			} else {
				String addPaymentType = AnalyticsConstants.getPaymentTypeAsString(prePopulated);
				String paymentMethod = getCardShortName();
				analyticsHelper.trackStateWithSTEM("tools/account/profile/editpaymentmethod/confirmation", getClass().getSimpleName(),
						Maps.immutableEntry("addPayment.type", addPaymentType), Maps.immutableEntry("paymentMethod", paymentMethod));

			}

			finishFlow(addPaymentEvent.getPayload().getPaymentReference().getPaymentReference());

		} else {
			// A failure shows a banner with retry: retry runs the whole save again, and dismissing
			// it goes back.
			Banner.from(getString(R.string.banner_payment_methods_add_card_error), "ERROR_ADD_EDIT_CARD", getActivity()).withRetry()
					.addListener(generateListener()).show();
		}
	}

	private void finishFlow(PaymentReference paymentMethodReference) {
		// Removes everything but dialable characters. For example, "(555) 123-4567" becomes
		// "5551234567".
		String normalized = PhoneNumberUtils.stripSeparators(addressFormView.getBillingPhone().getText());

		// The activity result is set to OK before the listener is called, so the host can finish
		// with a success result.
		getActivity().setResult(Activity.RESULT_OK);

		savePaymentListener.onSavePayment(paymentMethodReference, card, normalized, saveCardToProfileCheckBox.isChecked());
	}

	/**
	 * one time card saved successfully loader disappears screen must return fragment
	 * 
	 * @param addPaymentEvent
	 */
	@Subscribe
	public void onOneTimeCardSaved(AddCardOneTimeEvent addPaymentEvent) {
		setSaveButtonEnableWithAccessibilityDesc(true);
		enableInputFields();
		hideProgressLoader(saveButton, loader);

		if (addPaymentEvent.isSuccess()) {
			String addPaymentType = AnalyticsConstants.getPaymentTypeAsString(prePopulated);
			String paymentMethod = getCardShortName();

			analyticsHelper.trackStateWithSTEM("tools/account/profile/addpaymentmethod/confirmation",
					getClass().getSimpleName(),
					Maps.immutableEntry("addPayment.type",
							addPaymentType),
					Maps.immutableEntry("paymentMethod",
							paymentMethod));

			// The one-time reply carries the payment reference itself as its payload, unlike
			// AddCardEvent.
			finishFlow(addPaymentEvent.getPayload());

		} else {
			Banner.from(getString(R.string.banner_payment_methods_add_edit_error), "ERROR_ADD_EDIT_CARD", getActivity()).show();
		}

	}

	@Subscribe
	@SuppressWarnings("PMD.AvoidDuplicateLiterals")
	public void onAddressValidation(AddressValidationEvent validationEvent) {
		// The save goes ahead only when the validation call succeeded and the address was judged
		// valid. Every other case undoes the in-progress state set by attemptSaveOfPaymentMethod.
		if (validationEvent.isSuccess() && validationEvent.getPayload().isValidAddress()) {
			savePaymentMethod();
		} else {
			shouldBlockAccessibilityEvents = false;
			enableInputFields();
			setSaveButtonEnableWithAccessibilityDesc(true);
			hideProgressLoader(saveButton, loader);

			// A failed call gets a retry banner. A completed call that rejects the address gets a
			// plain banner, so the user can correct the address.
			if (!validationEvent.isSuccess()) {
				Banner.from(getString(R.string.banner_payment_methods_add_edit_error), "ERROR_FETCH_PAYMENT_METHODS", getActivity()).withRetry()
						.addListener(generateListener()).show();
			} else {
				new Banner.Builder(getString(R.string.billing_address_validation_error), getClass().getSimpleName(), getActivity()).show();

			}

		}
	}

	private void populateViewsWithCardInfo(CardInformation cardDetails) {
		// Values come straight from the card data, so a stored card shows whatever number form
		// cardInfo holds, such as a masked number.
		cardNumberEditText.setText(cardDetails.getCardNumber());
		cardHolderNameEditText.setText(cardDetails.getCardHolderName());
		securityCodeEditText.setText(cardDetails.getCvv2());

		cardExpirationMonthEditText.setText(cardDetails.getExpirationMonth());
		cardExpirationYearEditText.setText(cardDetails.getExpirationYear());

		// The caption is chosen from the payment method name, because a masked number cannot
		// reveal the type.
		CreditCardType typeFromName = CreditCardType.getFromName(cardDetails.getPaymentMethod().getPaymentMethod());
		updateSecurityCvvCaption(typeFromName);

	}

	private void updateSecurityCvvCaption(CreditCardType typeFromName) {
		if (typeFromName != null && securityCodeEditText != null) {
			// American Express gets its own security code caption; every other known type gets the
			// standard one. A null type or missing field leaves the caption unchanged.
			String helpText = typeFromName.equals(CreditCardType.AMERICAN_EXPRESS)
					? getActivity().getString(R.string.sec_code_amex_req_caption)
					: getActivity().getString(R.string.sec_code_req_caption);

			securityCodeEditText.setHelperText(helpText);
		}
	}

	private boolean isFormValid() {
		// The loop does not stop at the first failure, so validate() is called on all five fields
		// every time.
		boolean isValid = addressFormView.isFormValid() && !isExpirationDateInThePast();
		for (AbstractFloatLabelTextField fieldToValidate : fieldsToValidate) {
			if (!fieldToValidate.validate()) {
				isValid = false;
			}
		}
		return isValid;
	}

	private void setSaveButtonEnableWithAccessibilityDesc(boolean state) {

		ContentDescriptionBuilder cdBuilder = new ContentDescriptionBuilder(getContext());

		// The spoken description always starts with the button label. A disabled button adds the
		// reasons it is disabled.
		cdBuilder.appendWithSeparator(saveButton.getText().toString());

		if (!state) {

			List<FloatLabelTextField> fieldsWithErrors = getFieldsWithErrors();

			// If any field or the address has errors, each field's message is read with an alert
			// prefix, followed by the address errors. Otherwise a disabled button is explained as
			// having no changes, when informationChanged is false.
			if (!fieldsWithErrors.isEmpty() || !addressFormView.isFormValid()) {

				for (FloatLabelTextField currentField : fieldsWithErrors) {

					cdBuilder.appendWithSeparator(R.string.accessibility_alert_prefix);

					cdBuilder.append(currentField.getErrorMessage());
				}

				cdBuilder.append(addressFormView.getContentDescriptionForErrorMessages());

			} else if (!informationChanged()) {
				cdBuilder.appendWithSeparator(R.string.profile_accessibility_save_button_no_changes);
			}

		}

		saveButton.setEnabled(state);
		saveButton.setContentDescription(cdBuilder.toString());

	}

	@SuppressWarnings("PMD.TooFewBranchesForASwitchStatement")
	private boolean isExpirationDateInThePast() {

		// Returns false until both month and year hold text, so a half-filled date never counts as
		// expired.
		String currentMonth = cardExpirationMonthEditText.getText();
		String currentYear = cardExpirationYearEditText.getText();
		boolean isExpired = false;

		if (!Strings.isNullOrEmpty(currentMonth) && !Strings.isNullOrEmpty(currentYear)) {
			int month = Integer.parseInt(currentMonth);
			// The year is normalized to four digits so it can be compared with the calendar year.
			int year = Integer.parseInt(CreditCardUtils.ensureFourDigitYear(currentYear));
			Calendar c = Calendar.getInstance(Locale.US);
			int currentRealYear = c.get(Calendar.YEAR);

			// Calendar months start at zero, so 1 is added to match the 1 to 12 input.
			int currentRealMonth = c.get(Calendar.MONTH) + 1;

			// Only a past year, or the current year with an earlier month, counts as expired; the
			// current month is still valid. For example, with the current month 6 in the current
			// year, month 5 is expired and month 6 is not.
			if (year < currentRealYear) {
				isExpired = true;
			} else if (year == currentRealYear) {
				switch (month) {
				default:
					if (month < currentRealMonth) {
						isExpired = true;
						break;
					}
				}
			}
		}
		return isExpired;
	}

	private void attemptSaveOfPaymentMethod(View view) {
		// Offline, only a cancelable weak-connection banner appears and nothing is locked. Online,
		// the loader shows, accessibility events are blocked and the inputs are disabled before
		// any request is sent.
		if (reachabilityMonitor.getLastNetworkChangedEvent().hasConnection()) {
			showProgressLoader(view, loader);
			shouldBlockAccessibilityEvents = true;
			view.setEnabled(false);

			disableInputFields();
			Address address = addressFormView.getAddress();
			// Addresses with country code "US" or "CA" are validated first, and the save continues
			// in onAddressValidation. Other countries are saved directly.
			if (Locale.US.getCountry().equals(address.getCountry()) || Locale.CANADA.getCountry().equals(address.getCountry())) {
				addressValidationManager.validateAddress(address);
			} else {
				savePaymentMethod();
			}
		} else {
			new Banner.Builder(getString(R.string.banner_weak_connection), getClass().getSimpleName(), getActivity()).cancelable().show();
		}
	}

	@SuppressWarnings("NumericOverflow")
	@Override
	protected void showProgressLoader(final View view, final Loader loader) {
		super.showProgressLoader(view, loader);
		// The delay is twice the long animation time before scrolling the loader into view. For
		// example, a loader with top 800 and bottom 900 in a 1000-high view scrolls to 700.
		loader.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				int scrollTo = loader.getBottom() + loader.getTop() - rootView.getHeight() ;

				rootView.smoothScrollTo(0, scrollTo);
			}

		}, getResources().getInteger(android.R.integer.config_longAnimTime) * 2);
	}

	/**
	 * Builds the card sent to the server from the current input. The type is resolved as in
	 * Cvv2Validator, since that validator keeps the save button disabled when no type resolves.
	 */
	private Card generateCardFromInput() {
		String currentMonth = cardExpirationMonthEditText.getText();
		String currentYear = CreditCardUtils.ensureFourDigitYear(cardExpirationYearEditText.getText());
		String cardNumber = cardNumberEditText.getText();

		CreditCardType type;
		if (cardNumber.matches(CARD_NUMBER_MASKED_REGEX)) {
			// A masked number on a card whose brand is Disney is sent as the Disney Visa type.
			// Otherwise the type comes from the stored payment method name.
			if (BrandName.DISNEY.equals(cardInfo.getBrandName())) {
				type = CreditCardType.VISA_DISNEY;
			} else {
				type = CreditCardType.getFromName(cardInfo.getPaymentMethod().getPaymentMethod());
			}

		} else {
			type = CreditCardUtils.getTypeByNumber(cardNumber);
		}

		Card.CardBuilder builder = new Card.CardBuilder();
		builder.setCardholderName(cardHolderNameEditText.getText());
		builder.setBillingAddress(addressFormView.getBillingAddress());
		builder.setCvv2(securityCodeEditText.getText());
		builder.setCardNumber(cardNumber);
		builder.setExpirationMonth(currentMonth);
		// The year is sent in four-digit form, while the field holds two digits.
		builder.setExpirationYear(currentYear);
		builder.setPaymentMethodType("CreditCard");
		builder.setCardType(type.getName());
		builder.setBrandName(BrandName.getBrandNameFromCCType(type));
		return new Card(builder);
	}

	@SuppressWarnings("PMD.NPathComplexity")
	private void savePaymentMethod() {
		// Rebuilt on every attempt, so a retry sends the values now in the form.
		card = generateCardFromInput();

		// Edit or replace mode edits cardInfo in place. Everything else is an add, possibly
		// preceded by a delete.
		if (!editMode && !replaceMode) {
			if (oneTimePayment) {
				DLog.d("Save Payment Method -  - Add one time payment");
				//add card temporally
				if (!saveCardToProfileCheckBox.isChecked()) {
					paymentManager.addOneTimeCard(card);
					return;
				} else if (!TextUtils.isEmpty(existingPaymentMethodId)) {
					// delete the existing card first; the new card is added once deletion succeeds
					paymentManager.deleteCard(chargeAccountId, existingPaymentMethodId);
					return;
				}
			}

			// The existing method is deleted first, and onCardDeleted adds the new card once the
			// delete succeeds.
			if (!TextUtils.isEmpty(existingPaymentMethodId)) {
				DLog.d("Save Payment Method - Replace Card: Delete current payment method.");
				paymentManager.deleteCard(chargeAccountId, existingPaymentMethodId);
				return;
			}

			// Without a charge account, one is created for the signed-in user and the card is
			// added to it in the same request.
			if (chargeAccountId == null) {
				DLog.d("Save Payment Method - Create Charge Account and Add Card.");
				paymentManager.createChargeAccountAndAddCard(authenticationManager.getUserSwid(), card);
			} else {
				DLog.d("Save Payment Method - Add Card.");
				paymentManager.addCard(chargeAccountId, card);
			}
			
			analyticsHelper.trackAction("AddPayment_Save", AnalyticsConstants.createLinkCategoryMap(analyticsLinkCategory));
		} else {
			DLog.d("Save Payment Method - Edit Card.");
			analyticsHelper.trackAction("EditPayment_Save", AnalyticsConstants.createLinkCategoryMap(analyticsLinkCategory));

			paymentManager.editCard(cardInfo, card);
		}
	}

	/**
	 * Shared by the error banners. Retry repeats the whole attempt through the save button,
	 * including address validation. Dismiss leaves the screen through the back action if the
	 * fragment is still attached.
	 */
	private ErrorBannerListener generateListener() {
		return new ErrorBannerListener() {
			@Override
			public void onErrorBannerRetry(String tag) {
				attemptSaveOfPaymentMethod(saveButton);
			}

			@Override
			public void onErrorBannerDismiss(String tag) {
				Activity activity = getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
			}
		};
	}

	@SuppressWarnings("PMD.UnnecessaryAnonymousClass")
	private ImmutableList<FloatLabelTextField> getFieldsWithErrors() {
		// Reads each field's current isValid state rather than running the validators again.
		return FluentIterable.from(fieldsToValidate).filter(new Predicate<FloatLabelTextField>() {
			@Override
			public boolean apply(FloatLabelTextField input) {
				return !input.isValid();
			}

		}).toList();
	}

	/**
	 * check is any changes made to the fields.
	 * @return true if the field is changes otherwise false
	 */
	private boolean informationChanged() {
		Address address = userProfile.getBillingAddress();
		String cardNumber = null;
		String expMonth = null;
		String expYear = null;
		String cvv = null;
		String cardHolderName = null;
		if (cardInfo != null) {
			cardNumber = cardInfo.getCardNumber();
			expMonth = cardInfo.getExpirationMonth();
			expYear = cardInfo.getExpirationYear();
			cvv = cardInfo.getCvv2();
			cardHolderName = cardInfo.getCardHolderName();

		}

		String countryCode = address.getCountry();
		String line1 = address.getLine1();
		String line2 = address.getLine2();
		String city = address.getCity();
		String postalCode = address.getPostalCode();
		String stateProvince = address.getStateOrProvince();

		return ComparisonChain.start()
				.compare(Strings.nullToEmpty(cardNumberEditText.getText()), Strings.nullToEmpty(cardNumber))
				.compare(Strings.nullToEmpty(cardExpirationMonthEditText.getText()), Strings.nullToEmpty(expMonth))
				.compare(Strings.nullToEmpty(cardExpirationYearEditText.getText()), Strings.nullToEmpty(expYear))
				.compare(Strings.nullToEmpty(securityCodeEditText.getText()), Strings.nullToEmpty(cvv))
				.compare(Strings.nullToEmpty(cardHolderNameEditText.getText()),
						Strings.nullToEmpty(cardHolderName == null ? prePopulateUserName : cardHolderName))

				.compare(Strings.nullToEmpty(addressFormView.getCountryCode()), Strings.nullToEmpty(countryCode))
				.compare(Strings.nullToEmpty(addressFormView.getAddressLine1()), Strings.nullToEmpty(line1))
				.compare(Strings.nullToEmpty(addressFormView.getAddressLine2()), Strings.nullToEmpty(line2))
				.compare(Strings.nullToEmpty(addressFormView.getCity()), Strings.nullToEmpty(city))
				.compare(Strings.nullToEmpty(addressFormView.getPostalCode()), Strings.nullToEmpty(postalCode))
				.compare(Strings.nullToEmpty(addressFormView.getStateOrProvince()), Strings.nullToEmpty(stateProvince)).result() != 0;
	}

	/**
	 * Panel dismissed without returning: the inputs that were locked while it was open are
	 * unlocked.
	 */
	@Override
	public void onNoReturn() {
		super.onNoReturn();
		enableInputFields();
	}

	@Override
	public void onCloseConfirmToReturn() {
		super.onCloseConfirmToReturn();
		enableInputFields();
	}

	@Override
	public void onOpenConfirmToReturn() {
		// Inputs stay locked while the confirm-to-return panel is open, and are unlocked when it
		// closes or is dismissed.
		super.onOpenConfirmToReturn();
		disableInputFields();
	}
}
