/*
 * Lets the user enter a mobile number with its country prefix and an alphanumeric ID number, then
 * requests matching orders to link. onCreate restores the order categories and requests the
 * profile, whose phone details pre-fill the form when the ProfileDataEvent arrives. Text watchers
 * on both fields re-enable the continue button whenever the whole form validates, and continue or
 * the keyboard's Done action leads through performClickContinueButton to linkManager.getOrders.
 * The outcome comes back through handleFetchOrdersSuccess or handleFetchOrdersFail, which act only
 * while the isFirstVisible or isTabSelect flags, set in setUserVisibleHint, mark this fragment as
 * the visible one.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.views.SplitInternationalMobilePhoneView;
import com.evtetec.pelretia.profile_ui.utils.ErrorLabelTextWatcher;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDataModel;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.DCSAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OrderLinkingMobileManuallyEntryFragment extends OrderLinkingBaseFragment {

    /**
     * The categories go into the arguments under "orders_categories", the same key onCreate reads
     * and onSaveInstanceState writes, so they survive recreation.
     */
    public static OrderLinkingMobileManuallyEntryFragment newInstance(ArrayList<OrderCategory> categories) {
        OrderLinkingMobileManuallyEntryFragment fragment = new OrderLinkingMobileManuallyEntryFragment();
        Bundle args = new Bundle();
        args.putSerializable("orders_categories", categories);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<OrderCategory> categories;
    /**
     * These two flags say whether this fragment is the visible tab. isFirstVisible is set when it
     * becomes visible before its view exists, and isTabSelect when it becomes visible after the
     * view exists. Both are cleared when it is hidden, and they gate the continue-button setup and
     * the handling of order events.
     */
    private boolean isFirstVisible;
    private boolean isTabSelect;

    private SplitInternationalMobilePhoneView mobilePhoneView;
    private FloatLabelTextField tvIdNumber;

    private Profile profile;
    /**
     * Stays null until initView runs; while it is null, isFormValid reports the form as valid.
     */
    private List<FloatLabelTextField> fieldsToValidate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Saved state takes precedence. On first creation the arguments written by newInstance are
        // used instead.
        if (savedInstanceState != null) {
            categories = (ArrayList<OrderCategory>) savedInstanceState.getSerializable("orders_categories");
        } else if (savedInstanceState == null) {
            categories = (ArrayList<OrderCategory>) args.getSerializable("orders_categories");
        }
        // The profile request is asynchronous; its result arrives through onFetchProfile.
        handleCallProfile();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orders_categories", categories);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets_and_passes_order_link_mobile_manually, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, a fragment shown as the first tab before its view is inflated gets
        // isFirstVisible true. A tab selected later, after inflation, gets isTabSelect true and
        // calls onResume directly to rebind the continue button.
        if (getView() == null && isVisibleToUser) {
            isFirstVisible = true;
            isTabSelect = false;
        } else if (getView() != null && isVisibleToUser) {
            isFirstVisible = false;
            isTabSelect = true;
            onResume();
        } else if (!isVisibleToUser) {
            isFirstVisible = false;
            isTabSelect = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page state is tracked here only on the first-visible path; a tab selection is
        // tracked through trackTabAction instead.
        if (!isTabSelect && isFirstVisible) {
            trackState();
        }

        // The label, enabled state and click handler of continueButton are reassigned only while
        // this fragment is the visible one.
        if (isFirstVisible || isTabSelect) {
            continueButton.setText(R.string.shdr_link_order_btn_continue);
            continueButton.setEnabled(isFormValid());
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackContinueAction("PhoneNumber");
                    performClickContinueButton();
                }
            });
        }

        // Requests the profile again if none has been received, for example after an earlier
        // failed fetch.
        if (profile == null) {
            handleCallProfile();
        }
    }

    /**
     * Subscribes to profile data event
     */
    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent profileDataEvent) {
        if (profileDataEvent.isSuccess()) {
            profile = profileDataEvent.getPayload();
            if (profile != null) {
                setDefaultInfo(profile);
            }
        } else {
            // On failure the form is simply left without pre-filled values for manual entry.
            DLog.e("Can't get the profile info.");
        }
    }

    // -----------------------------------------------------------------------------------
    // Data Fetching Methods Override
    // -----------------------------------------------------------------------------------

    @Override
    public void handleFetchOrdersFail(LinkManager.LinkOrderDataEvent event) {
        // Events that arrive while this fragment is not visible are dropped: progress is not
        // hidden and no banner is shown.
        if (!isFirstVisible && !isTabSelect) {
            return;
        }
        hideProgress();

        String errorTitle = getString(R.string.shdr_order_link_common_error_banner_title);
        String errorMessage = getString(R.string.shdr_order_link_common_error_banner_message);
        // An HTTP 404 from the server selects the mobile-specific banner text; any other throwable
        // keeps the common text. Retry calls handleCallLinkOrder directly, so it re-reads the
        // fields but skips the reachability check and showProgress.
        if ((event.getThrowable() instanceof UnSuccessStatusException)
                && (((UnSuccessStatusException) event.getThrowable()).getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND)) {
            errorTitle = getString(R.string.shdr_order_link_error_banner_mobile_title);
            errorMessage = getString(R.string.shdr_order_link_error_banner_mobile_message);
        }

        showErrorBanner(errorTitle, errorMessage, new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String purchaseId) {
                handleCallLinkOrder();
            }

            @Override
            public void onErrorBannerDismiss(String purchaseId) {
                // no-op
            }
        }, null);
    }

    @Override
    public void handleFetchOrdersSuccess(LinkManager.LinkOrderDataEvent event) {
        // Before onTabSelected or onResume, fetched orders event should not proceed if it is not the first visible fragment
        // In fact, this event should be ignored
        if (!isFirstVisible && !isTabSelect) {
            return;
        }

        hideProgress();
        OrdersResponse ordersResponse = event.getPayload();

        // A missing response, or one whose linked and unlinked lists are both null, shows the
        // mobile banner and stops. If only one of the lists is null, the response is still passed
        // on.
        if (ordersResponse == null || (ordersResponse.getLinked() == null && ordersResponse.getUnlinked() == null)) {
            showErrorBanner(getString(R.string.shdr_order_link_error_banner_mobile_title), getString(R.string.shdr_order_link_error_banner_mobile_message), null, null);
            return;
        }
        // The model is built from the field values at the time the response arrives. The ID is
        // trimmed the same way as in handleCallLinkOrder.
        LinkOrderDataModel linkOrderDataModel = new LinkOrderDataModel.Builder()
                .withType(OrderLinkingActivity.OrderLinkType.MOBILE_NUMBER)
                .withMobileNumber(mobilePhoneView.getPhoneNumber())
                .withLastDigital(tvIdNumber.getText().trim())
                .withCountryNo(mobilePhoneView.getPhoneNumberPrefix())
                .build();
        listener.showLinkOrderList(ordersResponse, linkOrderDataModel, categories);
    }

    // -----------------------------------------------------------------------------------
    // View Methods
    // -----------------------------------------------------------------------------------

    private void initView(View view) {
        mobilePhoneView = (SplitInternationalMobilePhoneView) view.findViewById(R.id.txt_inter_mobile);
        tvIdNumber = (FloatLabelTextField) view.findViewById(R.id.txt_id_number);

        mobilePhoneView.setEndingAsteriskLabel();

        // The ID field accepts plain text without suggestions. Input passes the alphanumeric
        // filter and then a length cap taken from resources. Validity is checked against a regex
        // resource, and the error label watcher shows the same message text for both of its cases.
        tvIdNumber.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        tvIdNumber.getEditText().setFilters(new InputFilter[]{(new AlphaNumericInputFilter()),
                (new InputFilter.LengthFilter(getResources().getInteger(R.integer.shdr_order_link_mobile_id_number_max_length)))});
        tvIdNumber.addValidator(new RegExpValidator(getString(R.string.shdr_order_link_mobile_id_number_regex)));
        tvIdNumber.getEditText().addTextChangedListener(
                new ErrorLabelTextWatcher(tvIdNumber,
                        getString(R.string.shdr_order_link_mobile_id_number_error_laber),
                        getString(R.string.shdr_order_link_mobile_id_number_error_laber)));

        // One listener serves both edit texts; it uses focus to decide which field the action came
        // from.
        OnKeyboardNextActionListener onKeyboardNextActionListener = new OnKeyboardNextActionListener();
        mobilePhoneView.getMobilePhoneTextField().getEditText().setOnEditorActionListener(onKeyboardNextActionListener);
        tvIdNumber.getEditText().setOnEditorActionListener(onKeyboardNextActionListener);

        // Fills fieldsToValidate and attaches the watchers that keep the continue button's enabled
        // state in step with the form.
        disableValidationButton();
    }

    /**
     * Next on the phone field moves focus to the ID field and consumes the action. Done on the ID
     * field hides the keyboard, then continues if the form is valid or marks the ID field invalid
     * otherwise. Done returns false, so the editor's default handling still runs after it.
     */
    private class OnKeyboardNextActionListener implements TextView.OnEditorActionListener {
        private Boolean handled;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Reset on every call; only requestFocusAndSetHandled sets it to true, so any other
            // action reports not handled.
            handled = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (mobilePhoneView.getMobilePhoneTextField().isFocused()) {
                    requestFocusAndSetHandled(tvIdNumber.getEditText());
                }
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (tvIdNumber.getEditText().isFocused()) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    if (isFormValid()) {
                        performClickContinueButton();
                    } else {
                        tvIdNumber.showNotValid(false);
                    }
                }
            }
            return handled;
        }

        private void requestFocusAndSetHandled(View view) {
            view.requestFocus();
            handled = true;
        }
    }

    /**
     * set default info
     */
    private void setDefaultInfo(Profile profile) {
        // Each part is copied only when it is non-empty, so blank profile values never overwrite
        // what the view already holds. A profile with no mobile phone leaves the view untouched.
        Phone mobilePhone = profile.getMobilePhone();
        if (mobilePhone != null) {
            if (!TextUtils.isEmpty(mobilePhone.getRegPhoneCountryCodeISO2())) {
                mobilePhoneView.setIsoCountryCode2(mobilePhone.getRegPhoneCountryCodeISO2());
            }
            if (!TextUtils.isEmpty(mobilePhone.getInternationalPrefix())) {
                mobilePhoneView.setPhoneNumberPrefix(mobilePhone.getInternationalPrefix());
            }
            if (!TextUtils.isEmpty(mobilePhone.getNumber())) {
                mobilePhoneView.setPhoneNumber(mobilePhone.getNumber());
            }
        }
    }

    // -----------------------------------------------------------------------------------
    // API Methods
    // -----------------------------------------------------------------------------------

    private void handleCallProfile() {
        profileManager.fetchProfile(authenticationManager.getUserSwid());
    }

    /**
     * Sends the current phone number, trimmed ID and prefix together with the categories; the
     * reply comes back through the handleFetchOrders methods.
     */
    private void handleCallLinkOrder() {
        String phoneNumber = mobilePhoneView.getPhoneNumber();
        String idNumber = tvIdNumber.getText().trim();
        String countryCode = mobilePhoneView.getPhoneNumberPrefix();

        linkManager.getOrders(getUserSwid(), phoneNumber, idNumber, countryCode, categories);
    }

    // -----------------------------------------------------------------------------------
    // Validation methods
    // -----------------------------------------------------------------------------------

    private void disableValidationButton() {
        // The list from Arrays.asList is fixed-size. Each field gets a watcher that recomputes
        // form validity after every edit.
        fieldsToValidate = Arrays.asList(mobilePhoneView.getMobilePhoneTextField(), tvIdNumber);
        for (FloatLabelTextField floatLabelTextField : fieldsToValidate) {
            floatLabelTextField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*no-op*/ }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { /*no-op*/ }

                @Override
                public void afterTextChanged(Editable s) {
                    continueButton.setEnabled(isFormValid());
                }
            });
        }
    }

    /**
     * A field fails if it is required and empty, or if its validators reject it. For example, a
     * filled phone field with an empty ID field that disallows empty gives false. The loop does
     * not stop early, so validate() runs on each field.
     */
    private boolean isFormValid() {
        boolean valid = true;
        if (fieldsToValidate != null) {
            // Every field is validated, even after an invalid one was found
            for (FloatLabelTextField field : fieldsToValidate) {
                boolean requiredAndEmpty = !field.isEmptyAllowed() && TextUtils.isEmpty(field.getText());
                if (requiredAndEmpty || !field.validate()) {
                    valid = false;
                }
            }
        }

        return valid;
    }

    // -----------------------------------------------------------------------------------
    // Analytic methods
    // -----------------------------------------------------------------------------------

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    private void trackAction(String action) {
        Map<String, String> data = analyticsHelper.getDefaultContext();
        data.put("link.category", "LinkOrder");
        analyticsHelper.trackAction(action, data);
    }

    private void trackState() {
        // Records the page state under the name "PhoneNumber".
        DCSAnalyticsUtils.trackStateLinkOrder("PhoneNumber", analyticsHelper);
    }

    @Override
    public void trackTabAction(String action) {
        // Tab actions are recorded only when this fragment is the selected tab.
        if (isTabSelect) {
            trackAction(action);
            trackState();
        }
    }

    // -----------------------------------------------------------------------------------
    // Event methods
    // -----------------------------------------------------------------------------------

    private void performClickContinueButton() {
        // When the service is unreachable, only the network banner is shown: no progress indicator
        // and no request. Otherwise the progress shown here is hidden by handleFetchOrdersSuccess
        // or handleFetchOrdersFail.
        if (!linkManager.isServiceReachable()) {
            showNetworkErrorBanner();
            return;
        }
        showProgress();
        // Request Link Order
        handleCallLinkOrder();
    }
}
