/*
 * Two states an expandable item can be in: expanded or contracted.
 */
package com.evtetec.pelretia.support.models;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
