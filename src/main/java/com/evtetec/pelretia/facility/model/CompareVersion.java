/*
 * Wraps one version id as a long, changeable through its setter, for use as a serializable request
 * field.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class CompareVersion implements Serializable {

    private long versionId;

    public CompareVersion(long versionId) {
        this.versionId = versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public long getVersionId() {
        return versionId;
    }
}
