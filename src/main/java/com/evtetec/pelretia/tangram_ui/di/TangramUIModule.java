/*
 * An empty final class with no members, bindings or state.
 */
package com.evtetec.pelretia.tangram_ui.di;

public final class TangramUIModule {
}
