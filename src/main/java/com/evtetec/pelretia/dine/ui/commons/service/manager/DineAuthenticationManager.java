package com.evtetec.pelretia.dine.ui.commons.service.manager;

import com.evtetec.pelretia.service.model.UserMinimumProfile;

/**
 * Dine Authentication manager providing access to getting
 * required information about the authenticated user status.
 * 
 */
public interface DineAuthenticationManager {
   /**
    * Reports whether a user is signed in; swid and minimum profile describe that user.
    */
   boolean isUserAuthenticated();

   String getUserSwid();

   UserMinimumProfile getUserMinimumProfile();
}
