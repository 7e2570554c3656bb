/*
 * Binds a set of available park times to a horizontal slider inside one row, and lets the caller
 * lock or unlock the slider with a fade. Each bind builds a fresh TimeSliderAdapter, attaches it
 * to the holder's list, fills it, scrolls to the selected time and forwards picks to
 * TimeSelectionListener. The list, fade layer and animators from the last bind are kept in fields
 * for enableTimes and getAvailableTimes. A later bind of another holder replaces them.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.fastpassui.views.TimeRecyclerView;

public class TimeSelectionAdapter implements DelegateAdapter<TimeSelectionAdapter.ExperienceTimesViewHolder,
        FastPassParkAvailableTimes> {

    protected final Context context;
    /**
     * These fields belong to the adapter, not to a holder, so they always describe the most recent
     * bind.
     */
    protected View fadeView;
    protected TimeSliderAdapter timeAdapter;
    protected TimeRecyclerView rvTimeList;
    protected ObjectAnimator timePickerFadeOut;
    protected ObjectAnimator timePickerFadeIn;

    private final TimeSelectionListener actions;

    public TimeSelectionAdapter(Context context, TimeSelectionListener actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public ExperienceTimesViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExperienceTimesViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ExperienceTimesViewHolder holder, FastPassParkAvailableTimes times) {
        // A new slider adapter for every bind; this class keeps no reference to the adapter from
        // an earlier bind.
        timeAdapter = new TimeSliderAdapter(context, holder.rvTimeList);
        rvTimeList = holder.rvTimeList;
        fadeView = holder.fadeView;
        fadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*this is a workaround to avoid clicks on times while the layer touchable is deactivated*/
            }
        });
        // Used both as extra horizontal scroll and as the start offset when scrolling to the
        // selected time.
        int halfTimeItemWidth = context.getResources().getDimensionPixelSize(R.dimen.margin_medium);

        // The layout manager and spacing decoration are added only when the list has no layout
        // manager yet. Rebinding a recycled holder therefore does not stack decorations.
        if (holder.rvTimeList.getLayoutManager() == null) {
            FastPassCustomLayoutManager linearLayoutMngr = new FastPassCustomLayoutManager(context, RecyclerView
                    .HORIZONTAL, false, ResourcesUtils.getFloat(context.getResources(), R.dimen
                    .fp_speed_per_pixel_fast));
            linearLayoutMngr.setAdditionalXScrollToAdd(halfTimeItemWidth);
            holder.rvTimeList.setLayoutManager(linearLayoutMngr);
            holder.rvTimeList.addItemDecoration(new SpacesItemDecoration((int) context.getResources().getDimension(R
                    .dimen.margin_normal), (int) context.getResources().getDimension(R.dimen.margin_medium)));
        }


        timeAdapter.setTimeClickedListener(new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(FastPassParkTime time) {
                actions.timeSelected(time);
            }
        });

        holder.rvTimeList.setAdapter(timeAdapter);

        // The slider keeps this very object, so selections made there change times itself.
        timeAdapter.setItems(times);

        // Example: with the third time selected the list scrolls to index 2, and with none it
        // scrolls to 0. In both cases halfTimeItemWidth of space is left before that item.
        int positionToScroll = times.hasSelectedItem() ? times.getSelectedItemIndex() : 0;
        ((FastPassCustomLayoutManager) holder.rvTimeList.getLayoutManager()).scrollToPositionWithOffset
                (positionToScroll, halfTimeItemWidth);

        // Recreated on every bind so they animate the list that was just bound.
        timePickerFadeOut = AnimUtils.getFadeOutDisableObjectAnimator(holder.rvTimeList, context.getResources());
        timePickerFadeIn = AnimUtils.getFadeInEnableObjectAnimator(holder.rvTimeList, context.getResources());

        // The first bind of a given times object starts locked and then marks it ready. Later
        // binds of the same object hide the layer at once.
        if (!times.getTimesReadyToShow()) {
            enableTimes(false);
            times.setTimesReadyToShow(true);
        } else {
            fadeView.setVisibility(View.GONE);
        }
    }

    /**
     * Null until the first bind.
     */
    public FastPassParkAvailableTimes getAvailableTimes() {
        return timeAdapter != null ? timeAdapter.getItems() : null;
    }

    /**
     * Does nothing before the first bind. The change is posted to the list so it runs later on the
     * UI thread. Disabling shows the fade layer over the times, and enabling hides it.
     */
    public void enableTimes(final boolean enable) {
        if (rvTimeList != null && fadeView != null) {
            rvTimeList.post(new Runnable() {
                @Override
                public void run() {
                    fadeView.setVisibility(enable ? View.GONE : View.VISIBLE);
                    if (enable) {
                        timePickerFadeIn.start();
                    } else {
                        timePickerFadeOut.start();
                    }
                }
            });
        }
    }

    /**
     * Holds the slider list and the overlay layer whose empty click listener takes taps while
     * times are disabled.
     */
    public static class ExperienceTimesViewHolder extends RecyclerView.ViewHolder {

        protected final TimeRecyclerView rvTimeList;
        protected final View fadeView;

        public ExperienceTimesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_experience_time_selection, parent,
                    false));
            rvTimeList = (TimeRecyclerView) itemView.findViewById(R.id.fp_experiences_time_list);
            fadeView = itemView.findViewById(R.id.fp_experiences_time_layer);
        }
    }

    public interface TimeSelectionListener {
        public void timeSelected(FastPassParkTime time);
    }
}
