/*
 * Feeds a RecyclerView whose only possible row type is the terms-and-conditions content, drawn by
 * one delegate adapter. The constructor registers that delegate under the content row's view type,
 * passing along the context, the string builder and the listener. The list starts empty and gets
 * its row from addTermsAndConditionViewType.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.collect.Lists;

import java.util.List;

public class HarmonyTermsAndConditionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerViewType> items = Lists.newArrayList();
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private HarmonyTermsAndConditionsContentAdapter.TermsAndConditionContentViewType termsAndConditionContentViewType;

    public HarmonyTermsAndConditionsAdapter(Context context, StringBuilder tAndCAdobeValues,
                                            HarmonyTermsAndConditionsContentAdapter.HarmonyTermsAndConditionsContentActions termsAndConditionsListener) {
        // One view-type object both supplies the delegate's key and is the row later added to
        // items.
        termsAndConditionContentViewType = new HarmonyTermsAndConditionsContentAdapter.TermsAndConditionContentViewType();
        delegateAdapters = new SparseArrayCompat<>(1);
        delegateAdapters.put(termsAndConditionContentViewType.getViewType(),
                new HarmonyTermsAndConditionsContentAdapter(context, tAndCAdobeValues, termsAndConditionsListener));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType viewType = items.get(position);
        // The row's own view type picks the delegate that binds it.
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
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
     * Appends the content row and notifies its insertion; on an empty list this inserts at
     * position 0.
     */
    public void addTermsAndConditionViewType() {
        items.add(termsAndConditionContentViewType);
        notifyItemInserted(items.indexOf(termsAndConditionContentViewType));
    }
}
