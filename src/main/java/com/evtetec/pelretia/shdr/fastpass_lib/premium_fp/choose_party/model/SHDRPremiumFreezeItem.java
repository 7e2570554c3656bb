/*
 * Serializable value object for one freeze item: a sku plus a map from string keys to integer
 * freeze ids. Its fields have no setters and are only read through the getters.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model;

import java.io.Serializable;
import java.util.Map;

public class SHDRPremiumFreezeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sku;
    private Map<String, Integer> entitlementFreezeIds;

    public String getSku() {
        return sku;
    }

    public Map<String, Integer> getEntitlementFreezeIds() {
        return entitlementFreezeIds;
    }
}
