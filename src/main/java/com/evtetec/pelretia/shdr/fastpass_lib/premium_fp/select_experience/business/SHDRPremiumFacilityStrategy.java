/*
 * Adds nothing to SHDRPremiumStatusStrategy; SHDRPremiumBaseStrategy implements it and thereby
 * that contract.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

public interface SHDRPremiumFacilityStrategy extends SHDRPremiumStatusStrategy {

}
