/*
 * Binds a horizontal list of selectable times inside one row of a delegate-driven list, and lets
 * callers dim and disable it. Each bind builds a new slider adapter over the row's list, forwards
 * its time clicks to the selection listener given at construction, scrolls to the selected time,
 * and rebuilds the fade animators. The list, overlay and animators of the last bound row are kept
 * in fields so enableTimes can act on them later. On the first bind of a times model, the list
 * starts disabled behind the overlay.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeSelectionAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeSliderAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.fastpassui.views.TimeRecyclerView;

/**
 * Delegate adapter to draw the time selector
 */
public class DLRFastPassTimeSelectionAdapter implements
        DelegateAdapter<DLRFastPassTimeSelectionAdapter.DLRExperienceTimesViewHolder, FastPassParkAvailableTimes> {
    /**
     * Looks up the time list and the overlay view once per inflated row; both ids must exist in
     * the row's layout.
     */
    public static class DLRExperienceTimesViewHolder extends TimeSelectionAdapter.ExperienceTimesViewHolder {

        protected TimeRecyclerView rvTimeList;
        protected View fadeView;

        public DLRExperienceTimesViewHolder(ViewGroup parent) {
            super(parent);
            rvTimeList = (TimeRecyclerView) itemView.findViewById(R.id.fp_experiences_time_list);
            fadeView = itemView.findViewById(R.id.fp_experiences_time_layer);
        }
    }

    private final TimeSelectionAdapter.TimeSelectionListener actions;
    protected final Context context;
    /**
     * Replaced on every bind, so it always belongs to the most recently bound row.
     */
    protected DLRFastPassTimeSliderAdapter timeAdapter;
    protected TimeRecyclerView rvTimeList;
    protected View fadeView;
    protected ObjectAnimator timePickerFadeIn;
    protected ObjectAnimator timePickerFadeOut;

    private DLRFastPassInteractionEnforcementManager singleActionManager;

    public DLRFastPassTimeSelectionAdapter(final Context context,
            final TimeSelectionAdapter.TimeSelectionListener actions, DLRFastPassInteractionEnforcementManager manager) {
        this.actions = actions;
        this.context = context;
        this.singleActionManager = manager;
    }

    @Override
    public DLRExperienceTimesViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new DLRExperienceTimesViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(final DLRExperienceTimesViewHolder holder, FastPassParkAvailableTimes item) {
        timeAdapter = new DLRFastPassTimeSliderAdapter(context, holder.rvTimeList, singleActionManager);
        rvTimeList = holder.rvTimeList;
        fadeView = holder.fadeView;
        // A clickable overlay consumes touches that land on it, so while it is visible, taps do
        // not reach the views beneath it.
        fadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
        int additionalXScroll = context.getResources().getDimensionPixelSize(R.dimen.margin_medium);
        // The layout manager and spacing decoration are set only on a list that has none yet, so
        // rebinding a recycled row neither swaps the manager nor stacks another decoration.
        if (holder.rvTimeList.getLayoutManager() == null) {
            FastPassCustomLayoutManager fastPassCustomLayoutManager =
                    new FastPassCustomLayoutManager(context,
                            LinearLayoutManager.HORIZONTAL,
                            false,
                            ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_speed_per_pixel_fast));
            fastPassCustomLayoutManager.setAdditionalXScrollToAdd(additionalXScroll);
            holder.rvTimeList.setLayoutManager(fastPassCustomLayoutManager);
            holder.rvTimeList.addItemDecoration(new SpacesItemDecoration((int) context.getResources().getDimension(R.dimen
                    .margin_normal), (int) context.getResources().getDimension(R.dimen.margin_medium)));
        }

        // Forwards the time picked in the slider to the listener passed at construction.
        timeAdapter.setTimeClickedListener(new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(FastPassParkTime time) {
                actions.timeSelected(time);
            }
        });

        holder.rvTimeList.setAdapter(timeAdapter);
        // The slider keeps this same model object, so selection changes made by its clicks are
        // seen here on the next bind.
        timeAdapter.setItems(item);
        // Falls back to the first position when nothing is selected. For example, a selected index
        // of 3 scrolls time 3 to the start, offset by the medium margin in pixels, the same extra
        // scroll given to the layout manager.
        int selectedItemIndex = item.hasSelectedItem() ? item.getSelectedItemIndex() : 0;
        ((FastPassCustomLayoutManager) holder.rvTimeList.getLayoutManager()).scrollToPositionWithOffset(selectedItemIndex,
                additionalXScroll);

        // New animators are built on each bind for the current list, replacing those of any
        // earlier row.
        timePickerFadeOut = AnimUtils.getFadeOutDisableObjectAnimator(holder.rvTimeList, context.getResources());
        timePickerFadeIn = AnimUtils.getFadeInEnableObjectAnimator(holder.rvTimeList, context.getResources());

        // The first bind of a model shows the overlay and fades the list out, then marks the model
        // so later binds just hide the overlay.
        if (!item.getTimesReadyToShow()) {
            enableTimes(false);
            item.setTimesReadyToShow(true);
        } else {
            fadeView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the first bind, while the list and overlay fields are still null; after
     * that it acts on the last bound row.
     */
    public void enableTimes(final boolean enable) {
        if (rvTimeList != null && fadeView != null) {
            // Posted to the list, so the overlay change and animation run from its message queue
            // after the current work; this lets it be called during a bind.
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
}
