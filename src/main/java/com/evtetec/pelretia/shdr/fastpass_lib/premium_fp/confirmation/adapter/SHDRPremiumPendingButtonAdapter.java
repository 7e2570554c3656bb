/*
 * Supplies one RecyclerView row with a refresh button and a pay button for a delegating list
 * adapter. onCreateViewHolder inflates the premium_pending_button layout into a holder that caches
 * both buttons. onBindViewHolder sets the pay label and sends each button's click to the matching
 * callback of the SHDRPremiumPendingButtonActions given at construction. The view type object
 * reports a fixed row id taken from SHDRPremiumViewTypeConstants.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;

public class SHDRPremiumPendingButtonAdapter implements DelegateAdapter<SHDRPremiumPendingButtonAdapter.SHDRPremiumPendingButtonViewHolder, SHDRPremiumPendingButtonAdapter.SHDRPremiumPendingButtonViewType> {

    /**
     * Receives every click from bound rows; a null value shows up only when a button is pressed,
     * as a NullPointerException inside the click listener.
     */
    private SHDRPremiumPendingButtonActions actions;

    public SHDRPremiumPendingButtonAdapter(SHDRPremiumPendingButtonActions actions) {
        this.actions = actions;
    }

    public interface SHDRPremiumPendingButtonActions {
        void callPayment();

        void refresh();
    }

    @Override
    public SHDRPremiumPendingButtonViewHolder onCreateViewHolder(ViewGroup group) {
        return new SHDRPremiumPendingButtonViewHolder(group);
    }

    @Override
    public void onBindViewHolder(SHDRPremiumPendingButtonViewHolder holder, SHDRPremiumPendingButtonViewType viewType) {
        Context context = holder.itemView.getContext();
        // The pay label is read through the row's own context, so it follows that context's
        // resources and locale.
        holder.payButton.setText(context.getString(R.string.premium_fp_pending_pay));

        // Listeners are attached again on every bind, and each new one replaces the previous, so a
        // recycled holder fires only the current callback.
        holder.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.refresh();
            }
        });

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.callPayment();
            }
        });
    }

    /**
     * The constructor is private but still reachable from onCreateViewHolder, because nested
     * members share access with the outer class.
     */
    final class SHDRPremiumPendingButtonViewHolder extends RecyclerView.ViewHolder {

        private Button refreshButton;
        private Button payButton;

        private SHDRPremiumPendingButtonViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the layout root's params are resolved against it.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_pending_button, parent, false));
            refreshButton = (Button) itemView.findViewById(R.id.premium_refresh);
            payButton = (Button) itemView.findViewById(R.id.premium_pay);
        }

    }

    public static class SHDRPremiumPendingButtonViewType implements RecyclerViewType {

        private PaymentType paymentType;

        @Override
        public int getViewType() {
            // Every instance reports the same id, so all rows of this type are created and bound
            // by this delegate.
            return SHDRPremiumPendingButtonViewType.VIEW_TYPE;
        }

        public void setPaymentType(PaymentType paymentType) {
            this.paymentType = paymentType;
        }

        private static int VIEW_TYPE = SHDRPremiumViewTypeConstants.PREMIUM_PENDING_PAGE_BUTTON;
    }
}
