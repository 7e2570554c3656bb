/*
 * Serializable record of one prize, with attraction IDs, and start and end times kept as strings.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class HPrizeDetail(
	var vid: String,
	var code: String,
	var name: String,
	var attractionIds: List<String>,
	var startTime: String,
	var endTime: String) : Serializable
