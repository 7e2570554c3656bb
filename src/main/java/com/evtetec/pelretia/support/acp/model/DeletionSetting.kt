/*
 * Holds one mutable text value as a serializable data class.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class DeletionSetting(var deleteAccountNotes: String) : Serializable
