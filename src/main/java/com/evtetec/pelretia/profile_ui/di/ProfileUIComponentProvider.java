package com.evtetec.pelretia.profile_ui.di;

/**
 * Implemented by the Application that exposes the ProfileComponent the profile screens inject from.
 */
public interface ProfileUIComponentProvider {
    ProfileComponent getProfileUiComponent();
}
