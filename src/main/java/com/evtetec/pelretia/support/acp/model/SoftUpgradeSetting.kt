/*
 * Serializable holder of a minimum Android version string, a page title and notice text.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class SoftUpgradeSetting(
    val minAppVersionForAndroid: String,
    val softUpgradePageTitle: String,
    val softUpgradeNoticeContent: String
) : Serializable
