/*
 * A serializable request payload whose type defaults to "order" and whose value may be null.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata

import java.io.Serializable

data class DCSQrcodeRequestData(var type: String = "order", var value: String?) : Serializable
