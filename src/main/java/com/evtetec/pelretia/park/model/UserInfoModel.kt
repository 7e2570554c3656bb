/*
 * Wraps a nullable UserInfoData that cannot be replaced once the model is built.
 */
package com.evtetec.pelretia.park.model

data class UserInfoModel(
        val data: UserInfoData?
)
