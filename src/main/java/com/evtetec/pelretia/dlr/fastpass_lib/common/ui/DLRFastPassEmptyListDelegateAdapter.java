/*
 * Empty-list row adapter. It builds a holder that keeps its own header TextView and hides the
 * ticket link. On bind it copies the view type's text into that header and turns animation on.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.EmptyListDelegateAdapter;

public class DLRFastPassEmptyListDelegateAdapter extends EmptyListDelegateAdapter {

    @Override
    public EmptyListDelegateAdapter.EmptyListViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRFastPassEmptyListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(EmptyListDelegateAdapter.EmptyListViewHolder holder, EmptyListDelegateAdapter.EmptyListViewType viewType) {
        // Both casts assume the holder came from onCreateViewHolder here and that the view type is
        // a DLRFastPassEmptyListViewType; any other class throws ClassCastException.
        DLRFastPassEmptyListViewHolder dlrHolder = (DLRFastPassEmptyListViewHolder) holder;
        DLRFastPassEmptyListViewType dlrViewType = (DLRFastPassEmptyListViewType) viewType;
        dlrHolder.dlrText.setText(dlrViewType.dlrText);
        holder.setAnimate(true);
    }

    public class DLRFastPassEmptyListViewHolder extends EmptyListDelegateAdapter.EmptyListViewHolder {
        protected final TextView dlrText;

        public DLRFastPassEmptyListViewHolder(ViewGroup parent) {
            super(parent);
            dlrText = (TextView) itemView.findViewById(R.id.fp_header_item);
            // findViewById returns null when the inflated layout has no such id, so this line
            // needs dlr_fp_link_ticket to be present.
            itemView.findViewById(R.id.dlr_fp_link_ticket).setVisibility(View.GONE);

        }

    }

    public static class DLRFastPassEmptyListViewType extends EmptyListDelegateAdapter.EmptyListViewType {
        protected String dlrText;

        public DLRFastPassEmptyListViewType(String dlrText) {
            super(dlrText);
            // The text goes to super and is also kept in this subclass's own field, which is the
            // copy onBindViewHolder reads.
            this.dlrText = dlrText;
        }

        // Fading out is intentionally ignored for this view type.
        @Override
        public void setFadeOut(boolean fadeOut) {
        }
    }
}
