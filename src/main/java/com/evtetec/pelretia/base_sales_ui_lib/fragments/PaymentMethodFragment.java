/*
 * Shows the supported payment types in a PaymentMethodRadioGroup and reports the chosen type to an
 * OnPaymentMethodChangeCallback, in one of two modes picked by chooseAnotherPaymentMethod. With
 * the flag false, the list is embedded and every selection change goes to the callback at once.
 * With it true, the fragment acts as its own screen with a title, divider and save button. There,
 * selections are only tracked for analytics until save, which forwards the current type and pops
 * the back stack, while back pops without forwarding. Arguments come from newInstance and are
 * written back in onSaveInstanceState, so onCreate can rebuild the same state after recreation.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.payment_ui_lib.views.PaymentMethodRadioGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodFragment extends SalesBaseFragment {

    /**
     * Bound in initView from the inflated layout; it holds the radio buttons and reports each user
     * selection through its change listener.
     */
    private PaymentMethodRadioGroup paymentMethodRadioGroup;

    /**
     * Payment types offered, in the order given to newInstance; it must be an ArrayList because
     * onCreate casts the restored value to one.
     */
    private ArrayList<PaymentType> supportedPaymentTypeList;

    /**
     * trackSelectPaymentMethodAction looks up the current type here, so the map needs an entry for
     * every type the group can select.
     */
    private HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap;

    /**
     * Starts as the type passed to newInstance and is replaced on each radio selection; it is the
     * value the save button forwards.
     */
    private PaymentType currentPaymentType;

    /**
     * True selects the standalone change screen and false the embedded list; the flag gates state
     * tracking, the confirm panel, the save button and back handling.
     */
    private boolean chooseAnotherPaymentMethod;

    private WebStoreId webStoreId;

    /**
     * Assigned only in setChangePaymentMethodLayout, so it stays null when
     * chooseAnotherPaymentMethod is false.
     */
    private TextView btnSavePayment;

    private boolean isPaymentListExpanded;

    /**
     * Root of the layout inflated in onCreateView, kept so initView and
     * setChangePaymentMethodLayout can look up child views.
     */
    private View view;

    private LinearLayout layoutPaymentMethodTitle;

    private View paymentMethodLine;

    public interface OnPaymentMethodChangeCallback {

        public void onPaymentMethodChanged(PaymentType paymentType);
    }

    /**
     * Not stored in the instance state; after recreation it is null until
     * setPaymentMethodChangeCallback is called again, and selections then reach no host.
     */
    private OnPaymentMethodChangeCallback paymentMethodChangeCallback;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments because it holds the selection made after
        // newInstance; the arguments are read only on a fresh start.
        Bundle args = getArguments();
        if (savedInstanceState != null) {
            supportedPaymentTypeList = (ArrayList<PaymentType>) savedInstanceState
                    .getSerializable("key_arg_supported_payment_types");
            supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) savedInstanceState
                    .getSerializable("key_arg_supported_payment_res");
            currentPaymentType = (PaymentType) savedInstanceState.getSerializable("key_arg_current_payment_type");
            chooseAnotherPaymentMethod = savedInstanceState.getBoolean("key_arg_choose_another_payment_method");
            webStoreId = Enum.valueOf(WebStoreId.class, savedInstanceState.getString("key_web_store_id"));

        } else if (args != null) {
            supportedPaymentTypeList = (ArrayList<PaymentType>) args
                    .getSerializable("key_arg_supported_payment_types");
            supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) args
                    .getSerializable("key_arg_supported_payment_res");
            currentPaymentType = (PaymentType) args.getSerializable("key_arg_current_payment_type");
            chooseAnotherPaymentMethod = args.getBoolean("key_arg_choose_another_payment_method");
            webStoreId = Enum.valueOf(WebStoreId.class, args.getString("key_web_store_id"));
        }

        // A missing required value stops creation with an IllegalStateException whose message
        // points at the saved state when one exists, and otherwise at a launch that bypassed
        // newInstance; the resource map is not checked here.
        if (webStoreId == null || currentPaymentType == null || supportedPaymentTypeList == null) {

            String errorMessage;

            if (savedInstanceState != null) {
                errorMessage = "PaymentMethodFragment args not saved in onSavedInstanceState.";
            } else {
                errorMessage = "PaymentMethodFragment launched without arguments. Please call " +
                        "PaymentMethodFragment.newInstance()";
            }

            throw new IllegalStateException(errorMessage);
        }

        // The analytics helper gets the store here, before any tracking call in onVisible or the
        // listeners.
        ticketSalesAnalyticsHelper.initHelper(webStoreId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ticket_sales_fragment_payment_method_option_list, container, false);
        initView();

        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Only the standalone change screen reports a page state; the embedded list does not.
        if (chooseAnotherPaymentMethod) {
            trackPaymentMethodState();
        }
    }

    private void trackPaymentMethodState() {
        Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/paymentmethod", getClass()
                .getSimpleName(), analyticsContext);
    }

    private void trackSelectPaymentMethodAction() {
        Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "TktSales");

        // The action name joins a prefix with the string resource of the current type's analytics
        // name, so a resource reading Card gives SelectPaymentMethod_Card.
        String action = String.format("SelectPaymentMethod_%s",
                this.getString(supportedPaymentTypeMap.get(currentPaymentType).getAnalyticsName()));
        ticketSalesAnalyticsHelper.trackAction(action, analyticsContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as newInstance so onCreate reads either bundle with one set of
        // lookups; the boolean is stored boxed and getBoolean still reads it back.
        outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeList);
        outState.putSerializable("key_arg_supported_payment_res", supportedPaymentTypeMap);
        outState.putSerializable("key_arg_current_payment_type", currentPaymentType);
        outState.putSerializable("key_arg_choose_another_payment_method", chooseAnotherPaymentMethod);
        outState.putString("key_web_store_id", webStoreId.name());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // enable confirm panel
        if (chooseAnotherPaymentMethod) {
            // Paired with disableConfirmPanel in onPause, so the panel is enabled only while the
            // change screen is resumed.
            enableConfirmPanel(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chooseAnotherPaymentMethod) {
            disableConfirmPanel();
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_payment_method);
    }

    /**
     * The list is cast to Serializable here and back to ArrayList in onCreate, so callers must
     * pass an ArrayList; the store goes in by enum name and comes back through Enum.valueOf.
     */
    public static PaymentMethodFragment
            newInstance(List<PaymentType> supportedPaymentTypes,
                                                      HashMap<PaymentType, PaymentTypeRes> supportedPaymentResMap,
                                                      PaymentType currentPaymentType, WebStoreId webStoreId,
                                                      boolean chooseAnotherPaymentMethod) {
        PaymentMethodFragment fragment = new PaymentMethodFragment();

        Bundle args = new Bundle();
        args.putSerializable("key_arg_supported_payment_types",
                (Serializable) supportedPaymentTypes);
        args.putSerializable("key_arg_supported_payment_res", supportedPaymentResMap);
        args.putSerializable("key_arg_current_payment_type", currentPaymentType);
        args.putString("key_web_store_id", webStoreId.name());
        args.putSerializable("key_arg_choose_another_payment_method", chooseAnotherPaymentMethod);
        fragment.setArguments(args);

        return fragment;
    }

    private void initView() {
        paymentMethodRadioGroup = (PaymentMethodRadioGroup) view.findViewById(R.id.radio_group_payment_method);
        paymentMethodLine = view.findViewById(R.id.payment_method_line);

        // Runs after the group is bound and before its listener is set, with the starting type and
        // the expanded flag as they stand at view creation.
        paymentMethodRadioGroup.initPaymentMethodList(supportedPaymentTypeList, currentPaymentType,
                supportedPaymentTypeMap, isPaymentListExpanded);

        paymentMethodRadioGroup.setPaymentMethodChangedListener(new PaymentMethodRadioGroup
                .OnPaymentMethodChangedListener() {
            @Override
            public void onPaymentMethodChanged(PaymentType type) {
                currentPaymentType = type;

                // In embedded mode the host learns of each change at once; in the change screen
                // the change is only tracked, and the host hears of it on save.
                if (!chooseAnotherPaymentMethod) {
                    if (null != paymentMethodChangeCallback) {
                        paymentMethodChangeCallback.onPaymentMethodChanged(currentPaymentType);
                    }
                } else {
                    trackSelectPaymentMethodAction();
                }
            }
        });

        // wanna change other payment method screen
        if (chooseAnotherPaymentMethod) {
            // Assigns btnSavePayment, so it has to run before the click listener is attached.
            setChangePaymentMethodLayout();
            btnSavePayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Forwards the last selected type, or the starting type if the user changed
                    // nothing, then pops the screen and tracks the save.
                    if (null != paymentMethodChangeCallback) {
                        paymentMethodChangeCallback.onPaymentMethodChanged(currentPaymentType);
                    }
                    closePaymentMethodScreen();

                    trackSaveAction();
                }
            });
        }
    }

    private void trackSaveAction() {
        Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("Save", analyticsContext);
    }

    /**
     * Reveals the title, divider and save button used only by the change screen; paymentMethodLine
     * must already be bound by initView.
     */
    private void setChangePaymentMethodLayout() {
        layoutPaymentMethodTitle = (LinearLayout) view.findViewById(R.id.layout_payment_method_title);
        layoutPaymentMethodTitle.setVisibility(View.VISIBLE);

        paymentMethodLine.setVisibility(View.VISIBLE);

        paymentMethodRadioGroup.showPaymentMethodList(false);

        btnSavePayment = (TextView) view.findViewById(R.id.btn_save_another_payment);
        btnSavePayment.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing in embedded mode; in the change screen it pops without calling the callback, so
     * the host never sees the unsaved selection.
     */
    public void onBackPressed() {
        if (chooseAnotherPaymentMethod) {
            closePaymentMethodScreen();
            trackBackAction();
        }
    }

    /**
     * Pops the top entry of the host activity's support fragment manager; the fragment must be
     * attached because getActivity is used directly.
     */
    private void closePaymentMethodScreen() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void trackBackAction() {
        Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("Back", analyticsContext);
    }

    /**
     * Takes effect only if called before onCreateView, since initView reads the flag once.
     */
    public void setPaymentMethodExpanded(boolean paymentMethodExpanded) {
        isPaymentListExpanded = paymentMethodExpanded;
    }

    public void setPaymentMethodChangeCallback(OnPaymentMethodChangeCallback paymentMethodChangeCallback) {
        this.paymentMethodChangeCallback = paymentMethodChangeCallback;
    }

    /**
     * Returns a fixed marker name; the change screen reports its page state itself through
     * trackPaymentMethodState.
     */
    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
