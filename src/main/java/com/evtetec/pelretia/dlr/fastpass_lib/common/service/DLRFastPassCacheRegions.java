/*
 * Declares string constants used as cache region names, one per kind of cached data, which code
 * reaches through the interface without creating an instance.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

public interface DLRFastPassCacheRegions {
    public static final String DLR_FASTPASS = "dlr_fastpass";

    public static final String DLR_FASTPASS_PLANS = "dlr_fastpass_plans";
    
    public static final String DLR_FASTPASS_PARK_DATE = "dlr_fastpass_park_date";
    public static final String DLR_FASTPASS_ELIGIBLE_DATE = "dlr_fastpass_eligible_date";
    
    public static final String DLR_FASTPASS_PARTY = "dlr_fastpass_party";

    public static final String SHDR_EARLY_ENTRY_PLANS = "shdr_early_entry_plan";

    public static final String GUEST_IMAGE = "guest_image";
}
