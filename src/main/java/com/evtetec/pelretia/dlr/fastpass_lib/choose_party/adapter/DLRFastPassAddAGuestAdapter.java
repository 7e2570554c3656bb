/*
 * Supplies the add-a-guest row for the choose-party list. Each view holder it creates gets an
 * accessibility description, and its header container is shown or hidden by a flag fixed at
 * construction.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassAddAGuestAdapter;

class DLRFastPassAddAGuestAdapter extends FastPassAddAGuestAdapter {
    /**
     * Read on every onCreateViewHolder call; nothing changes it after the constructor.
     */
    private boolean shouldShow;

    DLRFastPassAddAGuestAdapter(Context context, FastPassAddAGuestAdapterListener listener, boolean shouldShow) {
        super(context, listener);
        this.shouldShow = shouldShow;
    }

    public AddGuestViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        AddGuestViewHolder addGuestViewHolder = new DLRAddGuestViewHolder(viewGroup);
        addGuestViewHolder.itemView.setContentDescription(addGuestViewHolder.itemView.getContext().getString(R.string.dlr_fp_accessibility_link_a_ticket_or_pass_button));
        // 0 and 8 are View.VISIBLE and View.GONE, so the header container is gone whenever
        // shouldShow is false.
        addGuestViewHolder.itemView.findViewById(R.id.fp_choose_party_header_item_container).setVisibility(this.shouldShow ? 0 : 8);
        return addGuestViewHolder;
    }

    private class DLRAddGuestViewHolder extends AddGuestViewHolder {
        DLRAddGuestViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
        }
    }
}
