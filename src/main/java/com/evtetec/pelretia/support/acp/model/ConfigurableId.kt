package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

/**
 *
 * Define a custom id for setting criteria
@property {string} value required field for defining ID
 */
data class ConfigurableId (val value:String):Serializable
