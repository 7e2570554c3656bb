/*
 * Holds one ACP item's metadata and its Properties, the element type of the array that
 * ACPAPIClientImpl requests; it has no setters, and only defaultACP assigns a field in code.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;

public class ACPData implements Serializable{
    private String id;
    private String parentId;
    private String createdBy;
    private String updatedBy;
    private String createDate;
    /**
     * Kept as a raw string; ACPAPIClientImpl compares it with equals to decide whether to
     * overwrite a cached copy, so any change in the text counts as an update.
     */
    private String updateDate;
    private String schemaId;
    private int sort;
    private boolean isLocked;
    private Object publishOn;
    private Object unpublishOn;
    private boolean isPublished;
    private boolean hasPreview;
    private Properties properties;

    /***
     * Use this to represent a default ACPData object
     */
    public static ACPData defaultACP(){
        ACPData acp = new ACPData();
        // Properties is set so getProperties is non-null; every other field keeps its Java default
        // of null, 0 or false.
        acp.properties = new Properties();
        return acp;
    }

    public String getId() { return id; }

    public String getParentId() { return parentId; }

    public String getCreatedBy() { return createdBy; }

    public String getUpdatedBy() { return updatedBy; }

    public String getCreateDate() { return createDate; }

    public String getUpdateDate() { return updateDate; }

    public String getSchemaId() { return schemaId; }

    public int getSort() { return sort; }

    public boolean isIsLocked() { return isLocked; }

    public Object getPublishOn() { return publishOn; }

    public Object getUnpublishOn() { return unpublishOn; }

    public boolean isIsPublished() { return isPublished; }

    public boolean isHasPreview() { return hasPreview; }

    public Properties getProperties() {
        return properties;
    }
}
