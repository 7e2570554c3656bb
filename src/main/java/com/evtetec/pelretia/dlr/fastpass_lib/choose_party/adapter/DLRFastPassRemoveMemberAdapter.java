/*
 * Binds the confirm-remove row of the choose-party list, whose yes and no buttons forward to
 * `RemoveMemberButtonCallbacks`. The holder only inflates the layout. Each bind replaces both
 * button listeners, so a recycled row always acts on the member id of the item bound last.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassRemoveMemberViewModel;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

class DLRFastPassRemoveMemberAdapter implements DelegateAdapter<DLRFastPassRemoveMemberAdapter.DLRFastPassRemoveMemberViewHolder, DLRFastPassRemoveMemberViewModel> {

    /**
     * Called on each tap without a null check, so it must be non-null when either button is
     * tapped.
     */
    private DLRFastPassChoosePartyAdapter.RemoveMemberButtonCallbacks removeMemberButtonCallbacks;

    DLRFastPassRemoveMemberAdapter(final DLRFastPassChoosePartyAdapter.RemoveMemberButtonCallbacks removeMemberButtonCallbacks) {
        this.removeMemberButtonCallbacks = removeMemberButtonCallbacks;
    }

    @Override
    public DLRFastPassRemoveMemberViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new DLRFastPassRemoveMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final DLRFastPassRemoveMemberViewHolder holder, final DLRFastPassRemoveMemberViewModel item) {
        // The new listener captures this bind's item, so "yes" confirms removal of that item's
        // member id.
        holder.itemView.findViewById(R.id.fp_dlr_choose_party_confirm_remove_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                removeMemberButtonCallbacks.confirmRemove(item.getRemovedMemberId());
            }
        });

        holder.itemView.findViewById(R.id.fp_dlr_choose_party_confirm_remove_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                removeMemberButtonCallbacks.cancelRemove();
            }
        });
    }

    /**
     * Holds no state beyond the inflated confirm-remove view.
     */
    static class DLRFastPassRemoveMemberViewHolder extends AnimateRecyclerViewHolder {

        DLRFastPassRemoveMemberViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_dlr_choose_party_confirm_remove, parent, false));
        }

    }

}
