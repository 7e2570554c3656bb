/*
 * Carries an access and refresh token pair, both mutable and null by default.
 */
package com.evtetec.pelretia.park.model

data class TokenModel(
    var accessToken: String? = null,
    var refreshToken: String? = null
)
