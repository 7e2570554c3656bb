/*
 * Row delegate for a notice offering to book for uncapped guests. It inflates the notification
 * layout, marks the holder to animate on every bind, and forwards button taps to the listener
 * given at construction. The nested view-type class returns a constant view type id and ignores
 * fade-out requests.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

public class FastPassUncappedGuestsAdapter implements
        DelegateAdapter<FastPassUncappedGuestsAdapter.FastPassUncappedGuestsViewHolder,
                RecyclerViewType> {

    private final FastPassUncappedGuestsButtonListener listener;

    public FastPassUncappedGuestsAdapter(FastPassUncappedGuestsButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public FastPassUncappedGuestsViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassUncappedGuestsViewHolder(parent, R.layout.fp_landing_notification_uncapped_guests);
    }

    @Override
    public void onBindViewHolder(FastPassUncappedGuestsViewHolder holder, RecyclerViewType item) {
        holder.setAnimate(true);
        holder.bookForUncappedGuestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bookForUncappedGuests();
            }
        });
    }

    /**
     * A view-type item for this row. Its id is constant, and setFadeOut ignores its argument, so
     * the row keeps no fade state.
     */
    public static class FastPassUncappedGuestsViewType implements FadeOut {

        @Override
        public int getViewType() {
            return 10056;
        }

        @Override
        public void setFadeOut(boolean fadeOut) { }
    }

    /**
     * An inner class, so the button handler can reach the adapter's listener.
     */
    public class FastPassUncappedGuestsViewHolder extends AnimateRecyclerViewHolder {
        private final Button bookForUncappedGuestsButton;

        public FastPassUncappedGuestsViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            bookForUncappedGuestsButton = (Button) itemView.findViewById(R.id.show_plans_for_guests_button);
            bookForUncappedGuestsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.bookForUncappedGuests();
                }
            });
        }
    }

    public interface FastPassUncappedGuestsButtonListener {

        void bookForUncappedGuests();
    }
}
