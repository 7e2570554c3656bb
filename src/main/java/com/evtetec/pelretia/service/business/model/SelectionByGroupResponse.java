/*
 * Count of selections still available in one group; a positive value means some remain.
 */
package com.evtetec.pelretia.service.business.model;

public class SelectionByGroupResponse {
	private int remaining;

	public int getRemaining() {
		return remaining;
	}
}
