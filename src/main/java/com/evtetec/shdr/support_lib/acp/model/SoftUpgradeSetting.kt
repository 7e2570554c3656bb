/*
 * Holds soft-upgrade settings, such as the minimum Android app version and the notice text; every
 * field defaults to null.
 */
package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * The page title is private, so code outside this class cannot read it through a getter.
 */
data class SoftUpgradeSetting (
    val minAppVersionForAndroid: String? = null,
    private val softUpgradePageTitle: String? = null,
    val softUpgradeNoticeContent: String? = null
):Serializable
