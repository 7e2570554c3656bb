package com.evtetec.pelretia.hybrid_framework.ui.fragment;

/**
 * Must be implemented by the target fragment of TermsAndConditionsFragment, which casts it without
 * checking.
 */
public interface TermsAndConditionsFragmentAction {

	/**
	 * {@code TermsAndConditionsFragmentAction} callback used to send back Button Accepted State.
	 * @param accepted true if button was clicked.
	 */
	void onTermsAndConditionsAccepted(boolean accepted);
}
