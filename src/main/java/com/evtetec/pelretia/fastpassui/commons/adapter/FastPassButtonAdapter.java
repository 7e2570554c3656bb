/*
 * Renders a single button row in a delegate-driven list and reports taps back with the item that
 * was bound. onCreateViewHolder inflates the caller-supplied layout and wires the click listeners
 * once per holder. onBindViewHolder then sets the text, stores the item on the holder and shows or
 * hides an overlay from the item's fade-out flag. The button listener reads the stored item only
 * when tapped, so after a rebind, taps go to the new item.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

public class FastPassButtonAdapter implements DelegateAdapter<FastPassButtonAdapter.ButtonViewHolder, FastPassButtonAdapter.FastPassButtonViewType> {

    /**
     * Receives each button tap. It is called from the holder's click listener, so a null listener
     * would throw on the first tap.
     */
    private final FastPassButtonListener listener;
    /**
     * Layout resource inflated for every row. It must contain the fp_btn and fp_view_item_fade
     * views that the holder looks up.
     */
    private final int layoutId;

    public FastPassButtonAdapter(FastPassButtonListener listener, int layoutId) {
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ButtonViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, FastPassButtonViewType item) {
        holder.button.setText(item.text);
        // The item must be stored before any click, because the listener created in the holder
        // constructor forwards whatever item is held here.
        holder.setItem(item);
        holder.setAnimate(true);
        // The overlay is hidden explicitly when fade-out is off, because a recycled holder may
        // still show it from its previous item.
        holder.fadeOutView.setVisibility(item.shouldFadeOut() ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-static so its click listener can reach the adapter's listener field.
     */
    public class ButtonViewHolder extends AnimateRecyclerViewHolder {

        private final Button button;
        /**
         * Reassigned on each bind and null until the first one.
         */
        private FastPassButtonViewType item;
        private final View fadeOutView;

        public ButtonViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            button = (Button) itemView.findViewById(R.id.fp_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClicked(item);
                }
            });
            fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);
            // Registering a no-op listener makes the overlay clickable, so taps on a faded-out row
            // stop here and never reach the button beneath.
            fadeOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consume the click
                }
            });
        }

        public void setItem(FastPassButtonViewType item) {
            this.item = item;
        }
    }

    public static class FastPassButtonViewType implements FadeOut {

        private final String text;
        /**
         * Starts false, so a row stays fully active until setFadeOut(true) is called before
         * binding.
         */
        private boolean fadeOut;

        public FastPassButtonViewType(String text) {
            this.text = text;
        }

        public boolean shouldFadeOut() {
            return fadeOut;
        }

        @Override
        public void setFadeOut(boolean fadeOut) {
            this.fadeOut = fadeOut;
        }

        @Override
        public int getViewType() {
            return 10018;
        }
    }
    public interface FastPassButtonListener {
        void onClicked(FastPassButtonViewType item);
    }
}
