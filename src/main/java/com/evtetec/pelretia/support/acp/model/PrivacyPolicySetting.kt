/*
 * Carries a privacy policy's title, content, two button labels, version and deny URL as read-only
 * strings in one serializable object.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class PrivacyPolicySetting(
        val privacyPolicyTitle: String,
        val privacyPolicyContent: String,
        val privacyPolicyLeftButton:String,
        val privacyPolicyRightButton:String,
        val privacyPolicyVersion:String,
        val privacyPolicyDenyUrl:String
):Serializable

{

}
