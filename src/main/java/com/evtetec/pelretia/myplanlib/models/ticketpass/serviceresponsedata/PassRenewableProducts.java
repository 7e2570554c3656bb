/*
 * Holds optional plu, product type id and product instance id values; the fields have no initial
 * value, so each getter can return null instead of an absent Optional.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Optional;

import java.io.Serializable;

public class PassRenewableProducts implements Serializable {

    private Optional<String> plu;
    private Optional<String> productTypeId;
    private Optional<String> productInstanceId;

    public Optional<String> getPlu() {
        return plu;
    }

    public Optional<String> getProductTypeId() {
        return productTypeId;
    }

    public Optional<String> getProductInstanceId() {
        return productInstanceId;
    }
}
