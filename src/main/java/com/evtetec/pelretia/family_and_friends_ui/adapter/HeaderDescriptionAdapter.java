/*
 * Binds a header row that shows a title and a description, each given as a string resource id from
 * a HeaderDescriptionViewType. A value of -1 means that part is absent and its view is hidden. The
 * layout defaults to item_header_description but can be replaced, as long as it has the
 * header_text and description_text views the holder looks up.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * Adapter with header text and description
 */
public class HeaderDescriptionAdapter<VH extends HeaderDescriptionAdapter.HeaderDescriptionViewHolder, T extends HeaderDescriptionViewType> implements DelegateAdapter<VH, T> {

    private final Context context;
    /**
     * Inflated for every holder; a custom layout must contain header_text and description_text or
     * binding will fail on a null view.
     */
    private final int layoutId;

    public HeaderDescriptionAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public HeaderDescriptionAdapter(Context context) {
        this.context = context;
        this.layoutId = R.layout.item_header_description;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return (VH) new HeaderDescriptionViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(VH holder, T viewType) {
        // Visibility is set in both branches because holders are reused, so a row hidden for one
        // item must be shown again for the next.
        if (viewType.getTitleResourceId() != -1) {
            // Screen readers hear the title followed by the heading suffix, while the visible text
            // is the title alone.
            ContentDescriptionBuilder builder = new ContentDescriptionBuilder( context );
            builder.append(viewType.getTitleResourceId());
            builder.append(R.string.accessibility_heading_suffix );
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(context.getText(viewType.getTitleResourceId()));
            holder.headerText.setContentDescription(builder.build());
        } else {
            holder.headerText.setVisibility(View.GONE);
        }

        if (viewType.getDescriptionResourceId() != -1) {
            holder.headerDescription.setVisibility(View.VISIBLE);
            holder.headerDescription.setText(context.getText(viewType.getDescriptionResourceId()));
        } else {
            holder.headerDescription.setVisibility(View.GONE);
        }
    }

    public class HeaderDescriptionViewHolder extends RecyclerView.ViewHolder {
        public final View headerDescriptionContainerView;
        public final TextView headerText;
        public final TextView headerDescription;

        public HeaderDescriptionViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            headerDescriptionContainerView = itemView.findViewById(R.id.header_description_container);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            headerDescription = (TextView) itemView.findViewById(R.id.description_text);
        }
    }
}
