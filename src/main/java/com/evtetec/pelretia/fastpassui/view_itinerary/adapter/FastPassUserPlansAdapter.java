/*
 * Holds the whole itinerary as one flat list of RecyclerViewType rows and hands each row to the
 * delegate registered under its view type. setItems turns date groups into a date header followed
 * by that date's plans, or into a single empty-list row. showLoadingUserPlans and
 * removeLoadingUserPlans add and remove a single loading row. The selected date string is parsed
 * once in the constructor for the empty message, while getSelectedDatePosition matches the raw
 * string against header dates so the fragment can scroll there.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.EmptyListDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.FastPassUserPlansByDate;
import com.evtetec.pelretia.fastpassui.decoration.line_decoration.LineDecoratedAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Adapter that will display the user plans within the fragment.
 */
public class FastPassUserPlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LineDecoratedAdapter {

    private Context context;
    private final Time time;
    /**
     * Rows in display order; an item's index in this list is its adapter position.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    /**
     * One instance is reused for every loading display, so removeLoadingUserPlans can find it
     * again with indexOf.
     */
    private final FastPassLoadingAdapter.FastPassLoadingViewType loadingViewType;
    private Optional<Date> selectedDateOptional;
    /**
     * Maps a view type to the delegate that creates and binds its rows; the getViewType of every
     * row must match one of these keys.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    public FastPassUserPlansAdapter(@NonNull Context context, @NonNull FastPassUserPlanAdapter.FastPassUserPlanAdapterListener listener, @NonNull Optional<String> selectedDate, Time time) {
        this.context = context;
        this.time = time;

        // Initial capacity 8 fits the eight delegates registered below. All plan delegates share
        // the same row layout and differ only in how they bind it.
        delegateAdapters = new SparseArrayCompat<>(8);
        delegateAdapters.put(10012, new DateHeaderAdapter<DateHeaderViewType>(context, time));
        delegateAdapters.put(10005, new FastPassLoadingAdapter<>());
        delegateAdapters.put(10007, new EmptyListDelegateAdapter());
        delegateAdapters.put(10013, new DinningReservationUserPlanAdapter(context, R.layout.fp_view_itinerary_user_plan));
        delegateAdapters.put(10014, new ResortReservationUserPlanAdapter(context, R.layout.fp_view_itinerary_user_plan));
        delegateAdapters.put(10015, new GuestEnteredUserPlanAdapter(context, R.layout.fp_view_itinerary_user_plan));
        delegateAdapters.put(10016, new NonBookableUserPlanAdapter(context, R.layout.fp_view_itinerary_user_plan));
        delegateAdapters.put(10017, new FastPassUserPlanAdapter(context, listener, R.layout.fp_view_itinerary_user_plan));

        loadingViewType = new FastPassLoadingAdapter.FastPassLoadingViewType();
        loadingViewType.setLoadingText(context.getString(R.string.fp_tv_loading_user_plans));

        selectedDateOptional = Optional.absent();
        if (selectedDate.isPresent()) {
            try {
                // If parsing fails the error is logged and the date stays absent, so an empty
                // result falls back to the generic no-plans message.
                this.selectedDateOptional = Optional.of(time.getServiceDateFormatter().parse(selectedDate.get()));
            } catch (ParseException e) {
                DLog.e(e, "Error parsing date");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // SparseArrayCompat.get returns null for an unregistered type, so a row with an unknown
        // view type fails here.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType viewType = items.get(position);
        // The delegate receives the row object itself and casts it to its own model type.
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
    }

    @Override
    public boolean addLineDivider(int indexOfItem) {

        // Every plan row type gets a divider; only the three non-plan types checked below return
        // false.
        int viewType = getItemViewType(indexOfItem);

        // no divider for date headers, the empty list message and the loading view
        if (viewType == 10012 ||
                viewType == 10007 ||
                viewType == 10005) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void setItems(List<FastPassUserPlansByDate> userPlansByDate) {
        items.clear();

        // The list must not be null; an empty one yields a single message row. With a parsed
        // selected date, the message is fp_view_itinerary_no_user_plans_selected_date with that
        // date run through the long formatter; without one, the generic message is used.
        if (userPlansByDate.isEmpty()) {
            String message;
            if (selectedDateOptional.isPresent()) {
                String date = time.getLongTimeFormatter().format(selectedDateOptional.get());
                message = context.getString(R.string.fp_view_itinerary_no_user_plans_selected_date, date);
            } else {
                message = context.getString(R.string.fp_view_itinerary_no_user_plans);
            }
            items.add(new EmptyListDelegateAdapter.EmptyListViewType(message));
        } else {
            // Example: two dates holding two plans and one plan give five rows: header, plan,
            // plan, header, plan. Each header carries its group's date string, which
            // getSelectedDatePosition compares later.
            for (FastPassUserPlansByDate fastPassUserPlansByDate : userPlansByDate) {
                items.add(new DateHeaderViewType(fastPassUserPlansByDate.getDate()));
                items.addAll(fastPassUserPlansByDate.getUserPlans());
            }
        }

        // Any row may have changed, so the whole list is refreshed rather than individual ranges.
        notifyDataSetChanged();
    }

    public void showLoadingUserPlans() {
        // Existing rows are cleared, so the loading row is the only one shown.
        items.clear();
        items.add(loadingViewType);
        notifyDataSetChanged();
    }

    public void removeLoadingUserPlans() {
        // The index is taken before removal because notifyItemRemoved needs the position the row
        // had.
        int position = items.indexOf(loadingViewType);
        items.remove(loadingViewType);

        notifyItemRemoved(position);
    }

    public int getSelectedDatePosition(@NonNull String date) {
        // Returns 0 for an empty date. Otherwise it returns the index of the first header whose
        // date equals the argument ignoring case, or -1 from Iterables.indexOf when none does.
        // Example: rows header, plan, header, with the second header matching, give 2.
        return TextUtils.isEmpty(date) ? 0 : Iterables.indexOf(items, isSameDayPredicate(date));
    }

    private Predicate<Object> isSameDayPredicate(final String date) {
        return new Predicate<Object>() {
            @Override
            public boolean apply(@Nullable Object input) {
                // instanceof is false for null, so null and non-header rows never match.
                return input instanceof DateHeaderViewType && ((DateHeaderViewType) input).getDate().equalsIgnoreCase(date);
            }
        };
    }

}
