package com.evtetec.pelretia.dine.ui.commons.service.manager;

import com.evtetec.pelretia.dine.ui.commons.ResponseEvent;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;

/**
 * Profile manager interface to retrieve profile information using swid
 * 
 */
public interface ProfileManager extends CacheContextModifier<ProfileManager> {
   /**
    * Event for profile data
    */
   public static class ProfileDataEvent extends ResponseEvent<Profile> {

   }
   
   /**
    * Abstract event for Profile specifically to wrap around Profile data
    *
    * @param <T> The type of data wrapped by the bundled event
    */
   public static abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
      /**
       * Carries the profile beside the payload of type T, so one bundled request returns both in a
       * single event. Subclasses such as UserIdProfileAndPaymentEvent add no fields and read the
       * profile through getProfile, while the payment accounts result stays the typed payload.
       */
      private Profile profile;

      public Profile getProfile() {
         return profile;
      }

      public void setProfile(Profile profile) {
         this.profile = profile;
      }
   }
   
   /**
    * Abstract Profile bundled event for user identification requests
    */
   public static abstract class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {
   }
   
   /**
    * Event for combined UserId Profile and Payment Account data
    */
   public static class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult> {
      
   }

   /**
    * Method to fetch Profile data for a specific user.
    * 
    * @param swid inquired user
    */
   @UIEvent
   ProfileDataEvent fetchProfile(String swid);

   /**
    * Method to combine fetching Profile, UserId data and Payment Account information into a single abstract event
    */
   @UIEvent
   UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String profileId, String swwId);

}
