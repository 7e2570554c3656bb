/*
 * Drives the My Plans RecyclerView as a flat list of date headers and cards, handing each row's
 * creation and binding to a delegate adapter chosen by the item's view type. The add methods
 * append to items in display order, and a card sticks under the nearest date header before it.
 * addDate also records the header in dateHeaderViewTypeList, and clearItems empties both lists
 * together. For sticky headers, a header type packs the date header's view type and its list
 * position into one int, which onCreateHeaderViewHolder and onBindStickyHeaderViewHolder unpack
 * with division and remainder by 1000.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemCardModel;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewTypeDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewTypeStickyHeaderDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.decoration.sticky_header.StickyHeadersAdapter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class DLRFastPassMyPlansAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeadersAdapter   {

    private final List<ViewType> items = Lists.newArrayList();
    private Context context;
    protected final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    private ArrayList<DLRFastPassDateHeaderViewType> dateHeaderViewTypeList;

    public DLRFastPassMyPlansAdapter(Context context,
                                     Time time,
                                     DLRFastPassCardAdapter.FastPassCardListener
                                             standardRedeemEnabledPartyListener,
                                     DLRFastPassNonStandardPartyAdapter.FastPassCardListener
                                             nonStandardPartyListener,
                                     DLRFastPassDiningCardAdapter.FastPassCardListener listenerDining) {
        this.context = context;
        // Keys are the view types items report: 10012 date header, 10020 standard card, 10063
        // non-standard card, 10013 dining card. Every item's type must have an entry, or get
        // returns null here; the initial capacity of 2 grows as entries are added.
        delegateAdapters = new SparseArrayCompat<>(2);
        delegateAdapters.put(10012,
                new DLRMyPlansDateHeaderAdapter<>(context, time,R.layout.fp_date_header)
        );

        DLRFastPassCardAdapter dlrFastPassCardAdapter = new DLRFastPassCardAdapter(context,time);
        dlrFastPassCardAdapter.setListener(standardRedeemEnabledPartyListener);
        delegateAdapters.put(10020,
                dlrFastPassCardAdapter);

        DLRFastPassNonStandardPartyAdapter nonStandardPartyAdapter =
                new DLRFastPassNonStandardPartyAdapter(context, time);
        nonStandardPartyAdapter.setListener(nonStandardPartyListener);
        delegateAdapters.put(10063,
                nonStandardPartyAdapter);

        DLRFastPassDiningCardAdapter diningCardAdapter = new DLRFastPassDiningCardAdapter(context,
                listenerDining, time);

        delegateAdapters.put(10013, diningCardAdapter);

        dateHeaderViewTypeList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType item = items.get(position);
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    /**
     *   items.get(position) >>  Object belongs to the array list in the position passed as parameter.
     *
     *   items.get(position) instanceof DLRFastPassDateHeaderViewType  >> items.get(position) is an Object of class DLRFastPassDateHeaderViewType.
     *
     * As it is sticky header is necessary to allow scroll up and down, so the date is updated according to the position.
     * The header type encodes the date header view type (times 1000) plus the header's position.
     */

    @Override
    public int getHeaderType(int position) {
        // Example with header, card, card, header, card: position 2 walks back to index 0 and
        // returns 10012000; position 4 finds index 3 and returns 10012003; the header at 3 returns
        // 10012003 itself. A card with no header above it gets -1.
        int getHeader = -1;
        if (items.get(position) instanceof FastPassBasePartyModel) {
          for (int index = position; index >= 0; index--) {
            if (items.get(index) instanceof DLRFastPassDateHeaderViewType) {
              // The packing round-trips only while the header index is below 1000, since readers
              // recover the type with /1000 and the index with %1000.
              return 10012000 + index;
            }
          }
            return getHeader;
        } else {
          if(items.get(position) instanceof DLRFastPassDateHeaderViewType){
            getHeader = 10012000 + position;
          }
          return getHeader;
        }
    }

    /**
     * items.get(position) >>  Object belongs to the items array list in the position passed as parameter.
     *
     * items.get(position)  instanceof DLRFastPassDateHeaderViewType >> items.get(position) is an Object of class DLRFastPassDateHeaderViewType.
     *
     * 	Sticky Headers are those Recyclerview elements that are always visible despite the scroll.
     *  In this case the Date(sticky Header) always appears while the other elements(cards) scrolls up or down.
     */
    @Override
    public boolean isHeader(int position) {
        return items.get(position)  instanceof DLRFastPassDateHeaderViewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent,int type) {
        // Dividing by 1000 recovers the delegate key, e.g. 10012003 / 1000 = 10012.
        return delegateAdapters.get(type / 1000).onCreateViewHolder(parent);
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int type) {

        // The remainder gives the header's index in items, e.g. 10012003 % 1000 = 3, so the sticky
        // view shows that header's own dates.
        if(type / 1000 == 10012) {
            ((ViewTypeStickyHeaderDelegateAdapter) delegateAdapters.get(type / 1000))
                    .onBindStickyHeaderViewHolder(viewHolder, items.get(type % 1000));
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int type) {
        // Expects the plain view type rather than a packed one, and binds the first date header
        // added since the last clear, so at least one date must exist.
        if (type == 10012){
            DLRMyPlansDateHeaderAdapter.DateViewHolder dateViewHolder = (DLRMyPlansDateHeaderAdapter.DateViewHolder)viewHolder;

            delegateAdapters.get(type).onBindViewHolder(dateViewHolder , dateHeaderViewTypeList.get(0));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //Distance between Headers

    @Override
    public int getNextHeaderOffset() {
        // getDimensionPixelOffset truncates each dimension to whole pixels before the two are
        // summed.
        return context.getResources().getDimensionPixelOffset(R.dimen.fp_shadow_height) +
                context.getResources().getDimensionPixelOffset(R.dimen.fp_hr_height);
    }

    @Override
    public int getItemViewType(int position) {
        ViewType viewType = items.get(position);
        return viewType.getViewType();
    }

    /**
     * Appends to the end and notifies at the index indexOf finds, which is the first element equal
     * to the added one.
     */
    public void addCard(DLRFastPassPartyModel party) {
        items.add(party);
        notifyItemInserted(items.indexOf(party));
    }

    public void addNSCard(DLRFastPassNonStandardPartyCardModel nonStandardParty) {
        items.add(nonStandardParty);
        notifyItemInserted(items.indexOf(nonStandardParty));
    }

    public void addDiningCard(DLRFastPassMyPlansDiningItemCardModel cardModel) {
        items.add(cardModel);
        notifyItemInserted(items.indexOf(cardModel));
    }

    /**
     * A null endDate leaves the header's end equal to its start.
     */
    public void addDate(String date, String endDate) {
        DLRFastPassDateHeaderViewType dateHeaderViewType = new DLRFastPassDateHeaderViewType(date);

        if (endDate != null) {
            dateHeaderViewType.setEndDate(endDate);
        }

        items.add(dateHeaderViewType);
        dateHeaderViewTypeList.add(dateHeaderViewType);
        notifyItemInserted(items.indexOf(dateHeaderViewType));
    }

    /**
     * Both lists are emptied together so dateHeaderViewTypeList never refers to headers that are
     * no longer in items; notifyDataSetChanged redraws the whole list.
     */
    public void clearItems() {
        items.clear();
        dateHeaderViewTypeList.clear();
        notifyDataSetChanged();
    }

}
