/*
 * Holds an optional user Profile, null by default and reassignable.
 */
package com.evtetec.pelretia.park.model

data class UserInfoData(
        var profile: Profile? = null
)
