/*
 * Serializable root of the ACP content, holding the properties block and its update date string.
 */
package com.evtetec.shdr.support_lib.acp.model;

import java.io.Serializable;

public class ACPData implements Serializable {
    
    private Properties properties;
    private String updateDate;

    /**
     * Gives a fallback whose properties object is empty rather than null, while updateDate stays
     * null.
     */
    public static final ACPData defaultACP() {
        ACPData acpData = new ACPData();
        acpData.properties = new Properties();
        return acpData;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public Properties getProperties() {
        return properties;
    }
}
