/*
 * Add-a-guest delegate that builds its own holder and shows or hides the header item container
 * according to a flag fixed at construction.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.harmony_ui.R;

/**
 * Intermediate class for FP party specific views to add a guest.
 */
class SHDRHarmonyAddAGuestAdapter extends HarmonyAddAGuestAdapter {

  private boolean shouldShow;

  SHDRHarmonyAddAGuestAdapter(final Context context, HarmonyAddAGuestAdapterListener adapterListener,
      boolean shouldShow) {
      super(context, adapterListener);
      this.shouldShow = shouldShow;
      }

  @Override public AddGuestViewHolder onCreateViewHolder(final ViewGroup parent) {
    AddGuestViewHolder addGuestViewHolder = new DLRAddGuestViewHolder(parent);
    View viewContainer =
        addGuestViewHolder.itemView.findViewById(R.id.fp_choose_party_header_item_container);
    // GONE rather than INVISIBLE, so a hidden header leaves no blank space in the row.
    viewContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    return addGuestViewHolder;
  }

  private class DLRAddGuestViewHolder extends AddGuestViewHolder {
      DLRAddGuestViewHolder(final ViewGroup parent) {
        super(parent);
      }
  }
}
