/*
 * Read-only holder for a photo check result: quality result and quality data strings, image data,
 * and a blacklist flag. It has no setters.
 */
package com.evtetec.pelretia.facialpass.service.models;

public class QulityBlacklistResponse {
    String qualityResult;
    boolean inBlacklist;
    String qualityData;
    String imageData;

    /**
     * Getter names differ from the field names: getQuality returns qualityResult, and
     * getImageQualityData returns qualityData.
     */
    public String getQuality() {
        return qualityResult;
    }

    public boolean isInBlacklist() {
        return inBlacklist;
    }

    public String getImageData() {
        return imageData;
    }

    public String getImageQualityData() {
        return qualityData;
    }

}
