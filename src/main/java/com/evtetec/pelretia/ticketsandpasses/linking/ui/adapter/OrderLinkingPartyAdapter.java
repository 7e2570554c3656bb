/*
 * Drives a RecyclerView list of linking parties, split by sticky headers, by handing each row to a
 * DelegateAdapter picked by view type from a sparse array. Callers append rows in display order
 * through addStickyHeader, addSelectedList, addUnSelectedList, addLinkMore and addEmptyContainer;
 * each appends to items and notifies one insertion, and clearItems empties everything. The
 * sticky-header side asks getHeaderType and isHeader for each position, then creates and binds
 * header holders through the delegate under 19999, binding from the first header recorded in
 * headerViewTypeList. The view type each item reports is the key that selects its delegate, so
 * every type an item can report needs a delegate registered in the constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

public class OrderLinkingPartyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements StickyHeadersAdapter {

	/**
	 * Rows in display order; an index here is the adapter position.
	 */
	private final List<RecyclerViewType> items = Lists.newArrayList();

	/**
	 * Every header model added since the last clearItems, in insertion order; only element 0 is
	 * ever read, by onBindHeaderViewHolder and notifyStickyHeaderDataChange.
	 */
	private final List<OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel> headerViewTypeList;

	/**
	 * Looked up by the value an item's getViewType returns; SparseArrayCompat.get gives null for
	 * an unregistered key, so the following call would throw a NullPointerException.
	 */
	private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

	private OrderLinkUnSelectedAdapter orderLinkUnSelectedAdapter;

	/**
	 * Registers one delegate per view type: 19999 matches OrderLinkHeaderModel.getViewType, and
	 * 19995 and 19996 are the values addList stamps onto party models. The selected-row delegate
	 * is given no action callback.
	 */
	public OrderLinkingPartyAdapter(Context context, Time time,
			OrderLinkUnSelectedAdapter.OrderLinkUnSelectedAction unSelectedAction,
			OrderLinkLinkMoreAdapter.OrderLinkMoreAction orderLinkMoreAction,
			OrderLinkingStickyHeaderAdapter.HeaderAction headerAction,
			OrderLinkPartyEmptyAdapter.BuyTicketsAction buyTicketsAction,
			LinkType linkType) {
		// Capacity 5 matches the five delegates put below.
		delegateAdapters = new SparseArrayCompat<>(5);
		delegateAdapters.put(19999,
				new OrderLinkingStickyHeaderAdapter(headerAction));
		orderLinkUnSelectedAdapter = new OrderLinkUnSelectedAdapter(context, time, unSelectedAction);
		delegateAdapters.put(19996, orderLinkUnSelectedAdapter);
		delegateAdapters.put(19995, new OrderLinkSelectedAdapter(context, time, null));
		delegateAdapters.put(19993,
				new OrderLinkLinkMoreAdapter(orderLinkMoreAction));
		delegateAdapters.put(19992,
				new OrderLinkPartyEmptyAdapter(buyTicketsAction, linkType));
		headerViewTypeList = Lists.newArrayList();
	}

	/**
	 * A party row reports the header type if any header sits at or above it, found by scanning
	 * backwards from the position. For example, items [header, party, party] give 19999 for
	 * position 2 after two steps back, while a party row with no header above it gives -1. Header
	 * rows give 19999, and link-more and empty rows give -1.
	 */
	@Override
	public int getHeaderType(int position) {
		if (items.get(position) instanceof OrderLinkPartyModel) {
			int pos = position;
			while (pos >= 0) {
				if (items.get(pos) instanceof OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel) {
					return 19999;
				}
				pos--;
			}
			return -1;
		}
		if (items.get(position) instanceof OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel) {
			return 19999;
		}
		return -1;
	}

	/**
	 * Only header models count; party, link-more and empty rows return false.
	 */
	@Override
	public boolean isHeader(int position) {
		if (items.get(position) instanceof OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel) {
			return true;
		}
		return false;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return delegateAdapters.get(viewType).onCreateViewHolder(parent);
	}

	/**
	 * Sticky holders come from the same delegate as inline header rows, so both use one layout.
	 */
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent,
			int viewType) {
		return delegateAdapters.get(viewType).onCreateViewHolder(parent);
	}

	/**
	 * For 19999 this binds the model at position 0 through its delegate, cast to
	 * StickyHeaderDelegateAdapter; for any other view type nothing is bound.
	 */
	@Override
	public void onBindStickyHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder,
			int viewType) {

		Optional<RecyclerViewType> result = getStickyViewByViewType(viewType);
		if (result.isPresent()) {
			StickyHeaderDelegateAdapter adapter;
			adapter = (StickyHeaderDelegateAdapter) delegateAdapters.get(result.get()
					.getViewType());

			adapter.onBindStickyHeaderViewHolder(holder, result.get());
		}
	}

	/**
	 * Binds only the header type, and always with the first recorded header. It needs at least one
	 * addStickyHeader call since the last clearItems, because get(0) throws on an empty list.
	 */
	@Override
	public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewType) {
		if (viewType == 19999) {
			OrderLinkingStickyHeaderAdapter.OrderLinkHeaderViewHolder orderLinkHeaderHolder = (OrderLinkingStickyHeaderAdapter.OrderLinkHeaderViewHolder) holder;
			DelegateAdapter delegateAdapter;
			delegateAdapter = delegateAdapters.get(viewType);
			delegateAdapter.onBindViewHolder(orderLinkHeaderHolder, headerViewTypeList.get(0));
		}
	}

	@Override
	public int getNextHeaderOffset() {
		return 0;
	}

	private Optional<RecyclerViewType> getStickyViewByViewType(int viewType) {

		switch (viewType) {
			case 19999:
				return Optional.of(items.get(0));
			default:
				return Optional.absent();
		}
	}

	/**
	 * The item itself picks its delegate through getViewType, which keeps binding consistent with
	 * getItemViewType for the same position.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final RecyclerViewType recyclerViewType = items.get(position);
		delegateAdapters.get(recyclerViewType.getViewType()).onBindViewHolder(holder,
				recyclerViewType);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	public void addSelectedList(OrderLinkPartyModel orderLinkPartyModel) {
		addList(orderLinkPartyModel, 19995);
	}

	public void addUnSelectedList(OrderLinkPartyModel orderLinkPartyModel) {
		addList(orderLinkPartyModel, 19996);
	}

	/**
	 * Stamps the view type onto the model before adding it, so a model passed twice keeps the
	 * later type. indexOf returns the first equal element, so if an equal model is already listed,
	 * the notified position is that earlier one, not the appended last index.
	 */
	private void addList(OrderLinkPartyModel orderLinkPartyModel, int viewType) {
		orderLinkPartyModel.setViewType(viewType);
		items.add(orderLinkPartyModel);
		notifyItemInserted(items.indexOf(orderLinkPartyModel));
	}

	/**
	 * The header goes into items to be shown inline, and into headerViewTypeList, whose first
	 * entry feeds header binding.
	 */
	public void addStickyHeader(String title, String subTitle, String subClickTitle, boolean showLine) {
		OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel orderLinkHeaderModel;
		orderLinkHeaderModel = new OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel();
		orderLinkHeaderModel.setShowLine(showLine);
		orderLinkHeaderModel.setSubTitle(subTitle);
		orderLinkHeaderModel.setTitle(title);
		orderLinkHeaderModel.setSubClickTitle(subClickTitle);
		items.add(orderLinkHeaderModel);
		headerViewTypeList.add(orderLinkHeaderModel);
		notifyItemInserted(items.indexOf(orderLinkHeaderModel));
	}

	public void addLinkMore() {
		OrderLinkLinkMoreAdapter.OrderLinkMoreViewType orderLinkMoreViewType;
		orderLinkMoreViewType = new OrderLinkLinkMoreAdapter.OrderLinkMoreViewType();
		items.add(orderLinkMoreViewType);
		notifyItemInserted(items.indexOf(orderLinkMoreViewType));
	}

	/**
	 * Both lists are cleared together so headerViewTypeList never holds a header that is no longer
	 * shown; every position changes, hence notifyDataSetChanged.
	 */
	public void clearItems() {
		items.clear();
		headerViewTypeList.clear();
		notifyDataSetChanged();
	}

	private void addEmpty() {
		OrderLinkPartyEmptyAdapter.OrderLinkPartyEmptyViewType orderLinkPartyEmptyViewType;
		orderLinkPartyEmptyViewType = new OrderLinkPartyEmptyAdapter.OrderLinkPartyEmptyViewType();
		items.add(orderLinkPartyEmptyViewType);
		notifyItemInserted(items.indexOf(orderLinkPartyEmptyViewType));
	}

	/**
	 * Appends two rows in this order: the empty placeholder, then the link-more row.
	 */
	public void addEmptyContainer() {
		addEmpty();
		addLinkMore();
	}

	/**
	 * Replaces the first header's title (not its subtitle) with the given text and refreshes that
	 * row; if that header is not in items, nothing changes. As with onBindHeaderViewHolder, at
	 * least one header must have been added.
	 */
	public void notifyStickyHeaderDataChange(String subTitle) {
		OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel orderLinkHeaderModel;
		orderLinkHeaderModel = headerViewTypeList.get(0);
		int index = items.indexOf(orderLinkHeaderModel);
		if (index != -1) {
			orderLinkHeaderModel.setTitle(subTitle);
			notifyItemChanged(items.indexOf(orderLinkHeaderModel));
		}
	}
}
