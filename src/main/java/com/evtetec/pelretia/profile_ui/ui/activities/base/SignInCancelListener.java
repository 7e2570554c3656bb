package com.evtetec.pelretia.profile_ui.ui.activities.base;

import com.evtetec.pelretia.aligator.NavigationEntry;

/**
 * Implemented by screens that need a sign-in and know where to go when the user cancels it.
 */
public interface SignInCancelListener {

    /**
     * Where to navigate when the sign-in prompted from this screen is cancelled.
     */
    NavigationEntry getCancelSignInNavigation();
}
