package com.evtetec.pelretia.shdr.fastpass_lib;

/**
 * The interface for retrieving the SHDRFastPassUI dagger component
 */
public interface SHDRFastPassUIComponentProvider {
    /**
     * Gives callers the component whose inject methods fill this library's screens.
     */
    SHDRFastPassUIComponent getSHDRFastPassUIComponent();
}
