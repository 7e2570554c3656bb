/*
 * Feeds a RecyclerView a flat list of date headers and early entry order cards, handing each row
 * to one of two delegate adapters kept in a SparseArrayCompat keyed by view type: 10012 for the
 * date header delegate and 20003 for the card delegate. Callers build the list through addDate and
 * addCard in display order, so each card sits below the header it belongs to. The sticky header
 * methods pack a header's position into its type code, so the same delegates can create and bind
 * the pinned header.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.early_entry;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRFastPassDateHeaderViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter.DLRMyPlansDateHeaderAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate pattern implemented here. Based on the list of items provided to this adapter, it will use the
 * proper delegate to render the item.
 */
public class SHDREarlyEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeadersAdapter {
    /**
     * Rows in display order; every position used by RecyclerView and by the sticky header methods
     * is an index into this list.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private DLRMyPlansDateHeaderAdapter dlrMyPlansDateHeaderAdapter;
    private SHDREarlyEntryCardAdapter shdrEarlyEntryCardAdapter;
    /**
     * Each header added by addDate, in insertion order; onBindHeaderViewHolder reads only the
     * first entry.
     */
    private ArrayList<DLRFastPassDateHeaderViewType> dateHeaderViewTypeList;
    private Context context;

    public SHDREarlyEntryAdapter(Context context,
                                 Time time,
                                 SHDREarlyEntryCardAdapter.EarlyEntryCardListener standardListener,
                                 SHDREarlyEntryListResponse response) {
        this.context = context;
        dlrMyPlansDateHeaderAdapter = new DLRMyPlansDateHeaderAdapter(context, time, R.layout.fp_date_header);
        shdrEarlyEntryCardAdapter = new SHDREarlyEntryCardAdapter(context, time);
        shdrEarlyEntryCardAdapter.setListener(standardListener);
        dateHeaderViewTypeList = Lists.newArrayList();
        delegateAdapters = new SparseArrayCompat<>(2);
        // Create and bind look delegates up by the value items return from getViewType, so these
        // keys must match those values; 10012 is also the base of the sticky header type code.
        delegateAdapters.put(10012, dlrMyPlansDateHeaderAdapter);
        delegateAdapters.put(20003, shdrEarlyEntryCardAdapter);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type with no registered delegate makes get return null here.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerViewType item = items.get(position);
        // The item's own view type picks the delegate, which receives the model itself rather than
        // the position.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(viewHolder, item);
    }

    @Override
    public int getHeaderType(int position) {
        // A card walks back to the nearest header above it and reports that header's code; e.g. a
        // card at position 5 with headers at 0 and 3 returns 10012003. A card with no header above
        // it, and any other kind of item, gets -1.
        if (items.get(position) instanceof SHDREarlyEntryOrder) {
            for (int i = position; i >= 0; i--) {
                if (items.get(i) instanceof DLRFastPassDateHeaderViewType) {
                    return 10012000 + i;
                }
            }
            return -1;
        } else if (items.get(position) instanceof DLRFastPassDateHeaderViewType) {
            // A header reports its own position, so every card beneath it shares the same type
            // code.
            return 10012000 + position;
        }
        return -1;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return items.get(itemPosition) instanceof DLRFastPassDateHeaderViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) {
        // Integer division strips the position back out: 10012003 / 1000 gives 10012, the date
        // header delegate.
        return delegateAdapters.get(type / 1000).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewholder, int type) {
        // Only date header codes are bound; type % 1000 recovers the header's position, e.g.
        // 10012003 gives item 3.
        if (type / 1000 == 10012) {
            ((StickyHeaderDelegateAdapter) delegateAdapters.get(type / 1000))
                    .onBindStickyHeaderViewHolder(viewholder, items.get(type % 1000));
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int type) {
        // Here the plain view type 10012 is expected rather than the packed code, and the row is
        // bound with the first header that was added.
        if (type == 10012) {
            DLRMyPlansDateHeaderAdapter.DateViewHolder dateViewHolder = (DLRMyPlansDateHeaderAdapter.DateViewHolder) viewholder;
            delegateAdapters.get(type).onBindViewHolder(dateViewHolder, dateHeaderViewTypeList.get(0));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getNextHeaderOffset() {
        // Gap before the next header: the shadow height plus the rule height, in pixels.
        return context.getResources().getDimensionPixelOffset(R.dimen.fp_shadow_height) + context.getResources().getDimensionPixelOffset(R.dimen.fp_hr_height);
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerViewType viewType = items.get(position);
        return viewType.getViewType();
    }

    public void addCard(SHDREarlyEntryOrder shdrEarlyEntryOrder, SHDREarlyEntryListResponse response) {
        // The card delegate holds a single response for all cards, so every card bound after this
        // call reads the response passed last.
        shdrEarlyEntryCardAdapter.setResponse(response);
        items.add(shdrEarlyEntryOrder);
        notifyItemInserted(items.indexOf(shdrEarlyEntryOrder));
    }

    public void addDate(String date) {
        DLRFastPassDateHeaderViewType dlrFastPassDateHeaderViewType =
                new DLRFastPassDateHeaderViewType(date);
        items.add(dlrFastPassDateHeaderViewType);

        // Used to keep reference of the Headers that were added to put them in sticky or regular position
        dateHeaderViewTypeList.add(dlrFastPassDateHeaderViewType);
        notifyItemInserted(items.indexOf(dlrFastPassDateHeaderViewType));
    }

    public void addUserOrExpiredHeader(String date) {
        // Adds the header exactly as addDate does.
        addDate(date);

    }

    public void clearItems() {
        items.clear();
        // No range is reported, so the whole list is redrawn.
        notifyDataSetChanged();
    }
}
