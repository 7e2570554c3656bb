/*
 * Renders the descriptive text row under the guest photo. The bound item is ignored: the text
 * depends only on the ticket type given at construction. The row is hidden when remote config
 * turns guest photos off.
 */
package com.evtetec.pelretia.guestphotolib.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoTicketTypes;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoConstants;
import com.evtetec.pelretia.guestphotolib.utils.RemoteConfigUtil;

public class GuestPhotoDescriptionAdapter implements DelegateAdapter<GuestPhotoDescriptionAdapter
        .GuestPhotoDescriptionViewHolder, RecyclerViewType> {

    private GuestPhotoTicketTypes ticketType;

    public GuestPhotoDescriptionAdapter(GuestPhotoTicketTypes ticketType) {
        this.ticketType = ticketType;
    }


    @Override
    public GuestPhotoDescriptionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GuestPhotoDescriptionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(GuestPhotoDescriptionViewHolder holder, RecyclerViewType item) {
        // Only TICKET gets the ticket description; PASS, any other type and null all get the
        // annual-pass text.
        holder.photoDescriptionTextView.setText(ticketType == GuestPhotoTicketTypes.TICKET ?
                R.string.view_ticket_photo_description : R.string.view_annual_pass_ticket_photo_description);
    }

    /**
     * A row marker with no data; its view type is the key under which GuestPhotoAdapter registers
     * this delegate.
     */
    public static class GuestPhotoDescriptionViewType implements RecyclerViewType {
        @Override
        public int getViewType() {
            return GuestPhotoConstants.GUEST_PHOTO_DESCRIPTION_TYPE;
        }
    }

    public class GuestPhotoDescriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView photoDescriptionTextView;

        public GuestPhotoDescriptionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.guest_photo_view_photo_description, parent, false));
            photoDescriptionTextView = (TextView) itemView.findViewById(R.id.fp_view_photo_description);
            // Visibility is decided once per holder at creation, not on each bind, so a config
            // change shows only in holders created afterwards.
            itemView.setVisibility(RemoteConfigUtil.getEnableGuestPhoto(parent.getContext()) ? View.VISIBLE : View.GONE);
        }
    }
}
