/*
 * Binds a conflict section to a header row that adds a buy-ticket area, a divider and an extra
 * margin to the shared header and description row. The superclass bind runs first. The visibility
 * of each added view is then chosen from the section's member conflict, its title and description
 * resource ids, and the location flag fixed at construction. Taps on the buy button go to the
 * listener passed to the constructor.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.MemberConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.ConflictSection;

public class ConflictHeaderAdapter extends HeaderDescriptionAdapter<ConflictHeaderAdapter.ConflictHeaderViewHolder, ConflictSection> {

    private final ConflictHeaderListener listener;
    /**
     * Fixed for the life of the adapter; when true, the buy-ticket area stays hidden whatever
     * resolutions the conflict offers.
     */
    private final boolean isLastLocationInUkOrIrland;

    public ConflictHeaderAdapter(Context context, ConflictHeaderListener listener, boolean isLastLocationInUkOrIrland) {
        super(context, R.layout.fp_header_description_conflicts);
        this.listener = listener;
        this.isLastLocationInUkOrIrland = isLastLocationInUkOrIrland;
    }

    @Override
    public ConflictHeaderAdapter.ConflictHeaderViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ConflictHeaderAdapter.ConflictHeaderViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(ConflictHeaderAdapter.ConflictHeaderViewHolder holder, ConflictSection item) {
        // The base bind fills the shared header content first, so the visibility changes below
        // apply on top of it.
        super.onBindViewHolder(holder, item);
        holder.setAnimate(true);

        MemberConflict memberConflict = item.getMemberConflict();
        // The buy area is shown only when a conflict exists, it offers BUY_TICKET, and the
        // location flag is false. For example, a BUY_TICKET conflict with the flag true still
        // gives GONE.
        if(memberConflict != null && item.getMemberConflict().contains(MemberConflictResolution.BUY_TICKET) && !isLastLocationInUkOrIrland) {
            holder.buyTicketContainer.setVisibility(View.VISIBLE);
        } else {
            holder.buyTicketContainer.setVisibility(View.GONE);
        }


        // View.NO_ID marks a section that has no resource for that text.
        boolean hasDescription = item.getDescriptionResourceId() != View.NO_ID;
        boolean hasTitle = item.getTitleResourceId() != View.NO_ID;

        // The divider depends only on the description, whatever the title.
        holder.lineDivider.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        // The extra margin is only shown for a description without a title
        holder.extraMargin.setVisibility(hasDescription && !hasTitle ? View.VISIBLE : View.GONE);

        // Screen readers get the section's own description for the whole container instead of
        // reading its children.
        holder.headerDescriptionContainerView.setContentDescription(item.getAccessibilityDescription());
    }

    public class ConflictHeaderViewHolder extends HeaderDescriptionViewHolder {

        private final View buyTicketContainer;
        private final View lineDivider;
        private final View extraMargin;

        public ConflictHeaderViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.fp_conflict_header_description_view_item);

            this.buyTicketContainer = itemView.findViewById(R.id.fp_buy_ticket_container);
            this.lineDivider = itemView.findViewById(R.id.fp_resolve_conflicts_line);
            this.extraMargin = itemView.findViewById(R.id.fp_extra_margin);

            // As an inner class, the holder sends clicks to the listener of the adapter that
            // created it.
            View buyButton = buyTicketContainer.findViewById(R.id.fp_resolve_conflicts_buy);
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.buyTicket();
                }
            });
        }
    }

    /**
     * Receives buy-button taps from every header row this adapter binds.
     */
    public interface ConflictHeaderListener {
        void buyTicket();
    }
}
