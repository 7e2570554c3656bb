/*
 * Guest image row for a recycler list, adding an assembled image URL to the fields of
 * GuestImageModel.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.example.shdr_support_client_services.model.viewphoto.GuestImageModel;

import java.io.Serializable;

/**
 * Extends GuestImageModel and adds the assembled image URL param
 */
public class DLRGuestImageModel extends GuestImageModel implements RecyclerViewType, Serializable {

    private String assembledImageUrl;

    public String getAssembledImageUrl() {
        return assembledImageUrl;
    }

    public void setAssembledImageUrl(String assembledImageUrl) {
        this.assembledImageUrl = assembledImageUrl;
    }

    @Override
    public int getViewType() {
        // Fixed view type, distinct from the 10090 of GuestPhotoMemberModel, so one adapter can
        // tell image rows from member rows.
        return 10091;
    }
}
