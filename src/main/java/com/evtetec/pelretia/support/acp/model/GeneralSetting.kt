/*
 * Holds optional display strings, named as notification and permission prompt titles and
 * descriptions, in one immutable value that Java serialization can write.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

/**
 * All twenty fields are nullable and have no defaults, so every value must be passed, possibly as
 * null, and readers must handle null.
 */
data class GeneralSetting(
    val messageNotification: String?,
    val shangHaiDisneyMessageTitle: String?,
    val shangHaiDisneyMessageDescription: String?,
    val waltDisneyMessageTitle: String?,
    val waltDisneyMessageDescription: String?,
    val changeNotificationStatusFailed: String?,
    val changeNotificationStatusFrequently: String?,
    val systemPermissionSetting: String?,
    val allowed: String?,
    val goSetting: String?,
    val locationPermissionTitle: String?,
    val locationPermissionDescription: String?,
    val notificationPermissionTitle: String?,
    val notificationPermissionDescription: String?,
    val cameraPermissionTitle: String?,
    val cameraPermissionDescription: String?,
    val photoAlbumPermissionTitle: String?,
    val photoAlbumPermissionDescription: String?,
    val faceIDPermissionTitle: String?,
    val faceIDPermissionDescription: String?
): Serializable
