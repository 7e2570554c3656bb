/*
 * Gives callers the TangramComponent without exposing how it is built.
 */
package com.evtetec.pelretia.tangram.di;

public interface TangramComponentProvider {
  TangramComponent getTangramComponent();
}
