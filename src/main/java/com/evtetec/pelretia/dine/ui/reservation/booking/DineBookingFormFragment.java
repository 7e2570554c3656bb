/*
 * Shows a dining reservation for review and collects what is needed to confirm it: contact email
 * and phone, a payment card, guest-policy acceptance and special requests. A single serializable
 * DineBookingForm holds all state; input listeners, click handlers and event-bus callbacks all
 * read and write it, and it is stored in the saved-instance bundle so it survives recreation.
 * Building the views fills the fields from that form, and every later change re-checks the form to
 * enable or disable the confirm button. Submitting hands the form to the host activity through
 * OnDineBookingFormListener. The outcome comes back through Otto @Subscribe methods, which either
 * navigate on success or show a retryable error banner.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.dine.models.DineBookingForm;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.pelretia.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.pelretia.dine.ui.events.ConfirmDismissEvent;
import com.evtetec.pelretia.dine.ui.events.UserLoginEvent;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.FontUtils;
import com.evtetec.pelretia.dine.ui.util.PhoneNumberValidator;
import com.evtetec.pelretia.dine.ui.util.TenDigitPhoneNumberFormattingTextWatcher;
import com.evtetec.pelretia.dine.ui.util.TextViewWithClickableSpans;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.utils.CardPaymentMethodUtils;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.utils.CreditCardLogos;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.service.business.dining.DineOrderConfirmation;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.dining.DiningOrder;
import com.evtetec.pelretia.service.model.dining.DiningOrderItem;
import com.evtetec.pelretia.service.model.dining.SpecialRequest;
import com.evtetec.pelretia.service.model.dining.TermsAndContidions;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.support.widget.ProgressWheel;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * The host activity performs every navigation and network step the form triggers. This fragment
 * only updates its DineBookingForm and views, and reacts to the bus events that report results.
 */
public class DineBookingFormFragment extends DineBaseFragment {

    /**
     * Callbacks the host activity must implement. onAttach rejects any other context, so
     * mDineBookingFormListener is never null once the fragment is attached.
     */
    public interface OnDineBookingFormListener {

        /**
         * Called only from GuestPoliciesURLSpan, and only when the order carries terms and
         * conditions.
         */
        void showGuestPolicies(TermsAndContidions guestPoliciesText);

        /**
         * Receives the whole form once validateInput passes. The booking result is expected back
         * as a DineBookingManager.SubmitDiningOrderEvent on the bus.
         */
        void onConfirmDiningOrder(DineBookingForm mDineBookingForm);

        /**
         * Called after a successful submission, with the selection and the conflict reservation
         * taken from the form (the latter may be null).
         */
        void navigateToMyPlans(DineBookingSelection bookingSelection,
                               DineReservationItemPresenter dineReservationItemPresenter);

        /**
         * The add-card button always passes null for the last two arguments; only the charge
         * account and payment method ids come from the form.
         */
        void showAddNewCardView(String accountId, String paymentMethodId, String cardEditStore, Card card);

        void showScanCardView();

        /**
         * Gets the facility from the booking selection and the form from the order item; the
         * button calls it only when that form is non-null.
         */
        void showSpecialRequestView(DiningFacility diningFacility, SpecialRequest.SpecialRequestForm specialRequestForm);

        /**
         * Called when no payment account is loaded yet and after a login. The reply is handled in
         * onProfileAndPaymentAccountsFetched.
         */
        void fetchProfileAndPayment();
    }

    /**
     * Bundle key for the form in saved instance state; it takes precedence over the argument key
     * in onCreate.
     */
    private static final String DINE_BOOKING_FORM_KEY = "dine.reservation";
    /**
     * Bundle key for the form passed to newInstance as a fragment argument.
     */
    private static final String DINE_BOOKING_FORM_FRAGMENT_KEY = "dine.reservation.form";

    private Button btnAddSpecialRequest;
    private TextView btnDineReservation;
    private FloatLabelTextField flDineEmail, flDineTelephone;
    private ImageView ivCreditCardType;
    /**
     * Progress wheel in the footer that fades in after the confirm button slides away during
     * submission.
     */
    private ProgressWheel loaderConfirmReservation;
    private ScrollView mScrollViewContainer;
    /**
     * Dimming overlay shared by the blocking loader and the confirm animations; its alpha moves
     * between 0 and 0.4.
     */
    private View opacityLayer;
    private TextView tvPrimaryContactName;
    /**
     * Shown when no card is selected; exactly one of this and paymentInfoPopulatedView is made
     * visible by the payment methods below.
     */
    private View paymentInfoEmptyView;
    private View paymentInfoPopulatedView;
    private TextView txtCreditCard;
    /**
     * Spinner for the payment section, hidden as soon as either the empty or the populated payment
     * view is shown.
     */
    private Loader progressPaymentInfo;

    /**
     * Single source of truth for the booking, shared by every listener and callback. It must be
     * non-null after onCreate, because onStart and the view builders dereference it without
     * checks.
     */
    private DineBookingForm mDineBookingForm;
    private OnDineBookingFormListener mDineBookingFormListener;

    /**
     * Fields checked on submit, in order email then telephone, set in buildInputFieldsView.
     */
    private List<FloatLabelTextField> fieldsToValidate;

    /**
     * Full-screen loader, hidden in onStart when payment data is already present, or when the
     * profile/payment event arrives.
     */
    private Loader loaderBlock;

    /**
     * Stores the form as a Serializable argument so onCreate can restore it on first creation.
     */
    public static DineBookingFormFragment newInstance(DineBookingForm dineBookingForm) {
        Bundle args = new Bundle();
        args.putSerializable(DINE_BOOKING_FORM_FRAGMENT_KEY, dineBookingForm);
        DineBookingFormFragment dineBookingFormFragment = new DineBookingFormFragment();
        dineBookingFormFragment.setArguments(args);
        return dineBookingFormFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails fast here rather than at the first
        // click.
        if (context instanceof OnDineBookingFormListener) {
            mDineBookingFormListener = (OnDineBookingFormListener) context;
        } else {
            throw new IllegalStateException("Activity must implement interface: " + OnDineBookingFormListener.class.getName());
        }
    }

