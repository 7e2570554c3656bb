package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

/**
 * Defines actions that should be performed by the hosting premium activity.
 */
public interface SHDRPremiumActivityActions {

    /**
     * Called by a fragment to have its hosting activity remove that fragment from the back stack.
     */
    void removeCurrentFragmentFromBackStack();
}
