/*
 * Binds one RecyclerView row that shows the currently chosen payment method and an optional
 * control for choosing another one. The constructor decides once, from the size of the payment
 * type list, whether that control is shown. onBindViewHolder then fills the label and the left
 * icon from the two resource ids held in the view type object, and it forwards clicks on the
 * control to ShowPaymentMethodListAction. The view type object holds only those ids and reports a
 * fixed row id.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;

import java.util.ArrayList;

public class SHDRPremiumUseAnotherPaymentAdapter implements DelegateAdapter<SHDRPremiumUseAnotherPaymentAdapter.SHDRPremiumUseAnoterPaymentViewHolder,
        SHDRPremiumUseAnotherPaymentAdapter.SHDRPremiumUseAnotherPaymentViewType> {

    /**
     * Fixed at construction and applied to every bound row; the adapter reads only the list's size
     * at that moment, so later changes to the list are not seen here.
     */
    private boolean showAnotherPaymentMethod;

    private ShowPaymentMethodListAction action;

    public SHDRPremiumUseAnotherPaymentAdapter(ShowPaymentMethodListAction action, ArrayList<PaymentType> paymentTypes) {
        this.action = action;
        // Switching methods needs at least two choices: a list of 2 shows the control, while null,
        // an empty list or a single entry hides it.
        if (paymentTypes != null && paymentTypes.size() > 1) {
            showAnotherPaymentMethod = true;
        } else {
            showAnotherPaymentMethod = false;
        }
    }

    @Override
    public SHDRPremiumUseAnoterPaymentViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumUseAnoterPaymentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SHDRPremiumUseAnoterPaymentViewHolder holder, SHDRPremiumUseAnotherPaymentViewType viewType) {

        // setText with an int treats the value as a string resource id, so nameResourceId must
        // name an existing string or the lookup throws.
        holder.textViewCurrentPayment.setText(viewType.getNameResourceId());
        // The drawable goes on the left side, and 0 for the other three sides means none; a
        // drawableResourceId of 0 also leaves the left side empty.
        holder.textViewCurrentPayment.setCompoundDrawablesWithIntrinsicBounds(viewType.getDrawableResourceId(), 0, 0, 0);

        // Visibility is set both ways on each bind because holders are recycled and may still
        // carry the state of an earlier row.
        if (showAnotherPaymentMethod) {
            holder.selectPaymentButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectPaymentButton.setVisibility(View.GONE);
        }

        // The listener is attached even when the control is GONE, in which case it cannot be
        // clicked.
        holder.selectPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.showPaymentMethodList();
            }
        });

    }

    public static class SHDRPremiumUseAnotherPaymentViewType implements RecyclerViewType {

        private int drawableResourceId;

        private int nameResourceId;

        public int getDrawableResourceId() {
            return drawableResourceId;
        }

        public void setDrawableResourceId(int drawableResourceId) {
            this.drawableResourceId = drawableResourceId;
        }

        public int getNameResourceId() {
            return nameResourceId;
        }

        public void setNameResourceId(int nameResourceId) {
            this.nameResourceId = nameResourceId;
        }

        @Override
        public int getViewType() {
            return SHDRPremiumUseAnotherPaymentViewType.VIEW_TYPE;
        }

        private static int VIEW_TYPE = SHDRPremiumViewTypeConstants.PREMIUM_USE_ANOTHER_PAYMENT_TYPE;
    }

    public static class SHDRPremiumUseAnoterPaymentViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewCurrentPayment;
        private TextView selectPaymentButton;

        public SHDRPremiumUseAnoterPaymentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_confirmation_payment, parent, false));

            textViewCurrentPayment = (TextView) itemView.findViewById(R.id.premium_text_view_payment_current);
            selectPaymentButton = (TextView) itemView.findViewById(R.id.premium_select_payment_button);
        }
    }

    public interface ShowPaymentMethodListAction {

        void showPaymentMethodList();

    }
}
