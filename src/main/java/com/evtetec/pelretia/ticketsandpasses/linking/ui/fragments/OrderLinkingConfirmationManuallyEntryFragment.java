/*
 * Reads a confirmation number that is limited by input filters and checked against a pattern. It
 * sends the number to linkManager.getOrders with the guest's swid and the order categories, and
 * the outcome comes back through handleFetchOrdersSuccess or handleFetchOrdersFail. Two flags,
 * shared by setUserVisibleHint, onResume, the text watcher and the success handler, decide whether
 * this tab owns the inherited continue button. isFirstVisible is set when the tab was shown before
 * its view existed, and isTabSelect when it was selected afterwards. The categories survive
 * recreation through the saved state.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

/**
 * Manual linking tab where the guest enters the confirmation number of an order. Like the mobile
 * tab, it binds the shared continue button only while it is the visible tab. With the scan flag
 * set, a link under the field opens the scanner instead.
 */
public class OrderLinkingConfirmationManuallyEntryFragment extends OrderLinkingBaseFragment {

    /**
     * The categories key is used both for the fragment arguments and for the saved instance state.
     */
    private static final String KEY_CATEGORIES = "orders_categories";
    private static final String KEY_SHOW_SCAN_LINK = "is_show_scan_by_confirmation_link";

    public static OrderLinkingConfirmationManuallyEntryFragment newInstance(ArrayList<OrderCategory> categories,
                                                                            boolean isShowScanByConfirmationLink) {
        OrderLinkingConfirmationManuallyEntryFragment fragment = new OrderLinkingConfirmationManuallyEntryFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATEGORIES, categories);
        args.putBoolean(KEY_SHOW_SCAN_LINK, isShowScanByConfirmationLink);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<OrderCategory> categories;
    private boolean isShowScanLink;
    /**
     * True when the tab became visible before its view existed; the next onResume then tracks the
     * page state and binds the button.
     */
    private boolean isFirstVisible;
    /**
     * True when the tab is selected after its view exists. Together with isFirstVisible, it gates
     * every use of the shared continue button.
     */
    private boolean isTabSelect;

