/*
 * Binds the final add-guest row of the party list. When the party is full it shows the overlay
 * image and drops the row's click handler; otherwise a tap calls navigateToAddNewGuest on the
 * fragment's host.
 */
package com.evtetec.pelretia.dine.ui.select_party.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.components.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.dine.ui.select_party.SelectPartyFragment;

public class SelectPartyAddGuestAdapter implements
    DelegateAdapter<SelectPartyAddGuestAdapter.AddNewGuestViewHolder, Object> {

    private SelectPartyFragment.SelectPartyFragmentListener mDineReservationListener;

    public SelectPartyAddGuestAdapter(SelectPartyFragment.SelectPartyFragmentListener dineReservationListener) {
        super();
        mDineReservationListener = dineReservationListener;
  }

  @Override
  public AddNewGuestViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new AddNewGuestViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final AddNewGuestViewHolder holder, final Object partyFull) {
    holder.setAnimate(false);
    // The item is the Boolean that DineSelectPartyAdapter passes for view type 2; unboxing it
    // requires a non-null value.
    boolean isPartyFull = (boolean) partyFull;
    int visibility = isPartyFull ? View.VISIBLE : View.GONE;
    holder.mViewLayerEnabled.setVisibility(visibility);
    // A listener is set on every bind, because recycled holders may still carry the handler from
    // an earlier bind.
    holder.mViewRoot.setOnClickListener(getOnClickListener(isPartyFull));
  }

  private View.OnClickListener getOnClickListener(boolean isPartyFull){
    // Returning null clears any previous click handler, so a full party makes the row inert.
    return isPartyFull ? null : new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        mDineReservationListener.navigateToAddNewGuest();
      }
    };
  }

  public static class AddNewGuestViewHolder extends AnimateRecyclerViewHolder {

    RelativeLayout mViewRoot;
    ImageView mViewLayerEnabled;

    /**
     * The view holder inflates its own row layout from the parent's context and caches the root
     * and overlay views that onBindViewHolder updates.
     */
    public AddNewGuestViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_dine_party_member_add_new_guest, parent, false));
        mViewRoot = (RelativeLayout)itemView.findViewById(R.id.dine_add_new_guest_root);
        mViewLayerEnabled = (ImageView) itemView.findViewById(R.id.dine_add_a_guest_iv_layer_enabled);
    }
  }
}
