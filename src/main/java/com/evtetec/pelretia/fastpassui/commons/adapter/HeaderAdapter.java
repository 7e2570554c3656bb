/*
 * Binds a header row made of a text line and a tappable link, and forwards every link tap to one
 * listener. The constructor builds a single click listener that all rows share. Each bind attaches
 * that listener to the link and sets both texts and their accessibility descriptions from the
 * item. The type parameter lets subclasses of HeaderViewType share this adapter.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;

public class HeaderAdapter<T extends HeaderAdapter.HeaderViewType> implements DelegateAdapter<HeaderAdapter<T>.HeaderViewHolder, T> {

    private final FastPassHeaderAdapterListener fastPassHeaderAdapterListener;
    private final View.OnClickListener linkClickListener;

    public HeaderAdapter(FastPassHeaderAdapterListener fastPassHeaderAdapterListener) {
        this.fastPassHeaderAdapterListener = fastPassHeaderAdapterListener;
        // One listener is created here and reused for every bound row. Taps carry no item, so the
        // receiver cannot tell which header's link was pressed.
        linkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeaderAdapter.this.fastPassHeaderAdapterListener.onLinkPressed();
            }
        };
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(parent, R.layout.fp_header_view_item);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, T item) {
        final Context context = holder.headerLink.getContext();
        holder.headerLink.setText(item.linkText);
        // The link's spoken label wraps its text in fp_accessibility_postfix_button. A link
        // reading X is announced as that string formatted with X.
        holder.headerLink.setContentDescription(context.getString(R.string.fp_accessibility_postfix_button, item.linkText));
        holder.headerText.setText(item.text);
        // The header text gets its spoken label from the item, which may differ from the visible
        // text.
        holder.headerText.setContentDescription(item.headerContentDescription);
        holder.headerLink.setOnClickListener(linkClickListener);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected final TextView headerText;
        protected final TextView headerLink;

        public HeaderViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            headerLink = (TextView) itemView.findViewById(R.id.link_text);
        }
    }

    public static class HeaderViewType implements RecyclerViewType {

        protected final String text;
        protected final String linkText;
        protected final String headerContentDescription;

        /**
         * contentDescription is kept as headerContentDescription and is used only for the header
         * text view.
         */
        public HeaderViewType(String text, String linkText, String contentDescription) {
            this.text = text;
            this.linkText = linkText;
            this.headerContentDescription = contentDescription;
        }

        @Override
        public int getViewType() {
            return 10006;
        }
    }

    public interface FastPassHeaderAdapterListener {
        void onLinkPressed();
    }
}
