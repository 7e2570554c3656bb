package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * The standby pass product offered for a facility.
 */
public class DSP implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productTypeId;

    public String getProductTypeId() {
        return productTypeId;
    }
}
