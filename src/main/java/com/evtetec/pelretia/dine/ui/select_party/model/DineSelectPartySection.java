package com.evtetec.pelretia.dine.ui.select_party.model;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.friendsservices.model.Friend;
import com.google.common.base.Function;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Model object that represents party for grouping events and animations in list
 */
public class DineSelectPartySection {

	/**
	 * Replaced by a new sorted list on every add or setGuests, so a list taken earlier from
	 * getGuests stops tracking the section.
	 */
	private List<PartyMemberListItem> mMemberListItems = Lists.newArrayList();

	private int mItemViewType;

	private int mHeaderViewType;

	private boolean mHeaderEnabled;

	private RecyclerView.Adapter mAdapter;

	/**
	 * Initialize the section.
	 *
	 * @param adapter        the adapter to notify of changes
	 * @param itemViewType   the item view type
	 * @param headerViewType the header view type
	 */
	public DineSelectPartySection(final RecyclerView.Adapter adapter,
								  final int itemViewType, final int headerViewType) {
		this.mAdapter = adapter;
		mItemViewType = itemViewType;
		mHeaderViewType = headerViewType;
		mHeaderEnabled = true;
	}

	/**
	 * Returns the party members from this party
	 *
	 * @return the list of members
	 */
	public List<PartyMemberListItem> getGuests() {
		return mMemberListItems;
	}

	/**
	 * Returns the party members from this party as friends
	 *
	 * @return the list of members
	 */
	public List<Friend> getPartyAsFriendsList() {
		// Returns a new list, so changing it does not touch the section.
		return Lists.newArrayList(FluentIterable.from(mMemberListItems).transform(new Function<PartyMemberListItem, Friend>() {
			@Override
			public Friend apply(final PartyMemberListItem partyMemberListItem) {
				return partyMemberListItem.getFriend();
			}
		}).toList());
	}

	/**
	 * Sets the party members for this party and sorts them by last name.
	 *
	 * @param guests list with party members
	 */
	public void setGuests(final List<PartyMemberListItem> guests) {
		this.mMemberListItems = sortedList(guests);
	}

	/**
	 * Returns the items of the section plus the visible header if it has any
	 * items
	 *
	 * @return the items of the section
	 */
	public int getSize() {
		// The header is counted only when there are members. Three members with the header give 4
		// rows; an empty section gives 0.
		int size = mMemberListItems.size();
		int headerValue = (mHeaderEnabled ? 1 : 0);
		if (size != 0) {
			size += headerValue;
		}
		return size;
	}

	/**
	 * Disable the section for interaction.
	 */
	public void disableSection() {
		// Only flags the items; nothing here notifies the adapter, so rows change only when next
		// bound.
		for (PartyMemberListItem item : mMemberListItems) {
			item.setEnabled(false);
		}
	}

	/**
	 * Enables the section for interaction.
	 */
	public void enableSection() {
		for (PartyMemberListItem item : mMemberListItems) {
			item.setEnabled(true);
		}
	}

	/**
	 * Adds an element to the section
	 *
	 * @param partyMemberListItem the element to add to the list
	 * @return a boolean indicating if the section has been created by adding
	 * this element
	 */
	public boolean add(final PartyMemberListItem partyMemberListItem) {
		// Read before adding, so it is true only when this item creates the section.
		boolean isFirstItem = isEmpty();

		mMemberListItems.add(partyMemberListItem);
		// Sorting again keeps the index used by addAndNotify equal to the display order.
		mMemberListItems = sortedList(mMemberListItems);

		return isFirstItem;
	}

	public void addAndNotify(final PartyMemberListItem partyMemberListItem, int header) {

		boolean isFirstItem = this.add(partyMemberListItem);

		// The header argument is added to the item's sorted index. On the first item with the
		// header enabled, the header and the row are both inserted, two rows starting at position.
		int position = mMemberListItems.indexOf(partyMemberListItem) + header;
		if (isFirstItem) {
			if (mHeaderEnabled) {
				mAdapter.notifyItemRangeInserted(position, 2);
			} else {
				mAdapter.notifyItemInserted(position);
			}
		} else {
			mAdapter.notifyItemInserted(mHeaderEnabled ? position + 1 : position);
		}
	}

	public void removeAndNotify(final PartyMemberListItem partyMemberListItem, int header) {
		// The index must be taken before removal. Removing the last member with the header enabled
		// also removes the header row.
		int position = mMemberListItems.indexOf(partyMemberListItem) + header;

		mMemberListItems.remove(partyMemberListItem);

		if (isEmpty()) {
			if (mHeaderEnabled) {
				mAdapter.notifyItemRangeRemoved(position, 2);
			} else {
				mAdapter.notifyItemRemoved(position);
			}
		} else {
			mAdapter.notifyItemRemoved(mHeaderEnabled ? position + 1 : position);
		}
	}

	/**
	 * Returns whether the section contains members
	 *
	 * @return a boolean indicating if the section contains any elements
	 */
	public boolean isEmpty() {
		return mMemberListItems.isEmpty();
	}

	/**
	 * Returns the type of view to create
	 *
	 * @param position position of the view
	 * @return an integer indicating the type of view
	 */
	public int getViewType(final int position) {
		// Returns -1 for an empty section or a position past the last row. With the header
		// enabled, position 0 is the header.
		int viewType = -1;
		if (!mMemberListItems.isEmpty() && position <= mMemberListItems.size()) {
			if (position == 0 && mHeaderEnabled) {
				viewType = mHeaderViewType;
			} else {
				viewType = mItemViewType;
			}
		}
		return viewType;
	}

	/**
	 * Always returns a new mutable list, so later adds work on it.
	 */
	private List<PartyMemberListItem> sortedList(Collection<PartyMemberListItem> partyMemberListItems) {
		// list should be in alphabetical order (1st last name, 2nd first name)
		ImmutableList<PartyMemberListItem> sortedList = FluentIterable.from(partyMemberListItems)
				.toSortedList(getPartyMemberByLastFirstNameSuffixAndMepNumberComparator());
		return Lists.newArrayList(sortedList);
	}

	/**
	 * Compares lower-cased last names, then lower-cased first names, and nothing else.
	 */
	public static Comparator<PartyMemberListItem> getPartyMemberByLastFirstNameSuffixAndMepNumberComparator() {
		return new Comparator<PartyMemberListItem>() {
			@Override
			public int compare(PartyMemberListItem modelLeft, PartyMemberListItem modelRight) {
				return ComparisonChain.start()
						// LAST_NAME
						.compare(toLowerCaseOrNull(modelLeft.getFriend().getLastName()),
								toLowerCaseOrNull(modelRight.getFriend().getLastName()),
								Ordering.natural().nullsFirst())
						// FIRST_NAME
						.compare(toLowerCaseOrNull(modelLeft.getFriend().getFirstName()),
								toLowerCaseOrNull(modelRight.getFriend().getFirstName()),
								Ordering.natural().nullsFirst())
						.result();
			}
		};
	}

	private static String toLowerCaseOrNull(final String value) {
		return value == null ? null : value.toLowerCase();
	}
}
