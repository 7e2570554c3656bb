/*
 * A RecyclerView adapter that passes view creation and binding to a DelegateAdapter looked up by
 * view type. Only one delegate is registered: the payment method adapter, which is given the
 * change action and the session. Rows exist only after addPaymentMethod is called, and each row is
 * the view type object itself.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Hosts the change-payment-method screen: the list of payment methods the session supports, with
 * its current one selected.
 */
public class SHDRPremiumChoosePaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds view type objects rather than data; the only thing added is paymentMethodViewType.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private final SHDRPremiumPaymentMethodAdapter.PaymentMethodViewType paymentMethodViewType;

    public SHDRPremiumChoosePaymentAdapter(SHDRPremiumPaymentMethodAdapter.OnPaymentListChangeAction action,
                                           SHDRFastPassSession session) {
        this.delegateAdapters = new SparseArrayCompat<>(1);
        this.paymentMethodViewType = new SHDRPremiumPaymentMethodAdapter.PaymentMethodViewType();
        // Registered under the view type's own number, so the lookups by viewType below find this
        // delegate.
        delegateAdapters.put(paymentMethodViewType.getViewType(), new SHDRPremiumPaymentMethodAdapter(action, session));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        // The row object is passed to the delegate as its item.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addPaymentMethod() {
        items.add(paymentMethodViewType);
        // For the first call the list was empty, so the insertion is reported at index 0.
        notifyItemInserted(items.indexOf(paymentMethodViewType));
    }
}