    /**
     * Clickable span over the guest-policies phrase. It opens the policies only when the order and
     * its terms exist; otherwise a tap does nothing.
     */
    private class GuestPoliciesURLSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (mDineBookingForm.getDiningOrder() != null && mDineBookingForm.getDiningOrder().getTermsAndConditions() != null) {
                mDineBookingFormListener.showGuestPolicies(mDineBookingForm.getDiningOrder().getTermsAndConditions());
                // Analytics are tracked only when the policies are actually shown.
                DineAnalyticsUtil.trackActionReviewConfirmGuestPolicies(analyticsHelper);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link styling but removes the default underline.
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments: after recreation the form restored from outState
        // carries the user's edits, while the argument still holds the original copy. If saved
        // state exists but lacks the key, the arguments are not consulted.
        Bundle args = getArguments();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DINE_BOOKING_FORM_KEY)) {
                mDineBookingForm = (DineBookingForm) savedInstanceState.getSerializable(DINE_BOOKING_FORM_KEY);
            }
        } else if (args != null && args.containsKey(DINE_BOOKING_FORM_FRAGMENT_KEY)) {
            mDineBookingForm = (DineBookingForm) args.getSerializable(DINE_BOOKING_FORM_FRAGMENT_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds every section from the current form before the special-request label is set,
        // because that label counts selections already stored on the form.
        createDineBookingFormView(view, mDineBookingForm);
        updateAddSpecialRequestsButtonText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a payment account the host is asked to fetch profile and payment; the blocking
        // loader then stays up until onProfileAndPaymentAccountsFetched hides it. With one already
        // present, the loader is dismissed immediately.
        if (mDineBookingForm.getProfilePaymentAccount() == null) {
            mDineBookingFormListener.fetchProfileAndPayment();
        } else {
            hideBlockingLoader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the live form, including entered email, phone and payment choice, under the
        // saved-state key read in onCreate.
        outState.putSerializable(DINE_BOOKING_FORM_KEY, mDineBookingForm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These base-class hooks run on each resume, not only once at view creation.
        enableConfirmToDismiss();
        enableConfirmBack();
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_booking_form_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_booking_form;
    }

    /**
     * Order matters: buildInputFieldsView fills the contact fields before attaching its text
     * watchers, and those watchers call updateBookingButtonVisualState, which needs
     * btnDineReservation. The button is only looked up further down. buildPaymentInformationView
     * uses the payment views it finds itself, and the final updateBookingButtonVisualState sets
     * the button's initial enabled state.
     */
    private void createDineBookingFormView(View mainView, DineBookingForm savedDineForm) {
        buildDineCardReservationView(mainView, mDineBookingForm.getBookingSelection());
        buildInputFieldsView(mainView, savedDineForm);
        buildPaymentInformationView(mainView);
        buildGuestPoliciesView(mainView);
        buildOrderWarningView(mainView);
        buildConflictReservationView();

        // These views are used by the confirm animations and by hideBlockingLoader, so they must
        // be bound before any submission or bus event arrives.
        loaderConfirmReservation = (ProgressWheel) mainView.findViewById(R.id.progressbar_confirm_reservation);
        mScrollViewContainer = (ScrollView) mainView.findViewById(R.id.dine_booking_form_scroll);
        loaderBlock = (Loader) mainView.findViewById(R.id.progress_loader);
        opacityLayer = mainView.findViewById(R.id.dine_book_reservation_opacity_layer);

        btnAddSpecialRequest = (Button) mainView.findViewById(R.id.btn_add_special_request);
        // Opens the special-request editor only when the order item carries a form; the analytics
        // call runs on every tap regardless.
        btnAddSpecialRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiningOrder diningOrder = mDineBookingForm.getDiningOrder();
                if (diningOrder != null) {
                    DiningOrderItem item = diningOrder.getItem();
                    if (item != null && item.getSpecialRequestForm() != null && item.getSpecialRequestForm().getForm() != null) {
                        mDineBookingFormListener.showSpecialRequestView(mDineBookingForm.getBookingSelection().getDiningFacility(), item.getSpecialRequestForm().getForm());
                    }
                }
                DineAnalyticsUtil.trackActionReviewConfirmSpecialRequestsCTA(analyticsHelper);
            }
        });

        btnDineReservation = (TextView) mainView.findViewById(R.id.btn_dine_book_reservation);
        // Tracks the submit tap with party size, date, short-formatted time, facility and filter,
        // then validates and submits. A disabled button receives no clicks, so this runs only when
        // shouldBookingBeActive was true at the last update.
        btnDineReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineBookingSelection dineBookingSelection = mDineBookingForm.getBookingSelection();
                DineAnalyticsUtil.trackActionReviewConfirmSubmit(getActivity(), analyticsHelper, dineBookingSelection.getPartySize(),
                        dineBookingSelection.getDate(),
                        TimeUtility.getShortTimeFormatter().format(dineBookingSelection.getDineTime().getCalendarTime()
                                .getTime()),
                        dineBookingSelection.getDiningFacility(), dineBookingSelection.getFilter());
                submitDiningOrder();
            }
        });
        // Accessibility services are always told the node is enabled. The real state is conveyed
        // through the content description, chosen from host.isEnabled(), with the button text
        // inserted into either string.
        btnDineReservation.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setEnabled(true);
                info.setContentDescription(host.isEnabled() ? getString(R.string.dine_format_content_desc_confirm_btn_enabled, btnDineReservation.getText()) :
                        getString(R.string.dine_format_content_desc_confirm_btn_disabled, btnDineReservation.getText()));
            }
        });
        updateBookingButtonVisualState();
    }

    private void buildDineCardReservationView(View mainView, DineBookingSelection dineBookingSelection) {
        // Skipped entirely when there is no selection, leaving the card section as laid out.
        if (dineBookingSelection != null && mainView != null) {
            fillFacilityViews(mainView, dineBookingSelection.getDiningFacility());
            fillReservationViews(mainView, dineBookingSelection);
        }
    }

    private void fillFacilityViews(View mainView, DiningFacility diningFacility) {
        // A selection without a facility is treated as a programming error, not an empty state.
        if (diningFacility == null) {
            throw new IllegalStateException("Dining facility cannot be null");
        }

        final ImageView ivReservationImage = (ImageView) mainView.findViewById(R.id.iv_dine_reservation_image);
        final TextView tvFacilityName = (TextView) mainView.findViewById(R.id.tv_dine_restaurant_name);
        final TextView tvFacilityResortArea = (TextView) mainView.findViewById(R.id.tv_dine_restaurant_park);
        final TextView tvFacilityLocation = (TextView) mainView.findViewById(R.id.tv_dine_restaurant_location);

        // An empty or null detail URL falls back to the default avatar drawable; both paths go
        // through the rounded-image helper.
        if (TextUtils.isEmpty(diningFacility.getDetailImageUrl())) {
            DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getContext(), ivReservationImage);
        } else {
            DineViewUtils.loadRoundedImageFromUrl(diningFacility.getDetailImageUrl(), getContext(), ivReservationImage);
        }

        tvFacilityName.setText(diningFacility.getName());
        tvFacilityResortArea.setText(diningFacility.getAncestorResortArea());
        tvFacilityLocation.setText(diningFacility.getAncestorLand());
        // A single description combining name, resort area and land, so a screen reader reads the
        // facility as one phrase.
        tvFacilityName.setContentDescription(getString(R.string.dine_accessibility_format_facility_info,
                diningFacility.getName(), diningFacility.getAncestorResortArea(), diningFacility.getAncestorLand()));

        // The experience-type header and detail are only ever made visible here; for other
        // facilities they keep their layout visibility.
        if (DineFacilityUtils.isCharacterDining(diningFacility)) {
            TextView experienceTypeContainer = (TextView) mainView.findViewById(R.id.tv_experience_type_header);
            TextView tvExperienceType = (TextView) mainView.findViewById(R.id.tv_experience_type_detail);
            tvExperienceType.setVisibility(View.VISIBLE);
            experienceTypeContainer.setVisibility(View.VISIBLE);
        }
    }

    private void fillReservationViews(View mainView, DineBookingSelection dineBookingSelection) {

        RelativeLayout reservationDateContainer = (RelativeLayout) mainView.findViewById(R.id.rl_dine_reservation_date);
        // Removes the container's padding for this screen.
        reservationDateContainer.setPadding(0,0,0,0);

        final TextView tvReservationTime = (TextView) mainView.findViewById(R.id.tv_dine_lunch_time);
        final TextView tvReservationMealPeriodHeader = (TextView) mainView.findViewById(R.id.tv_dine_meal_period_detail_header);
        final TextView tvReservationPartySize = (TextView) mainView.findViewById(R.id.tv_dine_lunch_members_size);
        final TextView reservationDayTextView = (TextView) mainView.findViewById(R.id.tv_dine_reservation_day);
        final TextView reservationDateTextView = (TextView) mainView.findViewById(R.id.tv_dine_reservation_date);

        TextView tvConfirmationNumberHeader = (TextView) mainView.findViewById(R.id.tv_confirmation_number_header);
        // Confirmation number views are hidden on this form.
        tvConfirmationNumberHeader.setVisibility(View.GONE);
        TextView tvConfirmationNumber = (TextView) mainView.findViewById(R.id.tv_confirmation_number);
        tvConfirmationNumber.setVisibility(View.GONE);

        // Date and time are formatted separately: the date uses the short month formatter, and the
        // time uses the formatter that follows the system 12/24-hour setting.
        Calendar reservationCalendar = getReservationCalendar(dineBookingSelection);
        String reservationDateString = TimeUtility.getShortMonthDateFormatter().format(dineBookingSelection.getDate());
        String reservationTime = TimeUtility.getShortTimeFormatterBasedOnSystemSettings(getContext()).format(dineBookingSelection.getDineTime().getCalendarTime().getTime());
        // The meal type is substituted into the reservation-for resource string.
        String reservationFor =  String.format(getString(R.string.reservation_for), dineBookingSelection.getMealPeriod().getMealType());
        String partySize = DineUtils.getGuestString(getContext(), dineBookingSelection.getPartySize());

        reservationDayTextView.setText(getString(R.string.dine_ui_presentation_day_name, TimeUtility.getPresentationDayName(reservationCalendar.getTime())));
        reservationDateTextView.setText(reservationDateString);
        tvReservationTime.setText(reservationTime);
        tvReservationMealPeriodHeader.setText(reservationFor);
        tvReservationPartySize.setText(partySize);

        // The day and date TextViews are hidden from accessibility, and their container is read
        // instead with the full day name. For example, a Friday reservation is read as "Friday"
        // with the short date, not the abbreviated day text.
        reservationDayTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        reservationDateTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        reservationDateContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        reservationDateContainer.setContentDescription(getString(R.string.dine_accessibility_format_label_value, TimeUtility.getPresentationDayFullName(reservationCalendar.getTime()),reservationDateString));
        tvReservationTime.setContentDescription(getString(R.string.dine_accessibility_format_label_value, getString(R.string.reservation_at_time), reservationTime));
        tvReservationPartySize.setContentDescription(getString(R.string.dine_accessibility_format_label_value, reservationFor, partySize));

    }

    /**
     * Combines the selection's date with the dine time's hour and minute in the default time zone.
     * For example, a date at midnight with hour 18 and minute 30 gives 18:30 on that day; seconds
     * and milliseconds keep whatever the date carried.
     */
    private Calendar getReservationCalendar(DineBookingSelection dineBookingSelection) {
        Calendar reservationCalendar = Calendar.getInstance();
        reservationCalendar.setTime(dineBookingSelection.getDate());
        reservationCalendar.set(Calendar.HOUR_OF_DAY, dineBookingSelection.getDineTime().getHourOfDay());
        reservationCalendar.set(Calendar.MINUTE, dineBookingSelection.getDineTime().getMinutes());
        return reservationCalendar;
    }

    /**
     * Configures both contact fields, optionally prefills them from the form, then attaches the
     * watchers. The prefill runs before setValidators so that setting text here does not fire
     * them.
     */
    private void buildInputFieldsView(View mainView, DineBookingForm savedForm) {
        tvPrimaryContactName = (TextView) mainView.findViewById(R.id.tv_dine_primary_contact_name);

        flDineEmail = (FloatLabelTextField) mainView.findViewById(R.id.fl_dine_form_email);
        // Errors are not shown while the field merely gains focus; they appear on IME Done or on
        // submit.
        flDineEmail.setIsNotValidShownOnFocus(false);
        flDineEmail.addValidator(new EmptyValidator());
        // Validators run in order, so an empty email fails the EmptyValidator before the pattern
        // check is applied.
        flDineEmail.addValidator(new RegExpValidator(Patterns.EMAIL_ADDRESS.pattern()));
        flDineEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        flDineTelephone = (FloatLabelTextField) mainView.findViewById(R.id.fl_dine_form_telephone);
        flDineTelephone.setIsNotValidShownOnFocus(false);
        flDineTelephone.addValidator(new PhoneNumberValidator());
        flDineTelephone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        flDineTelephone.getEditText().setTag(getString(R.string.dine_telephone));
        // Formats digits as the user types; stored values are stripped of separators again in
        // saveEnteredData.
        flDineTelephone.getEditText().addTextChangedListener(new TenDigitPhoneNumberFormattingTextWatcher(getContext()));

        // savedForm is the same object as mDineBookingForm when called from
        // createDineBookingFormView; the assignment just keeps them in step for other callers.
        if (savedForm != null) {
            mDineBookingForm = savedForm;
            fillPrimaryContactData();
        }

        // Fixed-size list in email-then-telephone order; validateInput walks it in this order.
        fieldsToValidate = Arrays.asList(flDineEmail, flDineTelephone);
        setValidators(fieldsToValidate);
    }

    private void buildPaymentInformationView(View mainView) {
        progressPaymentInfo = (Loader) mainView.findViewById(R.id.progressbar_payments);

        paymentInfoEmptyView = mainView.findViewById(R.id.view_payment_info_empty);
        paymentInfoPopulatedView = mainView.findViewById(R.id.view_payment_info_populated);
        txtCreditCard = (TextView) mainView.findViewById(R.id.txt_credit_card);
        ivCreditCardType = (ImageView) mainView.findViewById(R.id.image_credit_card);

        final TextView btnAddCard = (TextView) mainView.findViewById(R.id.btn_add_credit_card);
        // Passes the form's charge account and payment method ids so the host can add a card
        // against them. Analytics records whether a profile payment account already existed.
        btnAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chargeAccountId = mDineBookingForm.getChargeAccountId();
                String paymentMethodId = mDineBookingForm.getPaymentMethodId();
                mDineBookingFormListener.showAddNewCardView(chargeAccountId, paymentMethodId, null, null);
                boolean hasPaymentAccount = (mDineBookingForm.getProfilePaymentAccount() != null);
                DineAnalyticsUtil.trackActionReviewConfirmAddReplaceCard(analyticsHelper, hasPaymentAccount);
            }
        });
        final TextView btnScanCard = (TextView) mainView.findViewById(R.id.btn_scan_cc);

        // When scanning is unavailable the scan button is removed and the add-card label is
        // replaced.
        if (CreditCardScanUtil.isCreditCardScanningAvailable()) {
            btnScanCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDineBookingFormListener.showScanCardView();
                    DineAnalyticsUtil.trackActionReviewConfirmScanCard(analyticsHelper);
                }
            });
        } else {
            btnScanCard.setVisibility(View.GONE);
            btnAddCard.setText(getString(R.string.dine_add_card));
        }

        final Button btnEditCreditCard = (Button) mainView.findViewById(R.id.btn_edit_credit_card);
        // Dropping the displayed card switches the form to one-time payment and clears both the
        // reference and the card. A later onPaymentAccountsFetched then shows the empty view
        // instead of falling back to the profile card. The button state is re-evaluated right
        // away.
        btnEditCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentInfoPopulatedView.setVisibility(View.GONE);
                paymentInfoEmptyView.setVisibility(View.VISIBLE);
                mDineBookingForm.setUseOneTimePayment();
                mDineBookingForm.setOneTimePaymentReference(null);
                mDineBookingForm.setOneTimeCard(null);
                updateBookingButtonVisualState();
            }
        });

        // Shows the initial payment state from whatever the form already holds, which may be
        // nothing until the fetch event arrives.
        onPaymentAccountsFetched();
    }

    private void buildGuestPoliciesView(View mainView) {
        final TextViewWithClickableSpans tvGuestPolicies = (TextViewWithClickableSpans) mainView.findViewById(R.id.tv_booking_guest_policies_link);
        String guestPoliciesText = getString(R.string.dine_booking_guest_policies);
        // The span runs from the first occurrence of the phrase to the end of the localized
        // string, so the rest of the text after the phrase is clickable too.
        int START_INDEX = guestPoliciesText.indexOf("Guest Policies");
        int END_INDEX = guestPoliciesText.length();
        SpannableString spannable = new SpannableString(guestPoliciesText);
        spannable.setSpan(new GuestPoliciesURLSpan(), START_INDEX, END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A movement method is needed for ClickableSpan taps to reach onClick; the transparent
        // highlight hides the press colour.
        if (tvGuestPolicies.getLinksClickable()) {
            tvGuestPolicies.setMovementMethod(LinkMovementMethod.getInstance());
            tvGuestPolicies.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
        tvGuestPolicies.setText(spannable);

        final CheckBox cbGuestPolicies = (CheckBox) mainView.findViewById(R.id.cb_booking_guest_policies);
        cbGuestPolicies.setFocusable(true);
        // Each toggle writes acceptance into the form and re-checks whether booking may proceed.
        cbGuestPolicies.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mDineBookingForm.acceptTermsAndConditions(isChecked);
                updateBookingButtonVisualState();
            }
        });
    }

    /**
     * Shows the existing reservation that this booking would replace. It appears only when both
     * its facility and its dining item are present; otherwise the container keeps its layout
     * visibility.
     */
    private void buildConflictReservationView() {
        if (mDineBookingForm.getConflictReservation() != null) {
            DiningFacility diningFacility = mDineBookingForm.getConflictReservation().getFacility();
            DiningItem diningItem = mDineBookingForm.getConflictReservation().getDiningItem();

            if (diningFacility != null && diningItem != null) {
                // Uses getView() rather than a passed root; the conflict layout reuses the same
                // child ids as the main card, so lookups are scoped to
                // conflictReservationContainer.
                LinearLayout conflictReservationContainer = (LinearLayout) getView().findViewById(R.id.layout_conflict_reservation);
                TextView tvCancelReservationWarning = (TextView) conflictReservationContainer.findViewById(R.id.cancel_reservation_warning);
                ImageView ivFacility = (ImageView) conflictReservationContainer.findViewById(R.id.iv_dine_reservation_image);
                ImageView ivFacilityConflict = (ImageView) conflictReservationContainer.findViewById(R.id.iv_dine_reservation_conflict_image);
                TextView tvFacilityName = (TextView) conflictReservationContainer.findViewById(R.id.tv_dine_restaurant_name);
                TextView tvMealFor = (TextView) conflictReservationContainer.findViewById(R.id.tv_dine_restaurant_location);
                TextView tvReservationAt = (TextView) conflictReservationContainer.findViewById(R.id.tv_dine_restaurant_park);

                // The warning names the facility taken from the dining item, not from the facility
                // object.
                tvCancelReservationWarning.setText(String.format(
                        getString(R.string.dine_canceling_message),
                        diningItem.getFacilityName()));

                tvFacilityName.setText(diningFacility.getName());
                // The location and park TextViews are reused for party/meal and time text in this
                // card.
                tvReservationAt.setText(getReservationAtText(diningItem.getStartDateTime()));
                tvMealFor.setText(getReservationForText(diningItem.getPartyMix().getNumberOfGuests(), diningItem.getMealPeriod()));
                // The conflict badge is the visual difference from the main reservation card.
                ivFacilityConflict.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(diningFacility.getDetailImageUrl())) {
                    DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getContext(), ivFacility);
                } else {
                    DineViewUtils.loadRoundedImageFromUrl(diningFacility.getDetailImageUrl(), getContext(), ivFacility);
                }
                conflictReservationContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires the order and its item to be non-null. Extra magic hours is checked first, so an
     * item flagged as both shows only that warning.
     */
    private void buildOrderWarningView(View mainView) {
        TextView reservationWarningText = (TextView) mainView.findViewById(R.id.tv_order_warning);
        TextView reservationWarningTitle = (TextView) mainView.findViewById(R.id.tv_order_warning_title);
        View reservationWarningContainer = mainView.findViewById(R.id.ll_order_warning_container);
        DiningOrderItem.SpecialFeature specialFeature = mDineBookingForm.getDiningOrder().getItem().getSpecialFeatures();

        if (specialFeature  == null) {
            reservationWarningContainer.setVisibility(View.GONE);
        } else {
            if (specialFeature.isExtraMagicHours()) {
                reservationWarningText.setText(R.string.dine_warning_dine_order_extra_magic_hours);
                reservationWarningTitle.setText(R.string.dine_warning_dine_order_extra_magic_hours_title);
                reservationWarningContainer.setVisibility(View.VISIBLE);
            } else if(specialFeature.isHardTicketEvent()) {
                reservationWarningText.setText(R.string.dine_warning_dine_order_park_special_event);
                reservationWarningTitle.setText(R.string.dine_warning_dine_order_park_special_event_title);
                reservationWarningContainer.setVisibility(View.VISIBLE);
            } else {
                reservationWarningContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null time yields an empty span. Otherwise the label is followed by the time formatted in
     * the destination time zone, with only the time part styled.
     */
    private SpannableString getReservationAtText(Date time) {
        SpannableString formattedText;
        if (time == null) {
            formattedText = new SpannableString("");
        } else {
            String reservationAtText = getString(R.string.dine_conflict_reservation_at);
            String startDateTime = TimeUtility.getShortTimeFormatterInDestinationTimeZone().format(time);
            formattedText = getFormattedText(reservationAtText, startDateTime);
        }
        return formattedText;
    }

    /**
     * Builds "for <meal period>" text followed by the guest-count string, with the guest count
     * styled.
     */
    private SpannableString getReservationForText(int numGuest, String mealPeriod) {
        String textPart1 = getString(R.string.dine_ui_conflict_reservation_for_part1, mealPeriod);
        String textPart2 = DineUtils.getGuestString(getContext(), numGuest);
        return getFormattedText(textPart1, textPart2);
    }

    /**
     * Slides the confirm button from its top to the fragment root's bottom while fading the
     * overlay from 0 to 0.4, both over 300 ms. The loader fade starts only when this set ends.
     */
    private void showConfirmLoader() {
        ObjectAnimator buttonHeightAnim = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, btnDineReservation.getTop(), getView().getBottom()).setDuration(300);
        ObjectAnimator opacityFadeInAnim = ObjectAnimator.ofFloat(opacityLayer, View.ALPHA, 0f, 0.4f).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(buttonHeightAnim, opacityFadeInAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The overlay is made visible at animation start so its alpha change can be seen;
                // hideBlockingLoader leaves it GONE with alpha 0.
                opacityLayer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fadeInLoaderAnimation();
            }
        });
        animatorSet.start();
    }

    /**
     * Fades the footer progress wheel in over 300 ms after the button has moved away.
     */
    private void fadeInLoaderAnimation() {
        ObjectAnimator loaderFadeInAnim = ObjectAnimator.ofFloat(loaderConfirmReservation, View.ALPHA, 0f, 1f).setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(loaderFadeInAnim);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LinearLayout footer = (LinearLayout) getView().findViewById(R.id.ll_dine_book_reservation_footer);
                // Brings the footer above its siblings so the wheel draws over the overlay.
                footer.bringToFront();
                loaderConfirmReservation.setVisibility(View.VISIBLE);
                // Posted so the scroll happens after the pending layout pass; it brings the bottom
                // of the special-request button into view.
                mScrollViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollViewContainer.scrollTo(0, btnAddSpecialRequest.getBottom());
                    }
                });
            }
        });
        animatorSet.start();
    }

    /**
     * Reverses showConfirmLoader: the button moves from the root's bottom back to its top while
     * the overlay alpha runs 0.4 to 0. The loader and overlay are hidden as soon as the set
     * starts.
     */
    private void hideConfirmationLoader() {
        ObjectAnimator buttonHeightAnim = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, getView().getBottom(), btnDineReservation.getTop()).setDuration(300);
        ObjectAnimator opacityFadeInAnim = ObjectAnimator.ofFloat(opacityLayer, View.ALPHA, 0.4f, 0f).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(buttonHeightAnim, opacityFadeInAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                loaderConfirmReservation.setVisibility(View.GONE);
                opacityLayer.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Attaches to each field a watcher that syncs the form and the button state, plus a Done
     * handler that shows the field's error. A null list attaches nothing.
     */
    private void setValidators(List<FloatLabelTextField> inputFields) {
        if (inputFields != null) {
            for (final FloatLabelTextField field : inputFields) {
                field.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // do nothing
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The flag follows only the field just edited. For example, clearing email
                        // sets it true, and then typing in telephone sets it false.
                        if (s.length() > 0) {
                            mDineBookingForm.setRequiredFieldMissing(false);
                        } else {
                            mDineBookingForm.setRequiredFieldMissing(true);
                        }
                        // field.getId() is the FloatLabelTextField's id, which saveEnteredData
                        // matches against the layout ids.
                        saveEnteredData(field.getId());
                        updateBookingButtonVisualState();
                    }
                });
                field.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returning false lets the default IME Done handling continue, such as
                        // closing the keyboard, whether or not the field is valid.
                        if (actionId == EditorInfo.IME_ACTION_DONE && !field.validate()) {
                            field.showNotValid(true);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Copies a field's text into the form. The telephone value is stored without separators, so
     * "(407) 555-0100" is saved as "4075550100"; ids matching neither field are ignored.
     */
    private void saveEnteredData(int id) {
        if (id == R.id.fl_dine_form_email) {
            mDineBookingForm.setEmail(flDineEmail.getText());
        } else if (id == R.id.fl_dine_form_telephone) {
            String phoneNumber = PhoneNumberUtils.stripSeparators(flDineTelephone.getText());
            mDineBookingForm.setPhoneNumber(phoneNumber);
        }
    }

    private void updateBookingButtonVisualState() {
        boolean active = shouldBookingBeActive();
        btnDineReservation.setEnabled(active);
    }

    /**
     * Booking is allowed only with a form, an order and an empty result from validateForBooking.
     * Any reported problem keeps the button disabled.
     */
    private boolean shouldBookingBeActive() {
        return mDineBookingForm != null && mDineBookingForm.getDiningOrder() != null && mDineBookingForm.validateForBooking().isEmpty();
    }

    /**
     * View related methods
     */
    public void populateCreditCardOnUI(Card creditCard) {
        if (creditCard != null) {

            String cardNumber = creditCard.getCardNumber();
            // Keeps only the last four digits when the number is longer than four. For example
            // "4111111111111111" shows "1111", while a four-digit or shorter value shows "xxxx".
            if (cardNumber != null && cardNumber.length() > 4) {
                cardNumber = cardNumber.substring(cardNumber.length() - 4);
            } else {
                cardNumber = "xxxx";
            }

            String expYear = creditCard.getExpirationYear();
            // A missing year is logged and passed into the format unchanged.
            if (!Strings.isNullOrEmpty(expYear)) {
                expYear = CreditCardUtils.ensureFourDigitYear(expYear);
            } else {
                DLog.e("Expiry year on the credit card should be present.");
            }
            txtCreditCard.setText(getString(R.string.credit_card_entry, cardNumber,
                    creditCard.getExpirationMonth(), expYear));

            // Tries the short card-type name first and then the full name. A logo is set only when
            // the mapped icon id is positive; otherwise the image is cleared.
            CreditCardUtils.CreditCardType ccType = CreditCardUtils.CreditCardType.getFromShortName(creditCard.getCardType());
            if (ccType == null) {
                ccType = CreditCardUtils.CreditCardType.getFromName(creditCard.getCardType());
            }
            if (ccType != null && CreditCardLogos.getFromCreditCardType(ccType).getIconResId() > 0) {
                ivCreditCardType.setImageResource(CreditCardLogos.getFromCreditCardType(ccType).getIconResId());
            } else {
                ivCreditCardType.setImageDrawable(null);
            }

            // Switches the section to the populated state and drops the spinner.
            paymentInfoEmptyView.setVisibility(View.GONE);
            progressPaymentInfo.setVisibility(View.GONE);
            paymentInfoPopulatedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks what the payment section shows. A one-time card always wins. Otherwise the first card
     * method of the profile account is used unless the user chose one-time payment, and failing
     * both the empty view is shown.
     */
    private void onPaymentAccountsFetched() {
        if (mDineBookingForm.getOneTimeCard() != null) {
            populateOneTimeCreditCard();
        } else {
            CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils.getFirstCardPaymentMethod(mDineBookingForm.getProfilePaymentAccount());
            if (!mDineBookingForm.isUseOneTimePayment() && cardPaymentMethod != null) {
                populateCreditCardOnUI(cardPaymentMethod.getCard());
            } else {
                progressPaymentInfo.setVisibility(View.GONE);
                paymentInfoEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setGuestProfileToReservation(Profile guestProfile) {
        if (guestProfile != null) {
            // The swid comes from the shared AuthenticationManager, reached through the
            // application's commons component.
            AuthenticationManager authenticationManager = ((CommonsComponentProvider) getActivity().getApplication()).getCommonsComponent().getAuthenticationManager();

            mDineBookingForm.setSwid(authenticationManager.getUserSwid());
            // The name parts are read with get(), so the profile must carry both first and last
            // name.
            mDineBookingForm.setFirstName(guestProfile.getName().getFirstName().get());
            mDineBookingForm.setLastName(guestProfile.getName().getLastName().get());
            mDineBookingForm.setEmail(guestProfile.getEmail());

            // Only the first phone on the profile is used, stored without separators like typed
            // input.
            if (!CollectionsUtils.isNullOrEmpty(guestProfile.getPhones())) {
                String phoneNumber = PhoneNumberUtils.stripSeparators(guestProfile.getPhones().get(0).getNumber());
                mDineBookingForm.setPhoneNumber(phoneNumber);
            }
            // Pushes the updated form into the views. With watchers attached, this also re-syncs
            // the form and the button state.
            fillPrimaryContactData();
        }
    }

    /**
     * Shows the guest's full name and fills email and phone from the form. The stored digits are
     * formatted for display; a null phone stays null and is skipped by setTextIfNeeded.
     */
    public void fillPrimaryContactData() {
        if (mDineBookingForm != null) {
            tvPrimaryContactName.setText(String.format(getString(R.string.dine_guest_full_name_placeholder),
                    mDineBookingForm.getFirstName(),
                    mDineBookingForm.getLastName()));

            setTextIfNeeded(flDineEmail, mDineBookingForm.getEmail());
            String phoneNumber = mDineBookingForm.getPhoneNumber();
            if (phoneNumber != null) {
                phoneNumber = DineUtils.formatPhoneNumber(mDineBookingForm.getPhoneNumber());
            }
            setTextIfNeeded(flDineTelephone, phoneNumber);
        }
    }

    /**
     * Empty or null values are skipped, so a profile without email or phone never clears what the
     * user typed.
     */
    private void setTextIfNeeded(FloatLabelTextField floatLabelTextField, String text) {
        if (floatLabelTextField != null) {
            if (!TextUtils.isEmpty(text)) {
                floatLabelTextField.setText(text);
            }
        }
    }

    /**
     * Marks the form as one-time payment before showing its card, so later refreshes keep showing
     * this card.
     */
    private void populateOneTimeCreditCard() {
        mDineBookingForm.setUseOneTimePayment();
        populateCreditCardOnUI(mDineBookingForm.getOneTimeCard());
    }

    private void updateAddSpecialRequestsButtonText() {
        int numSpecialRequests = getNumberOfSpecialRequestSelections();
        String buttonText = getString(R.string.dine_booking_form_add_special_request);
        // With zero selections the plain label is used; otherwise the count is formatted into the
        // quantity string, for example 2 allergies plus 1 accessibility request gives 3.
        if (numSpecialRequests > 0) {
            buttonText = String.format(getString(R.string.dine_booking_form_add_special_request_quantity), numSpecialRequests);
        }
        btnAddSpecialRequest.setText(buttonText);
    }

    /**
     * Counts selected options across the accessibility and allergy groups only. Any missing link
     * in the chain from order to form gives 0.
     */
    private int getNumberOfSpecialRequestSelections() {
        int count = 0;

        final DiningOrder diningOrder = mDineBookingForm.getDiningOrder();
        if (diningOrder != null && diningOrder.getItem() != null &&
                diningOrder.getItem().getSpecialRequestForm() != null &&
                diningOrder.getItem().getSpecialRequestForm().getForm() != null) {

            final Predicate<SpecialRequest.SpecialRequestOption> selectedOptionPredicate = new Predicate<SpecialRequest.SpecialRequestOption>() {
                @Override
                public boolean apply(SpecialRequest.SpecialRequestOption input) {
                    // Null options count as not selected.
                    return (input == null) ? false : input.isSelected();
                }
            };

            final SpecialRequest.SpecialRequestForm form = diningOrder.getItem().getSpecialRequestForm().getForm();

            if (form.getAccessibilityRequests() != null && !CollectionsUtils.isNullOrEmpty(form.getAccessibilityRequests().getOptions())) {
                count += Iterables.size(Iterables.filter(form.getAccessibilityRequests().getOptions(), selectedOptionPredicate));
            }

            if (form.getAllergies() != null && !CollectionsUtils.isNullOrEmpty(form.getAllergies().getOptions())) {
                count += Iterables.size(Iterables.filter(form.getAllergies().getOptions(), selectedOptionPredicate));
            }
        }

        return count;
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors are shown. Each
     * invalid field requests focus in turn, so focus ends on the last invalid one: telephone when
     * both fail.
     */
    private boolean validateInput() {
        boolean isValid = true;

        for (FloatLabelTextField field : fieldsToValidate) {
            if (!field.validate()) {
                field.showNotValid(true);
                field.requestFocus();

                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Concatenates the two parts and styles only the second. For example, part1 "at " (3 chars)
     * with part2 "6:30 PM" gives a span from 3 to 10.
     */
    private SpannableString getFormattedText(String part1, String part2) {
        final String text = part1 + part2;
        final SpannableString spannableString = new SpannableString(text);
        setCalligraphySpan(spannableString, R.style.sb_B1D, part1.length(), text.length());
        return spannableString;
    }

    private void setCalligraphySpan(SpannableString spannableString, int styleRes, int startIndex, int endIndex) {
        CalligraphyTypefaceSpan calligraphyTypefaceSpan = FontUtils
                .getCalligraphyTypefaceSpan(getContext(), styleRes);
        // If no typeface span can be created, the text is left unstyled rather than failing.
        if (calligraphyTypefaceSpan != null) {
            spannableString.setSpan(calligraphyTypefaceSpan, startIndex,
                    endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void hideBlockingLoader(){
        loaderBlock.setVisibility(View.GONE);
        // Resets the overlay alpha to 0 so the next showConfirmLoader fade starts from the same
        // value.
        opacityLayer.setAlpha(0);
        opacityLayer.setVisibility(View.GONE);
    }

    /**
     * The confirmation number comes from the first order entry; with no entries, or a null first
     * one, analytics receives null.
     */
    private void sendSuccessfulReservationAnalytics(DineOrderConfirmation order) {
        String confirmationId = null;
        if (order != null && order.getOrderItems() != null && !CollectionsUtils.isNullOrEmpty(order.getOrderItems().getEntries()) && order.getOrderItems().getEntries().get(0) != null) {
            confirmationId = order.getOrderItems().getEntries().get(0).getConfirmationNumber();
        }
        DineBookingSelection dineBookingSelection = mDineBookingForm.getBookingSelection();
        DineAnalyticsUtil.trackStateSuccessfulReservation(getActivity(), analyticsHelper, confirmationId, dineBookingSelection.getPartySize(),
                dineBookingSelection.getDate(),
                TimeUtility.getShortTimeFormatter().format(dineBookingSelection.getDineTime().getCalendarTime()
                        .getTime()),
                dineBookingSelection.getDiningFacility(), dineBookingSelection.getFilter());
    }

    /**
     * Invalid input scrolls to the bottom of the email field after layout and leaves the button in
     * place. Valid input starts the confirm animation and hands the form to the host; the result
     * returns through onDiningOrderSubmitted.
     */
    public void submitDiningOrder(){
        if (!validateInput()) {
            mScrollViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    mScrollViewContainer.scrollTo(0, flDineEmail.getBottom());
                }
            });
        }else {
            showConfirmLoader();
            mDineBookingFormListener.onConfirmDiningOrder(mDineBookingForm);
        }
    }

    /**
     * Retry re-runs the whole submit, including validation and the confirm animation. Dismiss
     * reverses the animation so the form can be edited again.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorBannerSubmitDineOrder = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String tag) {
            submitDiningOrder();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            hideConfirmationLoader();
        }
    };

    /**
     **** DINING ORDER EVENT BUS LISTENERS
     **/

    @Subscribe
    public void onUserLoginEvent(UserLoginEvent event) {
        // A login can change the profile and cards, so both are fetched again.
        if (event != null) {
            mDineBookingFormListener.fetchProfileAndPayment();
        }
    }

    @Subscribe
    public void onDiningOrderSubmitted(DineBookingManager.SubmitDiningOrderEvent event) {
        // Success requires a payload as well as the success flag; a successful event without one
        // takes the error path.
        if (event.isSuccess() && event.getPayload() != null) {
            sendSuccessfulReservationAnalytics(event.getPayload());
            mDineBookingFormListener.navigateToMyPlans(mDineBookingForm.getBookingSelection(), mDineBookingForm.getConflictReservation());
        } else {
            Throwable exception = event.getThrowable();
            int messageId;
            // Service status errors, network IO errors and everything else (including a null
            // throwable) map to three different banner messages.
            if (exception instanceof UnSuccessStatusException) {
                messageId = R.string.booking_banner_error_services;
            } else if (exception instanceof IOException) {
                messageId = R.string.booking_banner_error_connection;
            } else {
                messageId = R.string.booking_banner_error;
            }
            // The confirm animation stays in place until the banner is retried or dismissed.
            showErrorBanner(getString(messageId), mErrorBannerSubmitDineOrder, ENABLE_REFRESH_OPTION);
            DLog.e(getString(messageId) + (exception != null ? exception.getMessage() : ""));
        }
    }

    @Subscribe
    public void onProfileAndPaymentAccountsFetched(ProfileManager.UserIdProfileAndPaymentEvent volley) {
        // Profile data is applied before the payment account so the contact fields fill even if no
        // accounts were returned. Failures are only logged.
        if (volley.isSuccess()) {
            PaymentAccountsResult paymentAccounts = volley.getPayload();
            Profile mProfile = volley.getProfile();
            if (mProfile != null) {
                setGuestProfileToReservation(mProfile);
            }
            if (paymentAccounts != null) {
                // Only the first payment account is kept on the form; onPaymentAccountsFetched
                // then chooses what to display.
                PaymentAccount paymentAccount = CardPaymentMethodUtils.getFirstPaymentAccount(paymentAccounts);
                mDineBookingForm.setProfilePaymentAccount(paymentAccount);
                onPaymentAccountsFetched();
            }
        } else {
            DLog.e("Fetch payments unavailable");
        }
        // The blocking loader is hidden on both success and failure.
        hideBlockingLoader();
    }

    @Subscribe
    public void onOneTimePaymentReferenceUpdated(DineBookingManager.OneTimePaymentReferenceUpdatedEvent volley){
        // The event's card only gates the refresh: the card shown is the one already stored on the
        // form, so the form must hold it before this event is posted.
        if(volley != null && volley.getPayload() != null && volley.getCard() != null){
            populateOneTimeCreditCard();
        }
    }

    @Subscribe
    public void onConfirmDismissInteraction(ConfirmDismissEvent volley){
        ObjectAnimator translationAnimator;

        // Slides the confirm button off-screen while the confirm-dismiss prompt is open and back
        // when it closes, over 300 ms.
        if (volley.isConfirmDismissOpen()){
            translationAnimator = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, btnDineReservation.getTop(), getView().getBottom()).setDuration(300);
        }else{
            translationAnimator = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, getView().getBottom(), btnDineReservation.getTop()).setDuration(300);
        }
        translationAnimator.start();
    }

}
