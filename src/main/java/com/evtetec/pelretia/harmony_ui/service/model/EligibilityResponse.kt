/*
 * Pairs a success flag with a list of ConflictMember entries.
 */
package com.evtetec.pelretia.harmony_ui.service.model

data class EligibilityResponse (
	var isSuccess: Boolean,
	var conflicts: List<ConflictMember>
)
