/*
 * A serializable error code paired with optional message text.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata

import com.google.common.base.Optional

import java.io.Serializable

data class DCSQrcodeErrorMessage(var code: Int, var message: Optional<String>) : Serializable
