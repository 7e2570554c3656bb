/*
 * Wraps the product-type list read from the "enableOptInPT" key and answers whether a given type
 * is in it.
 */
package com.evtetec.pelretia.support.acp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.collections.ArraysKt;

public final class AnnualPassProductType implements Serializable {
    @SerializedName("enableOptInPT")
    private final String[] enableOptInProductTypeList;

    public final String[] getEnableOptInProductTypeList() {
        return enableOptInProductTypeList;
    }

    public final boolean isShowFacialPassEntry(String productType) {
        // A null list gives false; otherwise matching uses equals, so "AP1" matches "AP1" but not
        // "ap1".
        return enableOptInProductTypeList != null
                ? ArraysKt.contains(enableOptInProductTypeList, productType)
                : false;
    }

    public AnnualPassProductType(String[] enableOptInProductTypeList) {
        this.enableOptInProductTypeList = enableOptInProductTypeList;
    }

}
