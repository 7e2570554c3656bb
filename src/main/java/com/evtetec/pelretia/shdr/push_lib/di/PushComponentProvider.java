/*
 * Hands a PushComponent to callers that need to inject push classes.
 */
package com.evtetec.pelretia.shdr.push_lib.di;

public interface PushComponentProvider {

	PushComponent getPushComponent();
}
