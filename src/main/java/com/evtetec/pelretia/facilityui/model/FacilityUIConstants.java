/*
 * Declares two string key constants, one for a DPA bundle flag and one for a DPA product type id.
 */
package com.evtetec.pelretia.facilityui.model;

public class FacilityUIConstants {

    public static final String KEY_DPA_IS_BUNDLE = "key_dpa_is_bundle";
    public static final String KEY_DPA_PRODUCT_TYPE_ID = "key_dpa_product_type_id";
}
