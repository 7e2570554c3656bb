package com.evtetec.pelretia.support.models;

/**
 * Exposes a read/write expand or contract state as a StatusType.
 */
public interface ExpandableStatusFix {
    /**
     * get the status
     */
    StatusType getStatus();

    /**
     * set the status(expand or contract)
     */
    void setStatus(StatusType statusType);
}
