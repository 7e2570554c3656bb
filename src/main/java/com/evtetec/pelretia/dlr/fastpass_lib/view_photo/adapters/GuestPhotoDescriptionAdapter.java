/*
 * Renders the description row of the guest photo list as a single text line. Its wording is picked
 * from the ticket type given at construction, and the row's model is ignored. The nested view type
 * reports 10092, the key under which GuestPhotoAdapter registers this delegate.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.util.RemoteConfigUtil;

public class GuestPhotoDescriptionAdapter implements DelegateAdapter<GuestPhotoDescriptionAdapter.GuestPhotoDescriptionViewHolder, RecyclerViewType> {

  private DLRFastPassTicketTypes ticketType;

  public GuestPhotoDescriptionAdapter(DLRFastPassTicketTypes ticketType) {
    this.ticketType = ticketType;
  }

  @Override
  public GuestPhotoDescriptionViewHolder onCreateViewHolder(ViewGroup parent) {
    return new GuestPhotoDescriptionViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(GuestPhotoDescriptionViewHolder viewHolder, RecyclerViewType model) {
    // Only TICKET gets the ticket wording; any other type, null included, gets the annual pass
    // wording.
    viewHolder.photoDescriptionTextView.setText(ticketType == DLRFastPassTicketTypes.TICKET ?
            R.string.view_ticket_photo_description : R.string.view_annual_pass_ticket_photo_description);
  }

  public static class GuestPhotoDescriptionViewType implements RecyclerViewType {
    @Override
    public int getViewType() {
      return 10092;
    }
  }

  public class GuestPhotoDescriptionViewHolder extends RecyclerView.ViewHolder {

    public final TextView photoDescriptionTextView;

    public GuestPhotoDescriptionViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_view_photo_description, viewGroup, false));
      photoDescriptionTextView = (TextView)itemView.findViewById(R.id.fp_view_photo_description);
      // Remote config is read once, when the holder is created, so a later change affects only
      // newly created holders; when it is disabled the row is GONE and takes no space.
      itemView.setVisibility(RemoteConfigUtil.getEnableGuestPhoto(viewGroup.getContext()) ? View.VISIBLE : View.GONE);
    }
  }
}
