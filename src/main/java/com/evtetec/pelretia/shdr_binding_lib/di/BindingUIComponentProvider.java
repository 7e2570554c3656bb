/*
 * Gives access to the component that injects the binding screens.
 */
package com.evtetec.pelretia.shdr_binding_lib.di;

public interface BindingUIComponentProvider {
    BindingUIComponent getBindingUIComponent();
}
