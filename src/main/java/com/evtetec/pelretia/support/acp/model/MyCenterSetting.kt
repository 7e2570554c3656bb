/*
 * Immutable serializable bundle of five nullable strings with no defaults, so callers must pass
 * each one, even as null.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyCenterSetting(
    val profileLoggedInBackground: String?,
    val profileNotLoggedBackground: String?,
    val LoggedInWelcomeText: String?,
    val aboutUs: String?,
    val orderHistoryLaunchUrl: String?
) : Serializable
