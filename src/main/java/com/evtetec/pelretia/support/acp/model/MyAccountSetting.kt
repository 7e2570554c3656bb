/*
 * Serializable wrapper holding one mutable DeletionSetting under accountSettings.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyAccountSetting(
    var accountSettings: DeletionSetting
) : Serializable
