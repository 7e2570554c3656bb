/*
 * Serializable whitelist configuration with an enable flag, a list of whitelist strings and a list
 * of facility strings.
 */
package com.evtetec.shdr.support_lib.acp.model;

import java.io.Serializable;
import java.util.List;

public class WhitelistSetting implements Serializable {

    private List<String> whitelist;
    private List<String> facilities;
    private boolean enableWhitelist;

    public List<String> getWhitelist() {
        return whitelist;
    }

    /**
     * Stays false unless the source data sets it.
     */
    public boolean isEnableWhitelist() {
        return enableWhitelist;
    }

    public List<String> getFacilities() {
        return facilities;
    }

}
