/*
 * Supplies the URL of the scan binding service to the binding library.
 */
package com.evtetec.pelretia.shdr_binding_lib;

public interface BindingEnvironment {
    String getScanBindingServiceUrl();
}
