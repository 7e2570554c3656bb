package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;

/**
 * This is the base class for all dlrfp fragments.
 */
public abstract class DLRFastPassBaseFragment extends FastPassTranslucentSecondLevelFragment {
}
