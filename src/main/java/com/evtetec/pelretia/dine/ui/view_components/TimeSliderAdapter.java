/*
 * Adapter for a horizontal row of selectable time buttons built from TimeSliderItem objects.
 * mSelectedIndex mirrors whichever item has its selected flag set, and setItems, onBindViewHolder,
 * a click and scrollToSelectedItem all update it. A click moves the selection to the tapped item,
 * rebinds every row, scrolls the tapped item to the centre of the screen and then reports it to
 * the listener. The context must be an Activity, because the centring step needs its window
 * manager.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.google.common.collect.Lists;

import java.util.List;

public class TimeSliderAdapter extends RecyclerView.Adapter<TimeSliderAdapter.TimeHolder> {

    private Activity mContext;
    private RecyclerView mRecyclerView;
    private onTimeClickedListener mTimeClickedListener;
    /**
     * -1 means no item is selected; otherwise this is the index of the item whose selected flag is
     * set.
     */
    private int mSelectedIndex = -1;
    private List<TimeSliderItem> mItems = Lists.newArrayList();
    /**
     * When true, labels come from DineTime.getFormattedTime; when false, they come from
     * TimeSliderItem.getHour.
     */
    private boolean isNumericHourUsed = true;
    private int mTimeHolderResourceId = R.layout.view_dine_ui_reservation_modify_time;

    public TimeSliderAdapter(Context context, RecyclerView parent) {
        this(context, parent, true);
    }

    public TimeSliderAdapter(Context context, RecyclerView parent, boolean isNumericHourUsed) {
        // A context that is not an Activity throws ClassCastException here.
        mContext = (Activity) context;
        mRecyclerView = parent;
        this.isNumericHourUsed = isNumericHourUsed;
    }

    @Override
    public void onBindViewHolder(TimeHolder viewHolder, final int position) {
        TimeSliderItem timeItem = mItems.get(position);
        if (isNumericHourUsed) {
            viewHolder.mTimeSelector.setText(timeItem.getDineTime().getFormattedTime(mContext));
        } else {
            viewHolder.mTimeSelector.setText(timeItem.getHour(mContext));
        }
        viewHolder.mTimeSelector.setSelected(timeItem.isSelected());
        // If several items are flagged as selected, whichever is bound last becomes
        // mSelectedIndex.
        if (timeItem.isSelected()) {
            mSelectedIndex = position;
        }
    }

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(getTimeHolderResourceId(), viewGroup, false);
        return new TimeHolder(view);
    }

    public int getTimeHolderResourceId() {
        return mTimeHolderResourceId;
    }

    @Override
    public int getItemCount() {
        // mItems can be null because setItems accepts null.
        return mItems == null ? 0 : mItems.size();
    }

    // Scrolls so that the clicked item ends up centered on the screen
    private void scrollToClickedItem(View view) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Centring uses the full display width, not the RecyclerView's width, and subtracts
            // the slider's margins and padding instead.
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();

            int screenWidth = size.x;
            // The left decoration width is counted twice, once for each side of the item.
            int separatorWidth = layoutManager.getLeftDecorationWidth(view);
            int sliderMargin = marginParams.leftMargin + marginParams.rightMargin;
            int sliderPadding = mRecyclerView.getPaddingLeft() + mRecyclerView.getPaddingRight();
            int viewWidth = view.getWidth() + separatorWidth + separatorWidth;

            // For example, with a screen 1080 wide, a view 200 wide plus separators of 10 (total
            // 220), padding 20 and margins 40, the offset is (1080 - 220 - 20 - 40) / 2 = 400. The
            // scroll uses mSelectedIndex, which the click handler sets before calling this method.
            int center = (screenWidth - viewWidth - sliderPadding - sliderMargin) / 2;
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mSelectedIndex, center);
        }
    }

    public void scrollToSelectedItem(DineTime selectedHour) {
        // The loop does not stop at the first match. If several items share the DineTime, the last
        // one ends up selected, and notifyDataSetChanged runs once per match.
        for (int i = 0; i < mItems.size(); i++) {
            TimeSliderItem item = mItems.get(i);
            if (item.getDineTime().equals(selectedHour)) {
                if (mSelectedIndex != -1 && mSelectedIndex != i) {
                    mItems.get(mSelectedIndex).setSelected(false);
                }
                item.setSelected(true);
                mSelectedIndex = i;
                notifyDataSetChanged();
            }
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // This needs a LinearLayoutManager. When nothing is selected, it scrolls to the start.
        layoutManager.smoothScrollToPosition(mRecyclerView, null, mSelectedIndex == -1 ? 0 : mSelectedIndex);
    }

    public List<TimeSliderItem> getItems() {
        return mItems;
    }

    /**
     * The list is kept by reference, so changes made through getItems show up in the adapter.
     * Selected flags are read as they are, not cleared.
     */
    public void setItems(List<TimeSliderItem> items) {
        mSelectedIndex = -1;
        mItems = items;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                mSelectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setTimeClickedListener(onTimeClickedListener onTimeClickedListener) {
        mTimeClickedListener = onTimeClickedListener;
    }

    public interface onTimeClickedListener {
        public void onTimeClicked(TimeSliderItem timeSliderItem);
    }

    /**
     * The same listener is set on both the row and its button, so tapping either one selects the
     * time.
     */
    class TimeHolder extends RecyclerView.ViewHolder {

        public Button mTimeSelector;

        public TimeHolder(View itemView) {
            super(itemView);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old item's flag is cleared first, so only one item stays flagged as
                    // selected.
                    if (mSelectedIndex != -1) {
                        TimeSliderItem previousSelected = mItems.get(mSelectedIndex);
                        previousSelected.setSelected(false);
                    }

                    mSelectedIndex = getPosition();
                    TimeSliderItem currentSelection = mItems.get(mSelectedIndex);
                    currentSelection.setSelected(true);
                    // Every row is rebound so that both the old and the new button refresh their
                    // selected state.
                    notifyItemRangeChanged(0, mItems.size());
                    scrollToClickedItem(v);
                    if (mTimeClickedListener != null)
                        mTimeClickedListener.onTimeClicked(currentSelection);
                }
            };
            mTimeSelector = (Button) itemView.findViewById(R.id.rb_reservation_modify_time);
            itemView.setOnClickListener(clickListener);
            mTimeSelector.setOnClickListener(clickListener);

        }
    }
}
