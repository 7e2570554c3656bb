/*
 * Holds the current operational date as a package-visible string.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

public class DLRFastPassOperationalDetails {

    String currentOperationalDate;

}
