/*
 * Shows standard and non-standard redemption cards in one RecyclerView by handing each view type
 * to its own card adapter. The constructor registers both delegates in a sparse array keyed by
 * view type and gives both the same actions listener. Creation and binding look the delegate up by
 * type, so each added item's getViewType must match one of those two keys. Cards are appended one
 * at a time with an insert notification, and clearItems empties the list.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassRedemptionFragmentActions;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.FastPassViewTypeConstants;
import com.google.common.collect.Lists;

import java.util.List;

public class DLRFastPassMultipleRedemptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerViewType> items = Lists.newArrayList();

    private Context context;
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    public DLRFastPassMultipleRedemptionsAdapter(Context context, Time time, DLRFastPassRedemptionFragmentActions listener) {
        this.context = context;

        // Capacity 2 matches the two delegates registered below.
        delegateAdapters = new SparseArrayCompat<>(2);

        DLRFastPassMultipleRedemptionsStandardCardAdapter standardCardAdapter = new DLRFastPassMultipleRedemptionsStandardCardAdapter(context, time);
        standardCardAdapter.setListener(listener);
        delegateAdapters.put(FastPassViewTypeConstants.FAST_PASS_PARTY_MODEL, standardCardAdapter);
        DLRFastPassMultipleRedemptionsNonStandardCardAdapter nsCardAdapter = new DLRFastPassMultipleRedemptionsNonStandardCardAdapter(context, time);
        nsCardAdapter.setListener(listener);
        delegateAdapters.put(FastPassViewTypeConstants.FAST_PASS_NON_STANDARD_PARTY_MODEL, nsCardAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        // The item is passed as RecyclerViewType to a raw DelegateAdapter; the delegate casts it
        // to its own model type.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void addCard(DLRFastPassPartyModel card) {
        items.add(card);
        // For a card not already in the list this is the last index; for example, the third card
        // added gets position 2.
        int insertNewItemPosition = items.indexOf(card);
        notifyItemInserted(insertNewItemPosition);
    }
    
    public void addNSCard(DLRFastPassNonStandardPartyCardModel card) {
        items.add(card);
        int insertNewItemPosition = items.indexOf(card);
        notifyItemInserted(insertNewItemPosition);
    }

    public void clearItems() {
        items.clear();
        // Every row is invalidated because the removed range is not reported.
        notifyDataSetChanged();
    }
}
