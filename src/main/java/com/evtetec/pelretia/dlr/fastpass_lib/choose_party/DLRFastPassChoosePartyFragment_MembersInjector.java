/*
 * Static helpers that set five dependency fields on DLRFastPassChoosePartyFragment by plain
 * assignment, one field per method. The fields are written directly, so they must be visible from
 * this package. The helpers share no state and the shown code imposes no call order. Each call
 * overwrites its field, so a later call replaces an earlier value and a null argument leaves the
 * field null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

// This class is a MembersInjector for DLRFastPassChoosePartyFragment.
public final class DLRFastPassChoosePartyFragment_MembersInjector
{
    // Injects the AuthenticationManager dependency.
    public static void injectAuthenticationManager(final DLRFastPassChoosePartyFragment dlrFastPassChoosePartyFragment, final AuthenticationManager authenticationManager) {
        dlrFastPassChoosePartyFragment.authenticationManager = authenticationManager;
    }
    
    // Injects the DLRFastPassFeatureToggle dependency.
    public static void injectDlrFeatureToggle(final DLRFastPassChoosePartyFragment dlrFastPassChoosePartyFragment, final DLRFastPassFeatureToggle dlrFastPassFeatureToggle) {
        // The parameter is dlrFastPassFeatureToggle, but the field written is dlrFeatureToggle.
        dlrFastPassChoosePartyFragment.dlrFeatureToggle = dlrFastPassFeatureToggle;
    }
    
    // Injects the Time dependency.
    public static void injectTime(final DLRFastPassChoosePartyFragment dlrFastPassChoosePartyFragment, final Time time) {
        dlrFastPassChoosePartyFragment.time = time;
    }
    
    // Injects the DLRFastPassInteractionEnforcementManager dependency.
    public static void injectSingleActionManager(final DLRFastPassChoosePartyFragment dlrFastPassChoosePartyFragment, final DLRFastPassInteractionEnforcementManager singleActionManager) {
        // The interaction-enforcement manager goes into the field named singleActionManager.
        dlrFastPassChoosePartyFragment.singleActionManager = singleActionManager;
    }
    
    // Injects the FastPassSorter dependency.
    public static void injectSorter(final DLRFastPassChoosePartyFragment dlrFastPassChoosePartyFragment, final FastPassSorter sorter) {
        dlrFastPassChoosePartyFragment.sorter = sorter;
    }
}
