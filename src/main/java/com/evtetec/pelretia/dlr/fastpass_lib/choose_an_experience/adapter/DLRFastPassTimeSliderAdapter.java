/*
 * Turns a times model into checkbox-styled time buttons in a horizontal list, keeping one time
 * selected and reporting each pick. A tap clears the old selection in the shared model, selects
 * the tapped position, rebinds all rows, scrolls to it and notifies the optional listener. The tap
 * handler goes through the interaction enforcement manager before it is attached. An accessibility
 * delegate set on each bound row scrolls the list to the position before a row when that row gains
 * accessibility focus.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeSliderAdapter;
import com.google.common.collect.Lists;

@DLRFastPassInteractionEnforce("DLRFastPassTimeSliderAdapterEnforcer")
class DLRFastPassTimeSliderAdapter extends RecyclerView.Adapter<DLRFastPassTimeSliderAdapter.DLRTimeHolder> {

    private final Context context;

    /**
     * Starts with an empty list, so getItemCount returns 0 until setItems supplies real times.
     */
    private FastPassParkAvailableTimes availableTimes = new FastPassParkAvailableTimes(
            Lists.<FastPassParkTime>newArrayList());

    private final RecyclerView recyclerView;

    @Nullable
    private TimeSliderAdapter.onTimeClickedListener mTimeClickedListener;

    /**
     * The last row that reported accessibility focus during node setup, so repeated node refreshes
     * of the same row do not scroll again.
     */
    private View focusedView;
    private final DLRFastPassInteractionEnforcementManager manager;

    private class MyAccessibilityDelegate extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if (info.isAccessibilityFocused() && focusedView != host) {
                focusedView = host;
                itemFocus(host);
            }
            // Reported as a Button, so accessibility services describe each time as a button
            // rather than a checkbox.
            info.setClassName(Button.class.getName());

        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // Focus events from a child trigger the same scroll as the node-info path; this path
            // does not check focusedView, so it scrolls on every such event.
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                itemFocus(child);
            }
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }

    }

    /**
     * constructor
     * @param context context used to inflate views and read resources
     * @param recyclerView list that shows the times
     * @param manager interaction enforcement manager wrapping the click listeners
     */
    DLRFastPassTimeSliderAdapter(Context context, RecyclerView recyclerView, DLRFastPassInteractionEnforcementManager manager) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.manager = manager;
    }

    @Override
    public DLRTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.fp_experience_view_select_time, parent, false);
        return new DLRTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(DLRTimeHolder holder, final int position) {
        FastPassParkTime time = availableTimes.getTimes().get(position);

        holder.mTimeSelector.setText(time.getTimeString(context.getResources()));
        // An empty StateListDrawable takes the place of the checkbox's check mark image, while
        // setChecked below still sets the checked state.
        holder.mTimeSelector.setButtonDrawable(new StateListDrawable());
        holder.mTimeSelector.setChecked(time.isSelected());
        // A fresh delegate is attached on each bind; all of them share the adapter's focusedView
        // field.
        holder.itemView.setAccessibilityDelegate(new MyAccessibilityDelegate());
    }

    /**
     * Example: a focused row at position 5 scrolls to position 4, bringing the time before it into
     * view; position 0 scrolls to 0.
     */
    public void itemFocus(View host){
        int index = recyclerView.getChildLayoutPosition(host);
        if (index == 0) {
            // If it is the first element, scroll to the front
            recyclerView.smoothScrollToPosition(0);
        } else {
            // If not the first element, scroll one position before to improve accessibility
            recyclerView.smoothScrollToPosition(index-1);
        }
    }
    /**
     * @return the number of items in this adapter
     */
    @Override
    public int getItemCount() {
        return availableTimes.getTimes().size();
    }

    /**
     * Set the items to the adapter
     *
     * @param times fastpass available times
     */
    public void setItems(FastPassParkAvailableTimes times) {
        // Keeps the caller's model object itself, so the selection changes made on click also
        // change the caller's model; then every row is redrawn.
        this.availableTimes = times;
        notifyDataSetChanged();
    }

    /**
     * @return the selected FP+ if any otherwise null
     */
    @Nullable
    private FastPassParkTime getItemSelected() {
        return  availableTimes.hasSelectedItem() ? availableTimes.getSelectedItem() : null;
    }

    /**
     * Set the listener to be triggered when the time has been selected
     *
     * @param onTimeClickedListener Time Clicked Listener
     */
    void setTimeClickedListener(TimeSliderAdapter.onTimeClickedListener onTimeClickedListener) {
        mTimeClickedListener = onTimeClickedListener;
    }

    class DLRTimeHolder extends RecyclerView.ViewHolder {

        CheckBox mTimeSelector;

        DLRTimeHolder(View v) {
            super(v);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the old selection first so that at most one time is flagged as
                    // selected; the model's selected index then moves to this row.
                    if (availableTimes.hasSelectedItem()) {
                        availableTimes.getSelectedItem().setSelected(false);
                    }
                    availableTimes.setSelectedItemIndex(getAdapterPosition());
                    availableTimes.getSelectedItem().setSelected(true);

                    // Every row is rebound because the previously selected row may be anywhere in
                    // the list, and its checkbox must be unchecked.
                    notifyItemRangeChanged(0, availableTimes.getTimes().size());

                    // A new, empty RecyclerView.State is passed here in place of the list's own
                    // state for this scroll.
                    recyclerView.getLayoutManager()
                            .smoothScrollToPosition(recyclerView, new RecyclerView.State(), getAdapterPosition());

                    // The listener is optional; without one, the selection still changes but
                    // nothing is notified.
                    if (mTimeClickedListener != null) {
                        mTimeClickedListener.onTimeClicked(getItemSelected());
                    }
                }
            };

            // The raw handler is given to the interaction enforcement manager together with the
            // list, and only the listener it returns is attached.
            View.OnClickListener viewOnClickListenerFromHandler = manager.getViewOnClickListenerFromHandler(listener,recyclerView);

            mTimeSelector = (CheckBox) v.findViewById(R.id.fp_experience_view_select_time_checkbox);

            itemView.setOnClickListener(viewOnClickListenerFromHandler);
            // The same listener is set on both the row and its checkbox, so a tap on either one
            // selects the time.
            mTimeSelector.setOnClickListener(viewOnClickListenerFromHandler);
        }
    }
}
