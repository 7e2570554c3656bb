/*
 * Binds header rows that show an optional title and an optional description, both taken from
 * string resources on each HeaderDescriptionViewType item. A resource id of -1 hides the matching
 * text view. A ConflictSection whose conflict is FP_LIMIT_REACHED gets its conflict number
 * formatted into the description. Holders are created with animation off and returned as the
 * caller's holder type.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.ConflictSection;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

public class HeaderDescriptionAdapter<VH extends HeaderDescriptionAdapter.HeaderDescriptionViewHolder, T extends HeaderDescriptionViewType>
        implements DelegateAdapter<VH, T> {

    private final Context context;
    private final int layoutId;

    /**
     * Uses the default fp_header_description layout.
     */
    public HeaderDescriptionAdapter(Context context) {
        this.context = context;
        layoutId = R.layout.fp_header_description;
    }

    /**
     * A custom layout must provide the header_text and description_text views the holder looks up.
     */
    public HeaderDescriptionAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        HeaderDescriptionViewHolder viewHolder = new HeaderDescriptionViewHolder(parent, layoutId);
        viewHolder.setAnimate(false);
        // Only the base holder is ever built, so VH must be usable as a
        // HeaderDescriptionViewHolder.
        return (VH)viewHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, T item) {
        // An id of -1 means no title. Visibility is set in both branches because holders are
        // recycled.
        if (item.getTitleResourceId() != -1) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(context.getResources().getString(item.getTitleResourceId()));
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        if (item.getDescriptionResourceId() != -1) {
            holder.headerDescription.setVisibility(View.VISIBLE);
            // Only the FP_LIMIT_REACHED conflict takes a format argument; a conflict number of 5
            // is put into the description string. Every other item shows its description
            // unformatted.
            if (item instanceof ConflictSection
                && MemberConflict.FP_LIMIT_REACHED == ((ConflictSection) item).getMemberConflict()) {
                int conflictNumber = ((ConflictSection) item).getMemberConflict().getConflictNumber();
                holder.headerDescription
                        .setText(String.format(context.getString(item.getDescriptionResourceId()), conflictNumber));
            } else {
                holder.headerDescription.setText(context.getResources().getString(item.getDescriptionResourceId()));
            }
        } else {
            holder.headerDescription.setVisibility(View.GONE);
        }
    }

    public class HeaderDescriptionViewHolder extends AnimateRecyclerViewHolder {

        public final TextView headerText;
        public final TextView headerDescription;
        public final View headerDescriptionContainerView;

        public HeaderDescriptionViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            headerDescriptionContainerView = itemView.findViewById(R.id.rl_header_description_container);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            headerDescription = (TextView) itemView.findViewById(R.id.description_text);
        }
    }
}
