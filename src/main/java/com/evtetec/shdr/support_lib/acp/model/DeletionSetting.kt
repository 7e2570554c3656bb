/*
 * Serializable holder for the account deletion notes text, which may be null.
 */
package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

data class DeletionSetting(
        val deleteAccountNotes: String?
) : Serializable
