/*
 * Exposes an age group string for the types that implement it.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

public interface AgeGroup {

    String getAgeGroup();

}
