/*
 * Callbacks for the terms checkbox changing and for a tap on the terms text, passing acceptance
 * and fully-read state.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

public interface OnTermsAndConditionsTextClickAction {

    void onTermsAndConditionsCheckboxChecked(boolean isChecked);

    void onTermsAndConditionsTextClick(boolean hasAcceptedTermsAndConditions,
            boolean hasCompletelyReadTermsAndConditions);
}
