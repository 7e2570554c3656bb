/*
 * Lets code obtain the PushComponent without knowing which object builds it.
 */
package com.evtetec.pelretia.shdr.push_lib;

public interface PushComponentProvider {
	PushComponent getPushComponent();
}
