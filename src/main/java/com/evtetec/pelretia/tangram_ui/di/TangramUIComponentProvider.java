/*
 * Lets an implementing object supply a TangramUIComponent to callers that need injection.
 */
package com.evtetec.pelretia.tangram_ui.di;

public interface TangramUIComponentProvider {

    TangramUIComponent getTangramUIComponent();
}
