package com.evtetec.pelretia.dine.ui.select_party.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.components.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;

/**
 * This Adapter returns a single view that displays a disabled icon, the current only use case
 * for this view is to overlay it on the header in the "Choose a party" view.
 *
 */
public class FriendsAndFamilyHeaderAdapter implements
    DelegateAdapter<FriendsAndFamilyHeaderAdapter.FamilyAndFriendsHeaderViewHolder, Object> {

  @Override
  public FamilyAndFriendsHeaderViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new FamilyAndFriendsHeaderViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final FamilyAndFriendsHeaderViewHolder holder, final Object item) {
    holder.setAnimate(false);
    boolean isPartyFull = (boolean) item;
    // The overlay image shows only while the party is full, marking the unselected section as
    // unavailable.
    int visibility = isPartyFull ? View.VISIBLE : View.GONE;
    holder.mViewLayerEnabled.setVisibility(visibility);
  }

  public static class FamilyAndFriendsHeaderViewHolder extends AnimateRecyclerViewHolder {

    ImageView mViewLayerEnabled;

    public FamilyAndFriendsHeaderViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.row_dine_party_member_unselected_header, parent, false));
      mViewLayerEnabled = (ImageView) itemView.findViewById(R.id.dine_unselected_member_header_iv_layer_enabled);
    }
  }
}
