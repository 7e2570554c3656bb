/*
 * Gives access to the DCS component that injects the map screens.
 */
package com.evtetec.pelretia.shdr_dcs_lib;

public interface DCSUIComponentProvider {
    DCSUIComponent getDCSUIComponent();
}
