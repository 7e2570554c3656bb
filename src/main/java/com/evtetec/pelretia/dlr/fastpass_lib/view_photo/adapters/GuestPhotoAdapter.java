/*
 * Builds a three-row list for a guest photo screen (member details, the photo and a description)
 * and hands each row type to its own delegate adapter in the inherited delegateAdapters map. The
 * photo row starts with an empty image model. The photo itself arrives later through
 * refreshPhotoView or showErrorPhoto, which forward to the photo delegate.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.shdr.support_lib.viewphoto.GuestImageHttpClient;
import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.DLRGuestImageModel;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.GuestPhotoMemberModel;

public class GuestPhotoAdapter extends BaseRecyclerViewAdapter {
  /**
   * Only the empty model created in the constructor is stored here; refreshPhotoView's parameter
   * of the same name shadows this field and never replaces it.
   */
  private DLRGuestImageModel guestImageDates;

  public GuestPhotoAdapter(Context context,
                           GuestPhotoMemberModel guestPhotoMemberModel,
                           GuestPhotoMemberAdapter.OnNickNameViewChangeListener nickNameViewChangeListener,
                           GuestImageHttpClient client) {

    // view types: 10090 member, 10091 photo, 10092 description
    delegateAdapters = new SparseArrayCompat<>(3);
    delegateAdapters.put(10090,
            new GuestPhotoMemberAdapter(nickNameViewChangeListener));
    delegateAdapters.put(10091,
            new GuestPhotoImageAdapter(context, client, guestPhotoMemberModel.getTicketType()));
    delegateAdapters.put(10092,
            new GuestPhotoDescriptionAdapter(guestPhotoMemberModel.getTicketType()));
    guestImageDates = new DLRGuestImageModel();
    GuestPhotoDescriptionAdapter.GuestPhotoDescriptionViewType guestPhotoDescriptionViewType
            = new GuestPhotoDescriptionAdapter.GuestPhotoDescriptionViewType();

    items.add(guestPhotoMemberModel);
    items.add(guestImageDates);
    items.add(guestPhotoDescriptionViewType);
    notifyItemRangeInserted(0, items.size());
  }

  public void showErrorPhoto() {
    // Passing null sends the photo delegate into its error-icon branch.
    refreshPhotoView(null);
  }

  public void refreshPhotoView(DLRGuestImageModel guestImageDates) {
    // The cast holds because the constructor registers a GuestPhotoImageAdapter under this key.
    GuestPhotoImageAdapter guestPhotoImageAdapter = (GuestPhotoImageAdapter) delegateAdapters
            .get(10091);
    guestPhotoImageAdapter.showGuestPhoto(guestImageDates);
  }

}
