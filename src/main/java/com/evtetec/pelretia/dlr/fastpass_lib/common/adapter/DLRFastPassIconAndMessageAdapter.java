/*
 * Header adapter for rows that show an icon above the header texts. onCreateViewHolder inflates
 * the icon-and-message layout and keeps a reference to the icon view. On bind, the base class sets
 * the texts and then the icon drawable is loaded from the view type's resource id using the stored
 * context.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderAdapter;

public class DLRFastPassIconAndMessageAdapter extends HeaderAdapter<DLRFastPassIconAndMessageAdapter.DLRIconAndMessageViewType> {

    protected Context context;

    public DLRFastPassIconAndMessageAdapter(Context context, FastPassHeaderAdapterListener listener) {
        super(listener);
        this.context = context;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRIconAndMessageViewHolder(parent, R.layout.fp_icon_and_message_view_item);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder viewHolder, DLRIconAndMessageViewType viewType) {
        // The cast holds because onCreateViewHolder always returns a DLRIconAndMessageViewHolder.
        super.onBindViewHolder(viewHolder, viewType);
        ((DLRIconAndMessageViewHolder) viewHolder).iconView.setImageDrawable(ContextCompat.getDrawable(context, viewType.imageId));
    }

    private class DLRIconAndMessageViewHolder extends HeaderViewHolder {
        ImageView iconView;

        DLRIconAndMessageViewHolder(ViewGroup viewGroup,
                                    int layoutId) {
            super(viewGroup, layoutId);
            this.iconView = itemView.findViewById(R.id.icon_and_message_icon);
        }

    }

    /**
     * Row model reporting ICON_MESSAGE_TYPE. imageId must be a drawable resource id.
     */
    public static class DLRIconAndMessageViewType extends HeaderViewType implements RecyclerViewType {
        int imageId;
        private String text;

        /**
         * The argument order is text, subtitle, imageId, title, while the base class receives
         * text, subtitle, title.
         */
        public DLRIconAndMessageViewType(String text, String subtitle, int imageId, String title) {
            super(text, subtitle, title);
            this.imageId = imageId;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public int getViewType() {
            return DLRFastPassViewTypeConstants.ICON_MESSAGE_TYPE;
        }
    }
}
