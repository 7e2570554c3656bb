/*
 * Wraps OpenWXMiniProgramData under a data field, giving a {data: {...}} shape.
 */
package com.evtetec.pelretia.hybrid_framework.model

data class OpenWXMiniProgramModel(val data: OpenWXMiniProgramData)
