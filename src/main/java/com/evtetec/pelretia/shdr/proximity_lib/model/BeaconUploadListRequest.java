/*
 * Request body holding one list of BeaconUploadItem, taken from a Builder whose setItems stores
 * the list reference as given; an untouched Builder leaves the list null.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import java.util.List;

public class BeaconUploadListRequest {

    private List<BeaconUploadItem> syncRequestBeaconList;

    public BeaconUploadListRequest(final Builder builder) {
        this.syncRequestBeaconList = builder.syncRequestBeaconList;
    }

    public static class Builder {

        private List<BeaconUploadItem> syncRequestBeaconList;

        public Builder setItems(final List<BeaconUploadItem> syncRequestBeaconList) {
            this.syncRequestBeaconList = syncRequestBeaconList;
            return this;
        }
    }
}
