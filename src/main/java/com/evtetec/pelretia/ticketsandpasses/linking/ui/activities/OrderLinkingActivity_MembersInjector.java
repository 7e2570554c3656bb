/*
 * Assigns the two injected dependencies directly into OrderLinkingActivity's protected fields.
 * Being in the same package allows this, and each call overwrites the field with the value passed
 * in.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;

public final class OrderLinkingActivity_MembersInjector {
	public static void injectConfiguration(final OrderLinkingActivity instance,
										   final LinkingConfiguration configuration) {
		instance.configuration = configuration;
	}

	public static void injectAuthenticationManager(final OrderLinkingActivity instance,
												   final AuthenticationManager authenticationManager) {
		instance.authenticationManager = authenticationManager;
	}
}
