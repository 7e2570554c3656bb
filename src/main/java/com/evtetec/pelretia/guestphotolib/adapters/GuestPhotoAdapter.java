/*
 * Assembles the guest-photo list from three delegate adapters, keyed by view-type constants, and a
 * fixed three-row item list: member, photo, description. The photo row holds an empty
 * GuestImageModel. The loaded image reaches the photo delegate later through refreshPhotoView
 * rather than through a change to the items.
 */
package com.evtetec.pelretia.guestphotolib.adapters;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoConstants;

public class GuestPhotoAdapter extends BaseRecyclerViewAdapter {

    private GuestImageModel guestImageDates;

    public GuestPhotoAdapter(Context context, GuestPhotoMemberModel data, GuestPhotoMemberAdapter
            .OnNickNameViewChangeListener
            nickNameViewChangeListener, GuestImageHttpClient client,
                             GuestPhotoLauncher.PhotoEntryViewType viewType) {
        delegateAdapters = new SparseArrayCompat<>(3);

        delegateAdapters.put(GuestPhotoConstants.GUEST_PHOTO_MEMBER,
                new GuestPhotoMemberAdapter(viewType, nickNameViewChangeListener));
        // Both the photo and description delegates take the member's ticket type, so data must be
        // non-null.
        delegateAdapters.put(GuestPhotoConstants.GUEST_PHOTO_IMAGE_TYPE, new GuestPhotoImageAdapter(context,
                client, data.getTicketType()));
        delegateAdapters.put(GuestPhotoConstants.GUEST_PHOTO_DESCRIPTION_TYPE, new
                GuestPhotoDescriptionAdapter(data.getTicketType()));

        guestImageDates = new GuestImageModel();
        GuestPhotoDescriptionAdapter.GuestPhotoDescriptionViewType descriptionViewType = new
                GuestPhotoDescriptionAdapter.GuestPhotoDescriptionViewType();

        items.add(data);
        items.add(guestImageDates);
        items.add(descriptionViewType);

        // Announces the rows just added, starting at position 0.
        notifyItemRangeInserted(0, items.size());

    }

    /**
     * A null model makes the photo delegate show its error drawable.
     */
    public void showErrorPhoto() {
        refreshPhotoView(null);
    }

    /**
     * Forwards to the photo delegate, which draws on the holder it bound last and does nothing
     * before its first bind.
     */
    public void refreshPhotoView(final GuestImageModel model) {
        ((GuestPhotoImageAdapter) delegateAdapters.get(GuestPhotoConstants.GUEST_PHOTO_IMAGE_TYPE))
                .showGuestPhoto(model);
    }
}
