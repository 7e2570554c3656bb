/*
 * Extends the shared book-status response with an eligible-selection-time object.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model;

import com.evtetec.pelretia.service.business.model.BookStatusResponse;

/**
 * DLR Book status response
 * 
 */
public class DLRBookStatusResponse extends BookStatusResponse {
    
    /**
     * Has no setter here, so it stays null unless assigned from outside this class.
     */
    private DLREligibleSelectionTimeResponse eligibleSelectionTime;

    public DLREligibleSelectionTimeResponse getEligibleSelectionTime() {
        return eligibleSelectionTime;
    }
}
