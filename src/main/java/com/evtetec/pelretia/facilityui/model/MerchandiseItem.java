package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.MobileThumbnailUrl;

import java.io.Serializable;
import java.util.List;

/**
 * An item of the hot merchandise section: its name and pictures.
 */
public final class MerchandiseItem implements Serializable {

    private String title;
    private List<MobileThumbnailUrl> image;

    public String getTitle() {
        return title;
    }

    public List<MobileThumbnailUrl> getImage() {
        return image;
    }
}
