/*
 * Groups HPrizeDetail entries under one date string; both types are Serializable.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class HistoryPrize(
	var date: String,
	var prizes: List<HPrizeDetail>) : Serializable
