/*
 * Shows a horizontal strip of offer times in the inherited items list and grows it when the user
 * swipes past either end. onSwipeFirst and onSwipeLast put a loader in an edge slot. addMoreTimes
 * then removes both edge slots, replaces the items with the list passed as oldFastPassTimes and
 * either fades or scrolls near the point where the new times meet the old ones. hideLoading puts a
 * placeholder back in whichever edge held the loader. The side to load is read from the items
 * themselves, not stored separately.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.CustomTimeDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.LayoutOnlyDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Horizontal strip of offer times. With three or more times the list is framed by a placeholder at
 * each end. The first and last positions are treated as the edge slots that switch between a placeholder and
 * a loader while more times are fetched.
 */
public class DetailViewTimesAdapter extends BaseRecyclerViewAdapter {

    /**
     * Its layout manager does the instant jumps, and the view itself runs the delayed smooth
     * scrolls.
     */
    private final RecyclerView timesRecyclerView;
    /**
     * Passed with a new time to the predicate that finds where the new times meet the old list.
     */
    private final Time time;

    /**
     * Milliseconds that scrollToPosition waits between the instant jump and the smooth scroll,
     * read from an integer resource.
     */
    private final int animationSpeed;

    /**
     * Placeholder shown at each end; the constructor maps its view type to
     * CustomTimeDelegateAdapter.
     */
    private RecyclerViewType emptyValueTime = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 10059;
        }
    };

    /**
     * Replaces an edge placeholder while more times are fetched; isLoadingAtLeft and
     * isLoadingAtRight compare against its view type.
     */
    private RecyclerViewType loaderTime = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 10060;
        }
    };

    public DetailViewTimesAdapter(TimeItemDelegateAdapter.onTimeClickedListener onTimeClickedListener, int itemWidth,
                                  RecyclerView times, Time time) {
        this.time = time;
        timesRecyclerView = times;
        animationSpeed = times.getContext().getResources().getInteger(R.integer.fp_anim_speed_xxxfast);
        // Three delegates are registered, keyed by view type: real offer times, the placeholder
        // and the loader.
        delegateAdapters = new SparseArrayCompat<>(4);
        delegateAdapters.put(10058, new TimeItemDelegateAdapter(onTimeClickedListener,
                itemWidth));
        delegateAdapters.put(emptyValueTime.getViewType(), new CustomTimeDelegateAdapter(itemWidth, R.layout
                .fp_experience_time));
        delegateAdapters.put(10060, new LayoutOnlyDelegateAdapter(R.layout
                .fp_experience_time_loader));
    }

    /**
     * Appends without clearing, so a second call adds to what is already there. Example: two times
     * give two items with no placeholders; five times give seven items, with placeholders at 0 and
     * 6.
     */
    public void setTimes(List<FastPassOfferTime> times) {
        if (times.size() < 3) {
            items.addAll(times);
        } else {
            items.add(emptyValueTime);
            items.addAll(times);
            items.add(emptyValueTime);
        }
        notifyDataSetChanged();
    }

    /**
     * Only a loader at position 0 selects the left side; any other state, including no loader at
     * all, loads to the right.
     */
    public void addMoreTimes(List<FastPassOfferTime> oldFastPassTimes, List<FastPassOfferTime> newFastPassTimes) {
        if (isLoadingAtLeft()) {
            loadTimesToLeft(oldFastPassTimes, newFastPassTimes);
        } else {
            loadTimesToRight(oldFastPassTimes, newFastPassTimes);
        }
    }

    private void loadTimesToLeft(List<FastPassOfferTime> oldFastPassTimes, List<FastPassOfferTime> newFastPassTimes) {
        FastPassOfferTime firstOfferTime;

        // Both edge slots are removed first, so the edge slots are gone before the item list is
        // replaced.
        cleanEmptyTimes();

        firstOfferTime = newFastPassTimes.get(0);

        // Finds the first old time that matches the predicate built from the earliest new time;
        // that time's index picks fade or scroll.
        Optional<? extends FastPassOfferTime> fastPassOfferTimeToFilter = FluentIterable
                .from(oldFastPassTimes)
                .firstMatch(FastPassOfferTime.getFastPassTimeBeforeOrEqualHourTimePredicate(firstOfferTime, time));
        if (fastPassOfferTimeToFilter.isPresent()) {
            final int position = oldFastPassTimes.indexOf(fastPassOfferTimeToFilter.get());
            // Close to the start the list is simply reset and shown from position 0.
            if (position < 3) {
                fadeToPosition(0, oldFastPassTimes);
            } else {
                // Example: ten old times with a match at index 5 leave 5 positions from there, so
                // the view jumps to 7 and then smooth-scrolls back to 2. With seven times and the
                // same index only 2 remain, so it jumps to 5 and scrolls to 2.
                final int availablePositionsPostPosition = oldFastPassTimes.size() - position;
                final int positionToMove = position - 3;
                final int targetPosition = availablePositionsPostPosition > 2 ? position + 2 : position;
                scrollToPosition(oldFastPassTimes, targetPosition == positionToMove ? oldFastPassTimes.size() - 1 :
                        targetPosition, positionToMove);
            }
        } else {
            fadeToPosition(0, oldFastPassTimes);
        }
    }

    private void loadTimesToRight(List<FastPassOfferTime> oldFastPassTimes, List<FastPassOfferTime> newFastPassTimes) {
        FastPassOfferTime lastOfferTime;

        cleanEmptyTimes();

        // Uses the latest new time, where the left side uses the earliest.
        lastOfferTime = newFastPassTimes.get(newFastPassTimes.size() - 1);
        int firstFastPassTimePosition;
        int position;

        Optional<? extends FastPassOfferTime> fastPassOfferTimeToFilter = FluentIterable
                .from(oldFastPassTimes)
                .firstMatch(FastPassOfferTime.getFastPassTimeBeforeOrEqualHourTimePredicate(lastOfferTime, time));
        if (fastPassOfferTimeToFilter.isPresent()) {
            position = oldFastPassTimes.indexOf(fastPassOfferTimeToFilter.get());
            // Holds the last index of the old list, not a first position.
            firstFastPassTimePosition = oldFastPassTimes.size() - 1;
            // Example: ten old times with a match at 8 are within 3 of the end (9 - 8 = 1), so the
            // view fades to 9. A match at 4 leaves a gap of 5, so it jumps to 4 and smooth-scrolls
            // to 4.
            if (firstFastPassTimePosition - position < 3) {
                fadeToPosition(firstFastPassTimePosition, oldFastPassTimes);
            } else {
                scrollToPosition(oldFastPassTimes, position, position);
            }
        } else {
            // Here the end index comes from items after the edge slots were removed, before
            // fadeToPosition swaps in the old list.
            firstFastPassTimePosition = items.size() - 1;
            fadeToPosition(firstFastPassTimePosition, oldFastPassTimes);
        }
    }

    /**
     * Range notifications for the whole list, rather than notifyDataSetChanged, let the item
     * animator play the removals and insertions. The jump to position happens after the new items
     * are in.
     */
    private void fadeToPosition(int position, List<FastPassOfferTime> oldFastPassTimes) {
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
        items.addAll(oldFastPassTimes);
        notifyItemRangeInserted(0, items.size());
        timesRecyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Swaps in the old list and jumps to position at once. After animationSpeed milliseconds it
     * smooth-scrolls to positionToMove, so the user sees the strip glide toward the target.
     */
    private void scrollToPosition(List<FastPassOfferTime> oldFastPassTimes, final int position, final int
            positionToMove) {
        items.clear();
        items.addAll(oldFastPassTimes);
        notifyDataSetChanged();
        timesRecyclerView.getLayoutManager().scrollToPosition(position);
        timesRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timesRecyclerView.smoothScrollToPosition(positionToMove);
            }
        }, animationSpeed);
    }

    /**
     * Replaces whatever sits at position 0 with the loader; hideLoading reverses this.
     */
    public void onSwipeFirst() {
        swapItem(0, loaderTime);
    }

    public void onSwipeLast() {
        swapItem(items.size() - 1, loaderTime);
    }

    /**
     * The left edge is checked first; with no loader at either end nothing changes.
     */
    public void hideLoading() {
        if (isLoadingAtLeft()) {
            swapItem(0, emptyValueTime);
        } else if (isLoadingAtRight()) {
            swapItem(items.size() - 1, emptyValueTime);
        }
    }

    /**
     * The last index goes first so that index 0 still points at the same item. A strip of a single
     * item has only that one to remove.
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
     * Reads position 0, so items must not be empty when this runs.
     */
    private boolean isLoadingAtLeft() {
        return items.get(0).getViewType() == loaderTime.getViewType();
    }

    private boolean isLoadingAtRight() {
        return items.get(items.size() - 1).getViewType() == loaderTime.getViewType();
    }

    /**
     * Removes and then inserts, each with its own notification, so the RecyclerView rebinds the
     * slot with the new view type.
     */
    private void swapItem(int position, RecyclerViewType viewType) {
        items.remove(position);
        notifyItemRemoved(position);
        items.add(position, viewType);
        notifyItemInserted(position);
    }
}
