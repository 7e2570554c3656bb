/*
 * Read-only whitelist configuration from Properties: an enable flag plus two string lists. The
 * lists are returned as the stored references and are null when their keys are absent, and the
 * flag is false when it is missing.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;
import java.util.List;

public class WhitelistSetting implements Serializable {

    private List<String> whitelist;
    private boolean enableWhitelist;
    private List<String> facilities;

    public List<String> getWhitelist() {
        return whitelist;
    }

    public boolean isEnableWhitelist() {
        return enableWhitelist;
    }

    public List<String> getFacilities() {
        return facilities;
    }
}
