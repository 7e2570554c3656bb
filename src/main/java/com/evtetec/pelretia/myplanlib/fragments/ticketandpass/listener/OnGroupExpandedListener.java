/*
 * Single-method callback that hands an expanded group's id string to the implementer.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.listener;

public interface OnGroupExpandedListener {

	void onGroupExpanded(String groupId);
}
