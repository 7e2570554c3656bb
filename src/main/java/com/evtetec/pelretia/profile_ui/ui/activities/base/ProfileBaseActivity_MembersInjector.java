/*
 * Writes the injected LoginAccountManager into ProfileBaseActivity's package-private field;
 * sharing the package is what gives it that access.
 */
package com.evtetec.pelretia.profile_ui.ui.activities.base;

import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfileBaseActivity_MembersInjector {

	public static void injectLoginAccountManager(final ProfileBaseActivity instance,
									  final LoginAccountManager loginAccountManager) {
		instance.loginAccountManager = loginAccountManager;
	}

}
