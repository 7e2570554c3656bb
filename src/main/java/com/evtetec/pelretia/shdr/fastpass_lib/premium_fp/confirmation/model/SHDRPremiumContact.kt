/*
 * Serializable holder for a contact's name, email, phone, country code, profile ID and government
 * ID, where only countryCode is readable from outside the class.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model

import java.io.Serializable

data class SHDRPremiumContact (
       private val firstName: String?,
       private val lastName: String?,
       private val email: String?,
       private val phone: String?,
       val countryCode: String?,
       private val profileId: String?,
       private val governmentId: String?
) : Serializable
