/*
 * Shows a single text row for an empty list. The message comes from EmptyListViewType, gets copied
 * into the holder's TextView at bind time, and the row's animation is then enabled.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

/**
 * Delegate adapter that shows a text message for an empty list.
 */
public class EmptyListDelegateAdapter implements DelegateAdapter<EmptyListDelegateAdapter.EmptyListViewHolder, EmptyListDelegateAdapter.EmptyListViewType> {

    @Override
    public EmptyListViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(EmptyListViewHolder holder, EmptyListViewType viewType) {
        // No null check is done, so fp_empty_list must contain the fp_header_item TextView.
        holder.text.setText(viewType.text);

        // Activate animation if processing succeeds
        holder.setAnimate(true);
    }

    public static class EmptyListViewType implements FadeOut {

        private final String text;

        public EmptyListViewType(String text) {
            this.text = text;
        }

        @Override
        public final int getViewType() {
            // The id is fixed at 10007, and the method is final, so subclasses cannot change it.
            return 10007;
        }

        /**
         * Implemented only to satisfy FadeOut. The flag is ignored, so this row always stays
         * visible.
         */
        @Override
        public void setFadeOut(boolean fadeOut) {
            // this item does not fade out
        }

    }

    public class EmptyListViewHolder extends AnimateRecyclerViewHolder {
        /**
         * This runs after super() has inflated fp_empty_list, so itemView is already available.
         */
        private final TextView text = (TextView) itemView.findViewById(R.id.fp_header_item);

        public EmptyListViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_empty_list, parent, false));
        }
    }

}
