package com.evtetec.pelretia.dlr.fastpass_lib;

/**
 * Gives screens access to the DLR FastPass component without knowing who builds it.
 */
public interface DLRFastPassUIComponentProvider {

    /**
     * To provide UI (Dagger) component
     *
     * @return the DLR FastPass UI component
     */
    DLRFastPassUIComponent getDLRFastPassUIComponent();
}
