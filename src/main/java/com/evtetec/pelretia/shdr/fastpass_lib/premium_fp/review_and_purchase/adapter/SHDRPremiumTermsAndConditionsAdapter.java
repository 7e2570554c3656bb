/*
 * A RecyclerView adapter with a single delegate, the terms content adapter, which is built from
 * the context and the terms text. It passes view creation and binding to that delegate, keyed by
 * view type. The one row appears only once addTermsAndConditionViewType has been called; until
 * then getItemCount is 0.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Hosts the terms and conditions screen: the offer's terms text as one row.
 */
public class SHDRPremiumTermsAndConditionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds view type objects as rows; the only one ever added is contentViewType.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private final SHDRPremiumTermsAndConditionsContentAdapter.TermsAndConditionContentViewType contentViewType;

    public SHDRPremiumTermsAndConditionsAdapter(Context context, StringBuilder contentTermsAndConditions) {
        this.delegateAdapters = new SparseArrayCompat<>(1);
        this.contentViewType = new SHDRPremiumTermsAndConditionsContentAdapter.TermsAndConditionContentViewType();
        // The text builder is handed to the content delegate, so the delegate binds that builder
        // and not a copy made here.
        delegateAdapters.put(contentViewType.getViewType(),
                new SHDRPremiumTermsAndConditionsContentAdapter(context, contentTermsAndConditions));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns contentViewType's number, the key
        // registered above.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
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

    /**
     * The fragment calls this each time its view is shown again with the same adapter, so the row
     * is added only once.
     */
    public void addTermsAndConditionViewType() {
        // contains finds the same contentViewType instance after the first call, so later calls
        // change nothing and notify nothing.
        if (!items.contains(contentViewType)) {
            items.add(contentViewType);
            // The list was empty before this add, so the insertion is reported at index 0.
            notifyItemInserted(items.indexOf(contentViewType));
        }
    }
}
