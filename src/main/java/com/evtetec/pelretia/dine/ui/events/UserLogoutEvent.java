/*
 * Marker message with no state; its type alone signals the logout.
 */
package com.evtetec.pelretia.dine.ui.events;

public class UserLogoutEvent {
   
   /**
    * Public constructor.
    */
   public UserLogoutEvent() {
      super();
   }
}