    private FloatLabelTextField tvConfirmationNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // After recreation the saved list is used. The scan flag is always read from the
        // arguments, which the fragment keeps across recreation.
        if (savedInstanceState != null) {
            categories = (ArrayList<OrderCategory>) savedInstanceState.getSerializable(KEY_CATEGORIES);
        } else {
            categories = (ArrayList<OrderCategory>) args.getSerializable(KEY_CATEGORIES);
        }
        isShowScanLink = args.getBoolean(KEY_SHOW_SCAN_LINK, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CATEGORIES, categories);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets_and_passes_order_link_confirmation_manually, container,
                false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Three cases. Shown before the view exists: onResume handles it later. Shown with a view:
        // onResume is called now. Hidden: both flags are cleared so the callbacks leave the button
        // alone.
        if (getView() == null && isVisibleToUser) {
            isFirstVisible = true;
            isTabSelect = false;
        } else if (getView() != null && isVisibleToUser) {
            isFirstVisible = false;
            isTabSelect = true;
            // Calling onResume directly rebinds the continue button at the moment of selection
            // instead of waiting for a lifecycle call.
            onResume();
        } else if (!isVisibleToUser) {
            isFirstVisible = false;
            isTabSelect = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is tracked only on the first-visible path; a later tab selection is tracked
        // through trackTabAction instead.
        if (!isTabSelect && isFirstVisible) {
            trackState();
        }

        // The continue button is shared, so this tab sets its text, enabled state and click action
        // only while it is the visible tab.
        if (isFirstVisible || isTabSelect) {
            continueButton.setText(R.string.shdr_link_order_btn_continue);
            continueButton.setEnabled(isFormValid());
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackContinueAction("ConfirmationNumber");
                    performClickContinueButton();
                }
            });
        }
    }

    // -----------------------------------------------------------------------------------
    // Data Fetching Methods Override
    // -----------------------------------------------------------------------------------

    /**
     * A 404 means no order has this confirmation number; any other failure gets the common
     * banner, with a retry that sends the field's current value.
     */
    @Override
    public void handleFetchOrdersFail(LinkManager.LinkOrderDataEvent event) {
        hideProgress();

        // instanceof guards the cast. For example, status 500 fails the second test and reaches
        // the common banner below.
        if ((event.getThrowable() instanceof UnSuccessStatusException)
                && (((UnSuccessStatusException) event.getThrowable()).getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND)) {
            showOrderNotFoundBanner();
            return;
        }

        showErrorBanner(getString(R.string.shdr_order_link_common_error_banner_title),
                getString(R.string.shdr_order_link_common_error_banner_message),
                new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(String purchaseId) {
                        handleCallLinkOrder();
                    }

                    @Override
                    public void onErrorBannerDismiss(String purchaseId) {
                        // no-op
                    }
                }, true);
    }

    @Override
    public void handleFetchOrdersSuccess(LinkManager.LinkOrderDataEvent event) {
        // An off-screen tab ignores the orders fetched for the other tab.
        if (!isFirstVisible && !isTabSelect) {
            return;
        }

        hideProgress();
        OrdersResponse ordersResponse = event.getPayload();
        // A null response, or one with neither a linked nor an unlinked list, is treated like a
        // not-found result. A non-null list, even an empty one, still goes on to the list screen.
        if (ordersResponse == null || (ordersResponse.getLinked() == null && ordersResponse.getUnlinked() == null)) {
            showOrderNotFoundBanner();
            return;
        }
        // The number is read again from the field at this point, trimmed, so the model carries
        // what the field holds when the response arrives.
        LinkOrderDataModel linkOrderDataModel = new LinkOrderDataModel.Builder()
                .withType(OrderLinkingActivity.OrderLinkType.CONFIRMATION_NUMBER)
                .withConfirmationNumber(getConfirmationNumber())
                .build();
        listener.showLinkOrderList(ordersResponse, linkOrderDataModel, categories);
    }

    private void showOrderNotFoundBanner() {
        String title = getString(R.string.tickets_and_passes_order_link_confirmation_not_found_title);
        String message = getString(R.string.tickets_and_passes_order_link_confirmation_not_found_message);
        // The alert is tracked with the same title and message the banner shows; this banner gets
        // no retry listener.
        trackUserAlert(message, title);
        showErrorBanner(title, message, null, null);
    }

    // -----------------------------------------------------------------------------------
    // View Methods
    // -----------------------------------------------------------------------------------

    private void initView(View view) {
        tvConfirmationNumber = (FloatLabelTextField) view.findViewById(R.id.txt_confirmation_number);
        tvConfirmationNumber.setLabel(getString(R.string.tickets_and_passes_order_link_confirmation_number_label));
        // Capital letters and no suggestions keep the keyboard from altering the number while it
        // is typed.
        tvConfirmationNumber.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Android applies the filters in array order on each edit: AlphaNumericInputFilter first,
        // then the cut to the configured maximum length.
        tvConfirmationNumber.getEditText().setFilters(new InputFilter[]{new AlphaNumericInputFilter(),
                new InputFilter.LengthFilter(getResources().getInteger(
                        R.integer.tickets_and_passes_order_link_confirmation_number_max_length))});
        tvConfirmationNumber.addValidator(new RegExpValidator(
                getString(R.string.tickets_and_passes_order_link_confirmation_number_regex)));
        tvConfirmationNumber.setErrorMessage(getString(R.string.tickets_and_passes_order_link_confirmation_number_error));
        tvConfirmationNumber.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits only a valid form; otherwise the field shows its error. Returning
                // false lets the default Done handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    if (isFormValid()) {
                        performClickContinueButton();
                    } else {
                        tvConfirmationNumber.showNotValid(false);
                    }
                }
                return false;
            }
        });
        tvConfirmationNumber.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*no-op*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /*no-op*/ }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the update while continueButton is null or while this tab is not the
                // visible one, so an off-screen tab leaves the shared button as it is.
                if (continueButton != null && (isFirstVisible || isTabSelect)) {
                    continueButton.setEnabled(isFormValid());
                }
            }
        });

        TextView scanLink = (TextView) view.findViewById(R.id.txt_scan_by_confirmation);
        // GONE hides the link without taking up space in the layout; the click listener is set
        // either way.
        scanLink.setVisibility(isShowScanLink ? View.VISIBLE : View.GONE);
        scanLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackAction("ScanConfirmationNumber");
                listener.showScanActivity();
            }
        });
    }

    private String getConfirmationNumber() {
        // Trimmed, so "AB12 " and "AB12" are validated and sent as the same value.
        return tvConfirmationNumber.getText().trim();
    }

    // -----------------------------------------------------------------------------------
    // API Methods
    // -----------------------------------------------------------------------------------

    private void handleCallLinkOrder() {
        // Both the continue path and the banner retry go through here, so each sends the swid, the
        // field's current number and the categories.
        linkManager.getOrders(getUserSwid(), getConfirmationNumber(), categories);
    }

    // -----------------------------------------------------------------------------------
    // Validation methods
    // -----------------------------------------------------------------------------------

    /**
     * Valid once the trimmed number is not empty and matches the confirmation number pattern.
     */
    private boolean isFormValid() {
        // Short-circuits in order: a field not yet set up counts as invalid, and an empty trimmed
        // text fails before the pattern validator runs.
        return tvConfirmationNumber != null && !getConfirmationNumber().isEmpty() && tvConfirmationNumber.validate();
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
        DCSAnalyticsUtils.trackStateLinkOrder("ConfirmationNumber", analyticsHelper);
    }

    @Override
    public void trackTabAction(String action) {
        // Only a tab selected after its view existed reports, so an off-screen tab logs nothing.
        if (isTabSelect) {
            trackAction(action);
            trackState();
        }
    }

    // -----------------------------------------------------------------------------------
    // Event methods
    // -----------------------------------------------------------------------------------

    private void performClickContinueButton() {
        // Reachability is checked before progress is shown, so an offline tap shows only the
        // network banner and sends no request.
        if (!linkManager.isServiceReachable()) {
            showNetworkErrorBanner();
            return;
        }
        showProgress();
        handleCallLinkOrder();
    }
}
