/*
 * Drives a RecyclerView of order-linking rows and sticky headers, routing each position to a
 * delegate adapter keyed by view type. Callers append items in display order through
 * addStickyHeader, addUnLinkList and addLinkedList. Each appended order is stamped with the view
 * type that selects its delegate. Headers are also kept in a separate list used for header
 * binding. Only the unlinked-order delegate receives the caller's action, so only those rows
 * report selection; the header and linked-order delegates are built with null.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkOrderModel;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

public class OrderLinkingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeadersAdapter {

    /**
     * Rows in display order; each element's getViewType picks its delegate.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters = new SparseArrayCompat<DelegateAdapter>(3);
    /**
     * Headers in the order they were added; header binding reads only the first.
     */
    private final List<OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel> headerViewTypeList;
    private OrderLinkUnLinkAdapter orderLinkUnLinkAdapter;


    public OrderLinkingListAdapter(Context context, OrderLinkUnLinkAdapter.OrderLinkUnLinkAction action) {
        // View types: 19999 sticky header, 19998 unlinked order, 19997 linked order
        delegateAdapters.put(19999, new OrderLinkingStickyHeaderAdapter(null));
        orderLinkUnLinkAdapter = new OrderLinkUnLinkAdapter(context, action);
        delegateAdapters.put(19998, orderLinkUnLinkAdapter);
        delegateAdapters.put(19997, new OrderLinkLinkedAdapter(context, null));
        headerViewTypeList = Lists.newArrayList();
    }

    @Override
    public int getHeaderType(int position) {
        // An order row belongs to the nearest header at or above it. The walk goes back toward
        // position 0, returns 19999 at the first header it meets, and returns -1 if none precedes
        // the row. For example, with items [header, order, order], position 2 finds the header at
        // 0.
        RecyclerViewType recyclerViewType = items.get(position);
        if (recyclerViewType instanceof OrderLinkOrderModel) {
            while (position >= 0) {
                RecyclerViewType type = items.get(position);
                if (type instanceof OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel) {
                    return 19999;
                }
                position--;
            }
            return -1;
        } else {
            // Any other item type has no header.
            if (recyclerViewType instanceof OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel) {
                return 19999;
            }
            return -1;
        }
    }

    @Override
    public boolean isHeader(int position) {
        return items.get(position) instanceof OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type must be one registered in the constructor; SparseArrayCompat returns null
        // for any other key.
        DelegateAdapter delegate = delegateAdapters.get(viewType);
        return delegate.onCreateViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return delegateAdapters.get(headerType).onCreateViewHolder(parent);

    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        // Only the value 19999 resolves, and it resolves to the item at index 0. That item's own
        // view type then picks the delegate, which must be a StickyHeaderDelegateAdapter for the
        // cast to succeed.
        Optional<RecyclerViewType> recyclerViewType = getStickyViewByViewType(headerPosition);
        if (recyclerViewType.isPresent()) {
            StickyHeaderDelegateAdapter adapter = (StickyHeaderDelegateAdapter) delegateAdapters.get(recyclerViewType.get().getViewType());
            adapter.onBindStickyHeaderViewHolder(holder, recyclerViewType.get());
        }

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
        // Binds the first header ever added, whatever header is being drawn. It needs at least one
        // addStickyHeader call since the last clearItems.
        if (headerType == 19999) {
            OrderLinkingStickyHeaderAdapter.OrderLinkHeaderViewHolder headerViewHolder =
                    (OrderLinkingStickyHeaderAdapter.OrderLinkHeaderViewHolder) holder;
            delegateAdapters.get(headerType).onBindViewHolder(headerViewHolder, headerViewTypeList.get(0));
        }

    }

    private Optional<RecyclerViewType> getStickyViewByViewType(int viewType) {
        if (viewType == 19999) {
            return Optional.of(items.get(0));
        }
        return Optional.absent();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        // The item's own view type, set by addList for orders, chooses the delegate, matching what
        // getItemViewType reported.
        DelegateAdapter delegate = delegateAdapters.get(item.getViewType());
        delegate.onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
         return items.get(position).getViewType();
    }

    public void addLinkedList(OrderLinkOrderModel orderLinkOrderModel) {
        addList(orderLinkOrderModel, 19997);
    }

    public void addUnLinkList(OrderLinkOrderModel orderLinkOrderModel) {
        addList(orderLinkOrderModel, 19998);
    }

    private void addList(OrderLinkOrderModel orderLinkOrderModel, int type) {
        // Stamping the type on the model lets getItemViewType and onBindViewHolder route it
        // without a separate list of types.
        orderLinkOrderModel.setViewType(type);
        items.add(orderLinkOrderModel);
        // indexOf returns the first element equal to the model. For a model not already present,
        // that is the last index; for example, 3 when the list held three rows.
        notifyItemInserted(items.indexOf(orderLinkOrderModel));
    }

    public void addStickyHeader(String title, String desc, boolean showLine) {
        OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel orderLinkHeaderModel = new OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel();
        orderLinkHeaderModel.setShowLine(showLine);
        orderLinkHeaderModel.setSubTitle(desc);
        orderLinkHeaderModel.setTitle(title);
        items.add(orderLinkHeaderModel);
        // Also recorded here so onBindHeaderViewHolder can find the header data.
        headerViewTypeList.add(orderLinkHeaderModel);
        notifyItemInserted(items.indexOf(orderLinkHeaderModel));
    }

    public void clearItems() {
        items.clear();
        // Both lists are cleared together, so header binding never reads a header that is no
        // longer shown.
        headerViewTypeList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }
}
