/*
 * Mutable member record of name, id, ticket type, last park and pass flags; it is not
 * Serializable.
 */
package com.evtetec.pelretia.harmony_ui.service.model

data class Member(
	var name: String,
	var lastParkEntered: String,
	var gxpEligible: Boolean,
	var managed: Boolean,
	var annualPass: Boolean,
	var id: String,
	var ticketType: String,
	var isMaxPass: Boolean)
