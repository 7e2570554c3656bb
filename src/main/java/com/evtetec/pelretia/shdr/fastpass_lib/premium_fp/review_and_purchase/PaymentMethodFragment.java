/*
 * Lets the guest pick the payment type to use for a premium purchase and hands the choice back to
 * the target fragment on save. onCreate restores the current type from saved state or from the
 * newInstance arguments and throws if neither supplies one. onActivityCreated then reads the
 * supported types from the shared session, writes the current type and resource map back into that
 * session, and builds the list adapter once, passing this fragment as its listener.
 * onPaymentMethodChanged only records the pick locally, and the save button forwards it through
 * OnPaymentMethodChangedAction and pops the back stack. Analytics are sent on resume, selection,
 * save and back.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRPremiumBaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter.SHDRPremiumChoosePaymentAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter.SHDRPremiumPaymentMethodAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Screen to modify the method of payment prior to premium purchase.
 */
public class PaymentMethodFragment extends
        SHDRPremiumBaseFragment implements SHDRPremiumPaymentMethodAdapter.OnPaymentListChangeAction {

    private View view;

    private RecyclerView mRecyclerView;

    private Button saveButton;

    private SHDRPremiumChoosePaymentAdapter adapter;

    /**
     * Written to saved state, but onActivityCreated always replaces it with the session's list, so
     * the restored value is only held until then.
     */
    private ArrayList<PaymentType> supportedPaymentTypes;

    /**
     * The guest's current choice. onCreate guarantees it is non-null, onPaymentMethodChanged
     * replaces it, and the save button passes it on.
     */
    private PaymentType currentPaymentType;

    /**
     * Must hold an entry for every type the guest can select, because trackSelectPaymentMethod
     * calls a method on the looked-up value without a null check.
     */
    @Inject
    Map<PaymentType, PaymentTypeRes> paymentResMap;

    /**
     * Stays null when there is no target fragment, and then save only tracks and pops. A target
     * that does not implement the interface makes the cast in onActivityCreated throw
     * ClassCastException.
     */
    private OnPaymentMethodChangedAction action;

    @Inject
    SHDRFastPassAnalyticsHelper analyticsHelper;


    @Override
    protected String getHeaderContentDescription() {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getArguments();
        // Saved state takes precedence over arguments, and both are read under the same key that
        // newInstance and onSaveInstanceState write.
        if (savedInstanceState != null) {
            supportedPaymentTypes = (ArrayList<PaymentType>) savedInstanceState.getSerializable("key_arg_supported_payment_types");
            currentPaymentType = (PaymentType) savedInstanceState.getSerializable("key_arg_current_payment_type");
        } else if (extras != null) {
            currentPaymentType = (PaymentType) extras.getSerializable("key_arg_current_payment_type");
        }
        // Fails fast so the screen never runs without a selection, and the message names whichever
        // source was consulted.
        if (currentPaymentType == null) {
            final String errorMsg = savedInstanceState != null ? "PaymentMethodFragment args not saved in onSavedInstanceState."
                    : "PaymentMethodFragment launched without arguments. Please call PaymentMethodFragment.newInstance()";
            throw new IllegalStateException(errorMsg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.premium_payment_fragment, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportedPaymentTypes = getSession().getSupportedPaymentTypes();
        if (action == null) {
            action = (OnPaymentMethodChangedAction) getTargetFragment();
        }
        getActivity().setTitle(getResources().getString(R.string.premium_fp_payment_method));
        // The adapter and the session setup happen only once per fragment instance. When the view
        // is recreated, for example on returning from the back stack, the same adapter is attached
        // to the new RecyclerView.
        if (adapter == null) {
            SHDRFastPassSession session = getSession();
            session.setSupportedPaymentTypes(supportedPaymentTypes);
            session.setPaymentResMap(paymentResMap);
            session.setType(currentPaymentType);
            session.setChooseAnotherPaymentMethod(true);
            adapter = new SHDRPremiumChoosePaymentAdapter(this, session);
            adapter.addPaymentMethod();
        }
        // A fresh layout manager is needed each time because onCreateView inflates a new
        // RecyclerView.
        mRecyclerView.setAdapter(adapter);
        FastPassCustomLayoutManager layoutManager = new FastPassCustomLayoutManager(getActivity(), (ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow)));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The confirm panel is enabled only while this screen is resumed, and onPause disables it
        // again.
        enableConfirmPanel(this);
        trackPaymentMethodState();
    }

    @Override
    public void onPause() {
        super.onPause();
        disableConfirmPanel();
    }

    private void trackPaymentMethodState() {
        Map<String, String> contextMap = analyticsHelper.getDefaultContext();
        analyticsHelper.trackStateWithSTEM(
                "commerce/fastpasspremium/paymentmethod",
                getClass().getSimpleName(), contextMap);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypes);
        outState.putSerializable("key_arg_current_payment_type", currentPaymentType);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
    }

    @Override
    public void onNoReturn() {
        super.onNoReturn();
        ((SHDRPremiumLandingActivity) getActivity()).trackPremiumDismissAction("NoGoBack");
    }

    @Override
    public void onYesCancel() {
        super.onYesCancel();
        ((SHDRPremiumLandingActivity) getActivity()).trackPremiumDismissAction("YesCancel");
    }

    /**
     * Implemented by the target fragment, which receives the chosen type only when save is
     * pressed.
     */
    public interface OnPaymentMethodChangedAction {
        void onPaymentMethodChanged(PaymentType paymentType);
    }

    /**
     * This is the only place the required current-type argument is set. Creating the fragment any
     * other way makes onCreate throw.
     */
    public static PaymentMethodFragment newInstance(PaymentType billingPayment) {
        final PaymentMethodFragment paymentFragment = new PaymentMethodFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("key_arg_current_payment_type", billingPayment);
        paymentFragment.setArguments(arguments);
        return paymentFragment;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fp_payment_recycler);

        saveButton = (Button) view.findViewById(R.id.btn_save_payment);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is notified before the back stack is popped, so it already holds the
                // new type when it becomes visible again.
                if (action != null) {
                    action.onPaymentMethodChanged(currentPaymentType);
                }
                trackSave();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void trackSave() {
        Map<String, String> contextMap = analyticsHelper.getDefaultContext();
        analyticsHelper.trackFPPremiumAction("Save", contextMap);
    }

    @Override
    public boolean onBackPressed() {
        // The event is tracked before delegating, so it is recorded whether or not the base class
        // consumes the back press.
        trackBack();
        return super.onBackPressed();
    }

    private void trackBack() {
        Map<String, String> contextMap = analyticsHelper.getDefaultContext();
        analyticsHelper.trackFPPremiumAction("Back", contextMap);
    }

    @Override
    public void onPaymentMethodChanged(PaymentType paymentType) {
        currentPaymentType = paymentType;
        trackSelectPaymentMethod();
    }

    private void trackSelectPaymentMethod() {
        Map<String, String> contextMap = analyticsHelper.getDefaultContext();

        // The event name is the prefix plus the resource string of the type's analytics name, for
        // example a string "Card" gives "SelectPaymentMethod_Card".
        String paymentMethod = String.format("SelectPaymentMethod_%s",
                getString(paymentResMap.get(currentPaymentType).getAnalyticsName()));

        analyticsHelper.trackFPPremiumAction(paymentMethod, contextMap);
    }
}
