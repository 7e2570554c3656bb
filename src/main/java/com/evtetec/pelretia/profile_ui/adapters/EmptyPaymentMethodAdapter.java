/*
 * Shows a single text row when there are no payment methods, taking the message from the item
 * itself. The item type reports a fixed view type, the key under which a list adapter registers
 * this delegate to route such items here.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.profile_ui.R;

/**
 * Empty Payment Method row representation
 */
public class EmptyPaymentMethodAdapter implements
        DelegateAdapter<EmptyPaymentMethodAdapter.EmptyPaymentMethodHolder, EmptyPaymentMethodAdapter.EmptyPaymentMethodType> {

    @Override
    public EmptyPaymentMethodHolder onCreateViewHolder(final ViewGroup parent) {
        return new EmptyPaymentMethodHolder(parent);
    }

    @Override
    public void onBindViewHolder(final EmptyPaymentMethodHolder holder, final EmptyPaymentMethodType paymentMethodType) {
        // The text is set from the item on every bind, so a recycled holder never keeps an old
        // message.
        holder.emptyPaymentMethodTextView.setText(paymentMethodType.getEmptyPaymentMethodMessage());
    }

    /**
     * Reference to the view of the empty payment method row
     */
    public class EmptyPaymentMethodHolder extends RecyclerView.ViewHolder {

        private TextView emptyPaymentMethodTextView;

        public EmptyPaymentMethodHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_payment_method, parent, false));
            emptyPaymentMethodTextView = (TextView) itemView.findViewById(R.id.empty_payment_method_message);
        }
    }

    /**
     * Representation of the EmptyPaymentMethod type
     */
    public static class EmptyPaymentMethodType implements RecyclerViewType {

        /**
         * Can be changed through the setter, but the change shows only after the row is bound
         * again.
         */
        private String emptyPaymentMethodMessage;

        public EmptyPaymentMethodType(final String emptyPaymentMethodMessage) {
            this.emptyPaymentMethodMessage = emptyPaymentMethodMessage;
        }

        public String getEmptyPaymentMethodMessage() {
            return emptyPaymentMethodMessage;
        }

        public void setEmptyPaymentMethodMessage(final String emptyPaymentMethodMessage) {
            this.emptyPaymentMethodMessage = emptyPaymentMethodMessage;
        }

        /**
         * Fixed key 7; it must differ from the keys of the other item types registered in the same
         * adapter, or rows would be routed to the wrong delegate.
         */
        @Override
        public int getViewType() {
            return 7;
        }
    }
}
