/*
 * Holds one user's profile as a plain record of name, contact, login, status and consent fields;
 * every property is read-only except the last three, which can be reassigned after construction.
 */
package com.evtetec.pelretia.hybrid_framework.model

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, so
 * reassigning refreshTtl, loginType or registerCoupon changes the object's equality and hash.
 */
data class UserProfileModel(
    val ageBand: String,
    val avatar: String,
    val characterVal: String,
    val communicationPreference: String,
    val email: String,
    val firstName: String,
    val hasFirstName: Boolean,
    val hasLastName: Boolean,
    val lastLoginTimestamp: String,
    val lastName: String,
    val loginTimestamp: String,
    val mobile: String,
    val mobileAreaNum: String,
    val mobileCountryISO2: String,
    val province: String,
    val psnPass: Int,
    val registrationDate: String,
    val residenceCountryISO2: String,
    val shdrMktFamilyOptIn: String,
    val shdrMktOptIn: String,
    val status: String,
    val swid: String,
    val swidType: String,
    val touStatus: Boolean,
    val verifyStatus: Boolean,

    var refreshTtl: Int,

    var loginType: String,

    var registerCoupon: Boolean
)
