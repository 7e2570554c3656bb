/*
 * Serializable holder for a guest image URL and a separately assembled URL. Its view type marks it
 * as an image row for a recycler adapter. imageUrl has no setter here and is filled by direct
 * field access or decoding.
 */
package com.evtetec.pelretia.guestphotolib.model;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoConstants;

import java.io.Serializable;

public class GuestImageModel implements RecyclerViewType, Serializable {

    public String imageUrl;
    public String assembledImageUrl;

    public void setAssembledImageUrl(String assembledImageUrl) {
        this.assembledImageUrl = assembledImageUrl;
    }

    public String getAssembledImageUrl() {
        return assembledImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Every instance reports the same view type, so an adapter treats all of them as image rows.
     */
    @Override public int getViewType() {
        return GuestPhotoConstants.GUEST_PHOTO_IMAGE_TYPE;
    }

}
