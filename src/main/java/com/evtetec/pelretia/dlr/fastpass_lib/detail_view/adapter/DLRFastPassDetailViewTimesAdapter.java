/*
 * Shows the offered times in a RecyclerView through view-type delegates for real times,
 * placeholder cells and a loader cell. setTimes frames a list of three or more times with a
 * placeholder at each end. A swipe to either end swaps that placeholder for the loader, and
 * addMoreTimes reads which end holds the loader to pick the direction. Loading strips both end
 * cells, replaces the list with the full set of times, and scrolls near the times that were shown
 * before. The items list comes from BaseRecyclerViewAdapter, and every change here is paired with
 * a notify call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.adapter;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragmentListener;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassTimeAccessibilityActions;
import com.evtetec.pelretia.fastpassui.commons.adapter.CustomTimeDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.LayoutOnlyDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeItemDelegateAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Holds the RecyclerView itself, not only its data, because loading more times also moves the
 * list's scroll position.
 */
public class DLRFastPassDetailViewTimesAdapter extends BaseRecyclerViewAdapter {

    /**
     * Passed with each anchor time to build the matching predicate when more times load.
     */
    private final Time time;

    /**
     * Placeholder cell kept at each end of a list of three or more times; view type 10059 is bound
     * by a CustomTimeDelegateAdapter with the selected index.
     */
    private RecyclerViewType emptyValueTime = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 10059;
        }
    };

    /**
     * Loader cell put in place of an end cell while more times are fetched; its view type 10060 is
     * how isLoadingAtLeft and isLoadingAtRight find it.
     */
    private RecyclerViewType loaderTime = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 10060;
        }
    };

    private final RecyclerView timesRecyclerView;

    public DLRFastPassDetailViewTimesAdapter(TimeItemDelegateAdapter.onTimeClickedListener listener, int selectedIndex,
                                             RecyclerView timesRecyclerView, Time time, DLRFastPassInteractionEnforcementManager manager, DLRFastPassTimeAccessibilityActions hideAccesibilityActions, DLRFastPassDetailViewFragmentListener dlrFastPassDetailViewFragmentListener) {
        this.time = time;
        this.timesRecyclerView = timesRecyclerView;
        // Every view type that items can report needs a delegate here; three are registered in a
        // map sized for four.
        super.delegateAdapters = new SparseArrayCompat<>(4);
        // 10058 is the view type of regular time items
        delegateAdapters.put(10058, new DLRTimeItemDelegateAdapter(listener, selectedIndex, hideAccesibilityActions, manager, dlrFastPassDetailViewFragmentListener));
        delegateAdapters.put(emptyValueTime.getViewType(), new CustomTimeDelegateAdapter(selectedIndex,
                R.layout.fp_experience_time));
        delegateAdapters.put(loaderTime.getViewType(), new LayoutOnlyDelegateAdapter(
                R.layout.fp_experience_time_loader));
    }

    /**
     * Appends to whatever items already holds rather than replacing it, so it suits a first fill
     * of the list.
     */
    public void setTimes(List<FastPassOfferTime> fastPassTimes) {
        // With fewer than three times, no placeholders are added, so the first and last positions
        // hold times in that list.
        if (fastPassTimes.size() < 3) {
            items.addAll(fastPassTimes);
        } else {
            items.add(emptyValueTime);
            items.addAll(fastPassTimes);
            items.add(emptyValueTime);
        }
        notifyDataSetChanged();
    }

    /**
     * Needs a non-empty list. A loader at index 0 makes this a left load; any other state,
     * including no loader at all, is treated as a right load.
     */
    public void addMoreTimes(List<DLRFastPassOfferTime> allFastPassTimes, List<FastPassOfferTime> fastPasses) {
        if (isLoadingAtLeft()) {
            loadTimesToLeft(allFastPassTimes, fastPasses);
        } else {
            loadTimesToRight(allFastPassTimes, fastPasses);
        }
    }

    /**
     * Replaces the first cell with the loader, whatever that cell holds; a later addMoreTimes or
     * hideLoading undoes it.
     */
    public void onSwipeFirst() {
        swapItem(0, loaderTime);
    }

    public void onSwipeLast() {
        swapItem(items.size() - 1, loaderTime);
    }

    /**
     * The left end is checked first, so if both ends hold a loader only the first reverts to a
     * placeholder; with no loader nothing changes.
     */
    public void hideLoading() {
        if (isLoadingAtLeft()) {
            swapItem(0, emptyValueTime);
        } else if (isLoadingAtRight()) {
            swapItem(items.size() - 1, emptyValueTime);
        }
    }

    private void loadTimesToLeft(List<DLRFastPassOfferTime> allFastPassTimes, List<FastPassOfferTime> fastPasses) {
        // The last index is removed before index 0 so that the first removal does not shift the
        // second index.
        cleanEmptyTimes();
        FastPassOfferTime lastDisplayedTime = fastPasses.get(0);
        // Finds the first entry of the full list that the predicate accepts, anchored on the first
        // time that was on screen.
        Optional<DLRFastPassOfferTime> futureTime = FluentIterable.from(allFastPassTimes).firstMatch(
                FastPassOfferTime.getFastPassTimeBeforeOrEqualHourTimePredicate(lastDisplayedTime, time));
        if (futureTime.isPresent()) {
            int futureTimePosition = allFastPassTimes.indexOf(futureTime.get());
            // With ten times and a match at 5, the glide target is 2. Five entries remain from the
            // match, so the jump target becomes 7: the list jumps to 7, then glides back to 2. A
            // match at 8 leaves only two entries, so it jumps to 8 and glides to 5.
            if (futureTimePosition >= 3) {
                int positionTimeFuture = futureTimePosition - 3;
                int rightLimit = allFastPassTimes.size();
                int offset = 2;
                if (rightLimit - futureTimePosition > 2) {
                    futureTimePosition = futureTimePosition + offset;
                }

                if (futureTimePosition == positionTimeFuture) {
                    futureTimePosition = allFastPassTimes.size() - 1;
                }

                scrollToPosition(allFastPassTimes, futureTimePosition, positionTimeFuture);
            } else {
                // A match in the first three positions, or no match, just shows the start of the
                // full list.
                fadeToPosition(0, allFastPassTimes);
            }
        } else {
            fadeToPosition(0, allFastPassTimes);
        }
    }

    /**
     * Mirrors the left load, but anchors on the last time that was on screen.
     */
    private void loadTimesToRight(List<DLRFastPassOfferTime> allFastPassTimes, List<FastPassOfferTime> fastPasses) {
        cleanEmptyTimes();
        FastPassOfferTime lastDisplayedTime = fastPasses.get(fastPasses.size() - 1);
        Optional<DLRFastPassOfferTime> futureTime = FluentIterable.from(allFastPassTimes).firstMatch(
                FastPassOfferTime.getFastPassTimeBeforeOrEqualHourTimePredicate(lastDisplayedTime, time));
        if (futureTime.isPresent()) {
            int futureTimePosition = allFastPassTimes.indexOf(futureTime.get());
            int maxIndex = allFastPassTimes.size() - 1;
            // With ten times (max index 9), a match at 7 leaves fewer than three after it, so the
            // list shows the end. A match at 4 is jumped to and then smooth-scrolled to the same
            // index.
            if (maxIndex - futureTimePosition < 3) {
                fadeToPosition(maxIndex, allFastPassTimes);
            } else {
                scrollToPosition(allFastPassTimes, futureTimePosition, futureTimePosition);
            }
        } else {
            fadeToPosition(items.size() - 1, allFastPassTimes);
        }
    }

    /**
     * Posts one range removal for the old size and one range insertion for the new, then jumps to
     * the given position without animation.
     */
    private void fadeToPosition(int position, List<DLRFastPassOfferTime> allFastPassTimes) {
        int lastIndex = items.size();
        items.clear();
        notifyItemRangeRemoved(0, lastIndex);
        items.addAll(allFastPassTimes);
        notifyItemRangeInserted(0, items.size());
        timesRecyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Jumps to position first so the RecyclerView starts near the old view, then smooth-scrolls to
     * positionToMove.
     */
    private void scrollToPosition(List<DLRFastPassOfferTime> allFastPassTimes, int position, final int positionToMove) {
        items.clear();
        items.addAll(allFastPassTimes);
        notifyDataSetChanged();
        timesRecyclerView.getLayoutManager().scrollToPosition(position);
        // The smooth scroll is posted 50 ms later on the RecyclerView's queue, after the data
        // change and the jump above.
        timesRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timesRecyclerView.smoothScrollToPosition(positionToMove);
            }
        }, 50);
    }

    /**
     * Removes the last cell and then the first without checking their types, so both ends must be
     * placeholder or loader cells. An empty list throws, and a one-item list loses only that item.
     */
    private void cleanEmptyTimes() {
        int lastPosition = items.size() - 1;
        items.remove(lastPosition);
        notifyItemRemoved(lastPosition);
        if (!items.isEmpty()) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * items.get(0) throws on an empty list, so callers need at least one cell.
     */
    private boolean isLoadingAtLeft() {
        return items.get(0).getViewType() == loaderTime.getViewType();
    }

    private boolean isLoadingAtRight() {
        return items.get(items.size() - 1).getViewType() == loaderTime.getViewType();
    }

    /**
     * Removal and insertion are notified separately, so the RecyclerView animates the cell as
     * replaced rather than rebinding it in place.
     */
    private void swapItem(int position, RecyclerViewType viewType) {
        items.remove(position);
        notifyItemRemoved(position);
        items.add(position, viewType);
        notifyItemInserted(position);
    }
}
