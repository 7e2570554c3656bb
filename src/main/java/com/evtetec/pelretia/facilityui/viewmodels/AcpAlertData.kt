/*
 * Value holder pairing an alert's title with its content text.
 */
package com.evtetec.pelretia.facilityui.viewmodels

data class AcpAlertData(
    val title: String,
    val content: String,
)
