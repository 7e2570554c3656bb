/*
 * Subclass with no body, exposing the inherited deep-link dispatcher in this package.
 */
package com.evtetec.pelretia.shdr.push_lib.activity;

public class DeepLinkDispatcherActivity extends com.evtetec.pelretia.shdr.deeplink
		.DeepLinkDispatcherActivity {
}
