package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.MobileThumbnailUrl;

import java.io.Serializable;
import java.util.List;

/**
 * A dish of the hot food section: its name and pictures.
 */
public final class DishMenu implements Serializable {

    private String title;
    private List<MobileThumbnailUrl> image;

    public String getTitle() {
        return title;
    }

    public List<MobileThumbnailUrl> getImage() {
        return image;
    }
}
