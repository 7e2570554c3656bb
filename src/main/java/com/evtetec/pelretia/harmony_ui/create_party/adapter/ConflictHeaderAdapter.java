/*
 * Binds a ConflictSection header row, adding a divider line and an extra margin on top of the
 * shared header and description binding done by the superclass. The holder is always flagged to
 * animate, and the container receives the section's accessibility description.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.ConflictSection;

/**
 * Delegate adapter to display resolve conflict header.
 */
public class ConflictHeaderAdapter extends HeaderDescriptionAdapter<ConflictHeaderAdapter.ConflictHeaderViewHolder, ConflictSection> {

    public ConflictHeaderAdapter(Context context) {
        super(context, R.layout.header_description_conflicts);
    }

    @Override
    public ConflictHeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ConflictHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ConflictHeaderViewHolder holder, ConflictSection conflictSection) {
        super.onBindViewHolder(holder, conflictSection);

        holder.setAnimate(true);
        // A resource id of -1 marks a missing text. With a description and no title both views
        // show; with a description and a title only the divider shows; with no description both
        // are gone.
        boolean hasDescription = conflictSection.getDescriptionResourceId() != -1;
        boolean hasOnlyDescription = conflictSection.getTitleResourceId() == -1;

        holder.lineDivider.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        holder.extraMargin.setVisibility(hasDescription && hasOnlyDescription ? View.VISIBLE : View.GONE);

        holder.headerDescriptionContainerView.setContentDescription(conflictSection.getAccessibilityDescription());
    }

    public class ConflictHeaderViewHolder extends HeaderDescriptionViewHolder {
        private final View lineDivider;
        private final View extraMargin;

        /**
         * The holder's own item layout goes to the superclass, and the two extra views are looked
         * up in the resulting itemView.
         */
        public ConflictHeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.conflict_header_description_view_item);
            lineDivider = itemView.findViewById(R.id.fp_resolve_conflicts_line);
            extraMargin = itemView.findViewById(R.id.fp_extra_margin);
        }
    }
}
