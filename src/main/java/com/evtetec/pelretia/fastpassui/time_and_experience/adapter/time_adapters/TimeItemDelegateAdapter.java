/*
 * Binds one offer time to a cell of fixed width. The time string is split at its first space into
 * the time and its period. The full string fills the spoken label, and a click passes both the
 * time and the cell view to the listener.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;

public class TimeItemDelegateAdapter implements DelegateAdapter<TimeItemDelegateAdapter.TimeHolder,
        FastPassOfferTime> {

    private final onTimeClickedListener onTimeClickedListener;
    private final int itemWidth;

    public TimeItemDelegateAdapter(onTimeClickedListener onTimeClickedListener, int itemWidth) {
        this.onTimeClickedListener = onTimeClickedListener;
        this.itemWidth = itemWidth;
    }

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_experience_time, parent, false);
        return new TimeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TimeHolder holder, final FastPassOfferTime item) {
        String time = item
                .getTime();
        // Example: "10:30 AM" gives "10:30" and "AM". With no space the index is -1, so the time
        // text is empty and the period gets the whole string.
        int indexOfFirstSpace = time.indexOf(" ");

        // The full, unsplit string fills the accessibility format.
        String accessTime = String.format(holder.itemView.getContext().getString(R.string
                .fp_accessibility_postfix_button), time);

        holder.timeText.setText(time.substring(0, indexOfFirstSpace == -1 ? 0 : indexOfFirstSpace));
        holder.timePeriod.setText(time.substring(indexOfFirstSpace + 1, time.length()));
        holder.itemView.setContentDescription(accessTime);
        // A new listener is set on every bind, so a recycled cell always reports the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeClickedListener.onTimeClicked(item, holder.itemView);
            }
        });
        // The width is forced on each bind, and requestLayout makes it take effect on a view that
        // is already laid out.
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.itemView.requestLayout();
    }

    public class TimeHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView timePeriod;

        public TimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.fp_experience_time_time);
            timePeriod = (TextView) itemView.findViewById(R.id.fp_experience_time_period);
        }
    }


    /**
     * Receives the clicked time and the cell that was tapped.
     */
    public interface onTimeClickedListener {
        void onTimeClicked(FastPassOfferTime time, View timeItem);
    }

}
