/*
 * Serializable holder for one nullable order history URL, fixed once constructed.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyCenterPhase2Setting(
    val orderHistoryLaunchUrl: String?
) : Serializable
