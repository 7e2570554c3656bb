package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

/**
 * Callback the detail view uses to request the below time overlap warning.
 */
public interface DLRFastPassDetailViewFragmentListener {

	/**
	 * Display the below time overlap warning.
	 */
	void showBelowTimeOverlapWarning();
}
