package com.evtetec.pelretia.shdr.proximity_lib.model;

/**
 * A beacon upload that failed, with how many times it has been tried.
 */
public class IBeaconCacheRequestModel {

    private BeaconUploadItem uploadItem;
    private int retryCount;

    public BeaconUploadItem getUploadItem() {
        return uploadItem;
    }

    public void setUploadItem(BeaconUploadItem uploadItem) {
        this.uploadItem = uploadItem;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
