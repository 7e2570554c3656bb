/*
 * Holds one past prize record as a Java-serializable value; every field except ticketName is
 * read-only and nullable.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

/**
 * Private startDate and endDate cannot be read from outside, but they still count in equals and
 * hashCode.
 */
data class HistoryPrizeResult(
    val vid: String?,
    val prizeCategory: String?,
    val prizeType: String?,
    val sku: String?,
    val downloadUrl: String?,
    val name: String?,
    val iconUrl: String?,
    val largeImageUrl: String?,
    val recordDate: String?,
    private val startDate: String?,
    private val endDate: String?,
    val status: String?,
    val termTitle: String?,
    val term: String?,
    val startTime: String?,
    val endTime: String?,
    var ticketName: String,
    val prizes: List<PastPrize>?
): Serializable
