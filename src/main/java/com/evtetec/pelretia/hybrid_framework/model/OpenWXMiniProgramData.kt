/*
 * Payload that pairs wxmpConfigId with a path, carried inside OpenWXMiniProgramModel.
 */
package com.evtetec.pelretia.hybrid_framework.model

data class OpenWXMiniProgramData(val wxmpConfigId: String,
                                 val path: String)
