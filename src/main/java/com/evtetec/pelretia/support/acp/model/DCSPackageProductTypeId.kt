package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

/**
 *
 * Define a custom id for DCS package
@property {string} value required field for defining ID
@property {string} schemaId
 */
data class DCSPackageProductTypeId (
        val value:String,
        val schemaId:String
):Serializable
