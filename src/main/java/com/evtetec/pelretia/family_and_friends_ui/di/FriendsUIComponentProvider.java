/*
 * Supplies a FriendsComponent so holders of a provider can reach the friends injection entry
 * points.
 */
package com.evtetec.pelretia.family_and_friends_ui.di;

public interface FriendsUIComponentProvider {
	FriendsComponent getFriendsComponent();
}
