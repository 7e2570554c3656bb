/*
 * Holds a privacy policy's title, content, button labels, version and deny URL; every field is
 * nullable and defaults to null.
 */
package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Implements Serializable, so any property added here must also be serializable.
 */
data class PrivacyPolicySetting (
    val privacyPolicyTitle:String? = null,
    val privacyPolicyContent:String? = null,
    val privacyPolicyLeftButton:String? = null,
    val privacyPolicyRightButton:String? = null,
    val privacyPolicyVersion:String? = null,
    val privacyPolicyDenyUrl:String? = null
):Serializable
