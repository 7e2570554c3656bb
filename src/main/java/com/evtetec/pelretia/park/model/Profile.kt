/*
 * Holds a user profile as read by Gson; every field is nullable, so a key that is absent from the
 * JSON can be held as null.
 */
package com.evtetec.pelretia.park.model

import com.google.gson.annotations.SerializedName

/**
 * Two opt-in properties keep their own Kotlin names but map to the JSON keys shdrMktFamilyOptIn
 * and shdrMktOptIn, the same names UpdatePushStatusRequest sends.
 */
data class Profile(
    val ageBand: String?,
    val characterVal: String?,
    val communicationPreference: String?,
    val email: String?,
    val firstName: String?,
    val hasFirstName: Boolean?,
    val hasLastName: Boolean?,
    val lastLoginTimestamp: String?,
    val lastName: String?,
    val loginTimestamp: String?,
    val mobile: String?,
    val mobileAreaNum: String?,
    val mobileCountryISO2: String?,
    val province: String?,
    val psnPass: Int?,
    val registrationDate: String?,
    val residenceCountryISO2: String?,
    @SerializedName("shdrMktFamilyOptIn")
    val userWaltDisneyOptIn: Int?,
    @SerializedName("shdrMktOptIn")
    val userDisneyOptIn: Int?,
    val status: String?,
    val swid: String?,
    val swidType: String?,
    val touStatus: Boolean?,
    val verifyStatus: Boolean?
)
