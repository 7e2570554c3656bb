/*
 * Shows park times as checkable cells and records the selection inside the
 * FastPassParkAvailableTimes object it holds. A click clears the old selected flag, stores the new
 * index, rebinds every cell so the checked states match, smooth-scrolls to the clicked cell and
 * then reports the selected time. Items start as an empty list, so the count stays 0 until
 * setItems.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.google.common.collect.Lists;

public class TimeSliderAdapter<T> extends RecyclerView.Adapter<TimeSliderAdapter<T>.TimeHolder> {

    private Context context;
    private FastPassParkAvailableTimes availableTimes;
    private onTimeClickedListener mTimeClickedListener;
    /**
     * Used only for the smooth scroll after a click.
     */
    private RecyclerView recyclerView;

    public TimeSliderAdapter(Context context, RecyclerView recyclerView) {
        this.availableTimes = new FastPassParkAvailableTimes(Lists.newArrayList());
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(TimeHolder holder, final int position) {
        FastPassParkTime getTime = availableTimes.getTimes().get(position);
        holder.mTimeSelector.setText(getTime.getTimeString(context.getResources()));
        // An empty StateListDrawable means no checkbox graphic is drawn; setChecked still sets the
        // checked state.
        holder.mTimeSelector.setButtonDrawable(new StateListDrawable());
        holder.mTimeSelector.setChecked(getTime.isSelected());
    }

    @Override
    public int getItemCount() {
        return availableTimes.getTimes().size();
    }

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fp_experience_view_select_time, parent, false);
        return new TimeHolder(view);
    }

    public FastPassParkAvailableTimes getItems() {
        return availableTimes;
    }

    public void setItems(FastPassParkAvailableTimes items) {
        // Keeps the caller's object itself, not a copy, so selection changes made here are visible
        // through it.
        this.availableTimes = items;
        notifyDataSetChanged();
    }

    public FastPassParkTime getItemSelected() {
        // Null when nothing is selected.
        return availableTimes.hasSelectedItem() ? availableTimes.getSelectedItem() : null;
    }

    public void setTimeClickedListener(onTimeClickedListener timeClickedListener) {
        this.mTimeClickedListener = timeClickedListener;
    }
    public class TimeHolder extends RecyclerView.ViewHolder {
        public CheckBox mTimeSelector;

        public TimeHolder(View itemView) {
            super(itemView);
            // One listener serves both the cell and its checkbox, so a tap on either selects the
            // time.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous pick is unflagged before the new index is stored.
                    if (availableTimes.hasSelectedItem()) {
                        availableTimes.getSelectedItem().setSelected(false);
                    }
                    availableTimes.setSelectedItemIndex(getAdapterPosition());
                    availableTimes.getSelectedItem().setSelected(true);
                    // Every position is rebound because the previous selection could be anywhere
                    // in the list.
                    notifyItemRangeChanged(0, availableTimes.getTimes().size());
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView,new RecyclerView.State(),getAdapterPosition());
                    // The listener is optional; selection and scrolling happen either way.
                    if (mTimeClickedListener != null) {
                        mTimeClickedListener.onTimeClicked(getItemSelected());
                    }
                }
            };
            mTimeSelector = itemView.findViewById(R.id.fp_experience_view_select_time_checkbox);
            itemView.setOnClickListener(onClickListener);
            mTimeSelector.setOnClickListener(onClickListener);
        }
    }
    public interface onTimeClickedListener {
        public void onTimeClicked(FastPassParkTime time);
    }
}
