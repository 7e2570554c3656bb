/*
 * Drives the duplicated-guest dialog in a RecyclerView by handing each row to a DelegateAdapter
 * chosen by the row's integer view type. The constructor registers one delegate per view type in
 * delegateAdapters. items holds the row objects in display order, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all route through each row's getViewType. init fills the
 * rows for a guest and its duplicates, showLoading replaces them with a single loading row, and
 * clicks from the button row are passed on to the FastPassGuestDuplicatedListener.
 */
package com.evtetec.pelretia.fastpassui.add_guest.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.BackgroundColorAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassFriendModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.ReviewAndConfirmCustomHeaderAdapter;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

public class FastPassAddDuplicatedGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ButtonsGuestDuplicatedAdapter.FastPassGuestDuplicatedButtonsListener {
	
	/**
	 * A single loading row is reused across calls, so showLoading can find it in items and only
	 * update its text.
	 */
	private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem;
	private final List<RecyclerViewType> items = Lists.newArrayList();
	/**
	 * Maps each view type number to the delegate that creates and binds that row. Every item's
	 * view type needs an entry, or the lookup returns null and the create or bind call fails.
	 */
	private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

	private HeaderDescriptionViewType headerGuestToBeAdded = NewGuestAddedAdapter.getHeaderViewType();
	private HeaderDescriptionViewType headerDuplicatedGuestsList = DuplicatedGuestsListAdapter.getHeaderViewType();
	private RecyclerViewType backgroundColor = BackgroundColorAdapter.getViewType();
	/**
	 * Marker for the alert row at the top; it is registered below with a BackgroundColorAdapter
	 * that inflates the alert layout.
	 */
	private RecyclerViewType alertContainer = new RecyclerViewType() {
		@Override
		public int getViewType() {
			return 10054;
		}
	};

	private FastPassGuestDuplicatedListener listener;

	public FastPassAddDuplicatedGuestAdapter(
			final Context context,
			final FastPassGuestDuplicatedListener listener) {
		this.listener = listener;

		delegateAdapters = new SparseArrayCompat<>(7);
		delegateAdapters.put(alertContainer.getViewType(),
				new BackgroundColorAdapter(context.getResources().getColor(R.color.panel_gray),
						R.layout.fp_guest_duplicated_alert));

		delegateAdapters.put(backgroundColor.getViewType(),
				new BackgroundColorAdapter(context.getResources().getColor(R.color.panel_gray)));

		delegateAdapters.put(headerGuestToBeAdded.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
		// 10052 is the view type the guest-to-be-added row (a FastPassFriendModel) must report for
		// NewGuestAddedAdapter to bind it. 10053 below matches FastPassDuplicatedGuest.
		delegateAdapters.put(10052, new NewGuestAddedAdapter<>());

		delegateAdapters.put(headerDuplicatedGuestsList.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
		delegateAdapters.put(10053, new DuplicatedGuestsListAdapter<>(context));

		// This adapter is passed in as the button listener, so clicks come back through
		// onClickedNotAdd and onClickedAddAnyway.
		delegateAdapters.put(ButtonsGuestDuplicatedAdapter.getViewType().getViewType(),
				new ButtonsGuestDuplicatedAdapter(this));

		delegateAdapters.put(10076, new FastPassLoadingAdapter<>(false,
				R.layout.fp_item_loading_complete_screen));
		loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType() {
			@Override
			public int getViewType() {
				return 10076;
			}
		};

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		DelegateAdapter delegateAdapter = delegateAdapters.get(viewType);
		return delegateAdapter.onCreateViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The item object itself is handed to the delegate as the data to bind.
		RecyclerViewType type = items.get(position);
		delegateAdapters.get(type.getViewType()).onBindViewHolder(holder, type);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(final int position) {
		return items.get(position).getViewType();
	}

	public void init(final FastPassFriendModel guestToBeAdded,
					 final List<FastPassSuggestedFriend> duplicatedGuests) {
		// The size is captured before clearing, so the removal notice covers every old row,
		// including a loading row.
		final int initialSize = items.size();
		items.clear();
		notifyItemRangeRemoved(0, initialSize);

		// The call order sets the display order: alert, gray background, new-guest header and row,
		// duplicates header and rows, then the buttons.
		addAlertContainer();
		addNewGuest(guestToBeAdded);
		// Each suggested friend is converted to a FastPassDuplicatedGuest view model before it is
		// inserted.
		addDuplicatedGuests(FluentIterable.from(duplicatedGuests).transform(
				FastPassCommonFunctions.transformFastPassSuggestedFriendToViewModel()).toList());
		addButtonsContainer();
	}

	public void showLoading(final String loadingMessage) {
		loadingItem.setLoadingText(loadingMessage);

		// The first call clears the list down to the loading row. Later calls only refresh that
		// row with the new message.
		if (!items.contains(loadingItem)) {
			final int initialSize = items.size();
			items.clear();
			notifyItemRangeRemoved(0, initialSize);

			items.add(loadingItem);
			notifyItemInserted(items.indexOf(loadingItem));
		} else {
			notifyItemChanged(items.indexOf(loadingItem));
		}
	}

	private void addNewGuest(final FastPassFriendModel guestToBeAdded) {
		final int size = items.size();
		items.add(backgroundColor);
		items.add(headerGuestToBeAdded);
		items.add(guestToBeAdded);
		notifyItemRangeInserted(size, size + 2);
	}

	private void addDuplicatedGuests(
			final List<DuplicatedGuestsListAdapter.FastPassDuplicatedGuest> duplicatedGuests) {
		final int size = items.size();
		items.add(headerDuplicatedGuestsList);
		items.addAll(duplicatedGuests);
		// For example, with 4 rows already present and 2 duplicates, the header and guests fill
		// positions 4 to 6, a range of 3.
		notifyItemRangeInserted(size, duplicatedGuests.size() + 1);
	}

	private void addAlertContainer() {
		items.add(alertContainer);
		// The row is appended, so the notified position is the last index.
		notifyItemInserted(items.size() - 1);
	}

	private void addButtonsContainer() {
		items.add(ButtonsGuestDuplicatedAdapter.getViewType());
		notifyItemInserted(items.size() - 1);
	}

	@Override
	public void onClickedNotAdd() {
		listener.doNotAddGuest();
	}

	@Override
	public void onClickedAddAnyway() {
		listener.addGuestAnyway();
	}

	public interface FastPassGuestDuplicatedListener {
		void doNotAddGuest();

		void addGuestAnyway();
	}
}
