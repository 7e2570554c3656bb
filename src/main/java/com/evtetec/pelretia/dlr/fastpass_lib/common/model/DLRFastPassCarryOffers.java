/*
 * Mutable holder for a list of offer identifiers to carry, stored and returned by reference
 * without copying or null checks.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import java.util.List;

public class DLRFastPassCarryOffers {

    private List<String> offersToCarry;
    
    public List<String> getOffersToCarry() {
        return offersToCarry;
    }

    public void setOffersToCarry(List<String> offersToCarry) {
        this.offersToCarry = offersToCarry;
    }
}
