/*
 * Carries immutable text for the child, senior, disabled and other pass buttons, with their
 * descriptions and note contents, plus the alert title and note.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

/**
 * Other has no note content field; equality and copy cover every listed property.
 */
data class FacialPassSetting(
    val PrivacyButtonEnableTime: Int,
    val ChildPassButton: String,
    val ChildPassButtonDescription: String,
    val SeniorPassButton: String,
    val SeniorPassButtonDescription: String,
    val DisabledPassButton: String,
    val DisabledPassButtonDescription: String,
    val OtherPassButton: String,
    val OtherPassButtonDescription: String,
    val ChildPassNoteContent: String,
    val SeniorPassNoteContent: String,
    val DisabledPassNoteContent: String,
    val SelectPassAlertTitle: String,
    val SelectPassAlertNote: String,
    val showSelectPassAlert: Boolean
) :Serializable
