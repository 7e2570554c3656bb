/*
 * Holds a product type string with two version ids, one from the client and one current. All three
 * are strings with setters, so the object can be filled field by field as well as deserialized.
 */
package com.evtetec.pelretia.facility.dto;

public class ProductVersionDTO {

    private String type;
    private String clientVersionId;
    private String currentVersionId;

    public String getType() {
        return type;
    }

    public String getClientVersionId() {
        return clientVersionId;
    }

    public String getCurrentVersionId() {
        return currentVersionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClientVersionId(String clientVersionId) {
        this.clientVersionId = clientVersionId;
    }

    public void setCurrentVersionId(String currentVersionId) {
        this.currentVersionId = currentVersionId;
    }
}
