package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Wraps the optional DeletionSetting under the accountSettings name.
 */
data class MyAccountSetting(
        val accountSettings: DeletionSetting?
) : Serializable
