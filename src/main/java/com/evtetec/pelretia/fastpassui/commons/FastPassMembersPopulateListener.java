package com.evtetec.pelretia.fastpassui.commons;

/**
 * Interface used to build the selected members list.
 */
public interface FastPassMembersPopulateListener {

	/**
	 * Fill and populate the views with the selected members list.
	 */
	void populateMemberValues();

}
