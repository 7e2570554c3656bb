/*
 * Shows a mixed list of standard and non-standard party cards by handing each row to one of two
 * delegate card adapters. Each item reports its own view type through getViewType, and that value
 * picks the delegate both when a holder is created and when it is bound. Items are appended with
 * addCard or addNSCard and removed all at once with clearItems. Both delegates get the same
 * context, time and redemption listener at construction, so the listener is in place before any
 * row can be bound.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewTypeDelegateAdapter;
import com.google.common.collect.Lists;

import java.util.List;

public class DLRFastPassMultipleRedemptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    private final List<ViewType> items = Lists.newArrayList();
    private Context context;

    public DLRFastPassMultipleRedemptionsAdapter(Context context, Time time,
            DLRFastPassRedemptionFragmentActions listener) {
        this.context = context;
        // Initial capacity of two, one slot for each delegate registered below.
        delegateAdapters = new SparseArrayCompat<>(2);

        DLRFastPassMultipleRedemptionsStandardCardAdapter
                dlrFastPassMultipleRedemptionsStandardCardAdapter =
                new DLRFastPassMultipleRedemptionsStandardCardAdapter(context, time);
        dlrFastPassMultipleRedemptionsStandardCardAdapter.setListener(listener);
        // This key must equal the value the standard party model returns from getViewType. A type
        // with no registered key makes get return null, and creating or binding that row then
        // fails.
        delegateAdapters.put(10020, dlrFastPassMultipleRedemptionsStandardCardAdapter);
        DLRFastPassMultipleRedemptionsNonStandardCardAdapter
                dlrFastPassMultipleRedemptionsNonStandardCardAdapter =
                new DLRFastPassMultipleRedemptionsNonStandardCardAdapter(context, time);
        dlrFastPassMultipleRedemptionsNonStandardCardAdapter.setListener(listener);
        // Same rule for the non-standard card model: its getViewType value must match this key.
        delegateAdapters.put(10063,
                dlrFastPassMultipleRedemptionsNonStandardCardAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is a value that some current item reported.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType item = items.get(position);

        // The delegate is looked up from the item's own type, which is the same value
        // getItemViewType gave when this holder was created.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewType viewType = items.get(position);
        return viewType.getViewType();
    }

    /**
     * this function will append an item at the end of all items.
     */
    public void addCard(DLRFastPassPartyModel fastPassPartyModel) {
        items.add(fastPassPartyModel);
        // With distinct items, indexOf finds the element just appended, which is the last
        // position; for example, adding to a list of 3 notifies position 3.
        notifyItemInserted(items.indexOf(fastPassPartyModel));
    }

    public void addNSCard(DLRFastPassNonStandardPartyCardModel fastPassPartyModel) {
        items.add(fastPassPartyModel);
        notifyItemInserted(items.indexOf(fastPassPartyModel));
    }

    /**
     * this function will clear the items
     */
    public void clearItems() {
        items.clear();
        // Every position is removed, so the whole list is refreshed rather than notifying single
        // ranges.
        notifyDataSetChanged();
    }

}
