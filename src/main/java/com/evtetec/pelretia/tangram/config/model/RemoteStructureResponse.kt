/*
 * Wraps the remote structure in a nullable data field.
 */
package com.evtetec.pelretia.tangram.config.model

data class RemoteStructureResponse(var data: RemoteStructureBean? = null)
