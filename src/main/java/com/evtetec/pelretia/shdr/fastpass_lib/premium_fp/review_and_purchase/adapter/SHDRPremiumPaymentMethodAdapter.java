/*
 * Shows the payment-method picker row for premium purchase review. The supported types, resource
 * map, current type and "choose another" flag are copied from the session once, at construction.
 * Each bind rebuilds the radio group from the current type held by the adapter, so a choice the
 * user made survives rebinding. Picking a different type updates that field and notifies the
 * callback; picking the same type does nothing.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.payment_ui_lib.views.PaymentMethodRadioGroup;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter for Payment Method
 */

public class SHDRPremiumPaymentMethodAdapter implements
        DelegateAdapter<SHDRPremiumPaymentMethodAdapter.PaymentMethodViewHolder,
                SHDRPremiumPaymentMethodAdapter.PaymentMethodViewType> {

    private PaymentType currentPaymentType;
    private ArrayList<PaymentType> supportedPaymentTypes;
    private Map<PaymentType, PaymentTypeRes> paymentResMap;
    private SHDRFastPassSession fastPassSession;
    /**
     * When set, the holder hides the label and divider lines, and each bind calls
     * showPaymentMethodList(false) on the radio group.
     */
    private boolean chooseAnotherPaymentMethod;
    /**
     * This may be null; changes are then tracked only inside the adapter.
     */
    private OnPaymentListChangeAction action;

    public interface OnPaymentListChangeAction {
        void onPaymentMethodChanged(PaymentType paymentType);
    }

    public SHDRPremiumPaymentMethodAdapter(OnPaymentListChangeAction action, SHDRFastPassSession session) {
        this.action = action;
        this.fastPassSession = session;
        supportedPaymentTypes = session.getSupportedPaymentTypes();
        paymentResMap = session.getPaymentResMap();
        currentPaymentType = session.getType();
        chooseAnotherPaymentMethod = session.getChooseAnotherPaymentMethod();
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PaymentMethodViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder, PaymentMethodViewType item) {
        // The list is built from the adapter's currentPaymentType rather than the session's, so it
        // reflects the latest user choice.
        holder.paymentMethodRadioGroup.initPaymentMethodList(supportedPaymentTypes, currentPaymentType, paymentResMap, false);
        holder.paymentMethodRadioGroup.setPaymentMethodChangedListener(new PaymentMethodRadioGroup.OnPaymentMethodChangedListener() {

            @Override
            public void onPaymentMethodChanged(PaymentType paymentType) {
                // This assumes the session supplied a non-null current type, since equals is
                // called on it.
                if (!currentPaymentType.equals(paymentType)) {
                    currentPaymentType = paymentType;
                    if (action != null) {
                        action.onPaymentMethodChanged(currentPaymentType);
                    }
                }
            }
        });
        // The list call runs on every bind. The matching header hiding happens only once, in the
        // holder's constructor.
        if(chooseAnotherPaymentMethod) {
            holder.paymentMethodRadioGroup.showPaymentMethodList(false);
        }
    }

    class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        private PaymentMethodRadioGroup paymentMethodRadioGroup;
        private TextView paymentMethodText;
        private View topLineView;
        private View bottomLineView;

        public PaymentMethodViewHolder(ViewGroup parent) {

            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fp_payment_method_option_list_adapter, parent, false));
            paymentMethodRadioGroup = itemView.findViewById(R.id.radio_group_payment_method);
            paymentMethodText = itemView.findViewById(R.id.text_payment_method);
            topLineView = itemView.findViewById(R.id.payment_method_line_top);
            bottomLineView = itemView.findViewById(R.id.payment_method_line_bottom);
            // The inner holder reads the adapter's flag, which is fixed at construction, so
            // holders never need to update this visibility later.
            if(chooseAnotherPaymentMethod) {
                paymentMethodText.setVisibility(View.GONE);
                topLineView.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.GONE);
            } else {
                paymentMethodText.setVisibility(View.VISIBLE);
                topLineView.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This item carries no data; it only maps the row to the payment-method view type.
     */
    public static class PaymentMethodViewType implements RecyclerViewType {
        @Override
        public int getViewType() {
            return SHDRPremiumViewTypeConstants.PREMIUM_PAYMENT_METHOD;
        }
    }
}
