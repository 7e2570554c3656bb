/*
 * Declares three friends-and-family calls that each return a ResponseEvent subclass instead of
 * throwing. Every event is built with either a result, passed to setResult, or a Throwable, passed
 * to setException. Callers read the result through the event's getter, which returns getPayload().
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent;

import java.util.List;

public interface FriendsAndFamilyManager {

    RetrieveFriendsAndFamilyEvent retrieveFriendsAndFamily(String profileId);

    @UIEvent
    RetrieveManagedGuestsEvent retrieveManagedGuests(String profileId);

    @UIEvent
    CreateManagedGuestEvent createManagedGuest(String profileId, Friend managedGuest);

    /**
     * Its error constructor keeps the caller's Throwable as given, while the other two events wrap
     * a message string in a new Throwable.
     */
    final class RetrieveFriendsAndFamilyEvent extends ResponseEvent<List<Friend>> {

        public RetrieveFriendsAndFamilyEvent(List<Friend> friendsAndFamily) {
            setResult(friendsAndFamily);
        }

        public RetrieveFriendsAndFamilyEvent(Throwable exception) {
            setException(exception);
        }

        public List<Friend> getManagedGuests() {
            return getPayload();
        }

    }

    final class RetrieveManagedGuestsEvent extends ResponseEvent<List<Friend>> {

        /**
         * The no-argument constructor sets neither a result nor an exception.
         */
        public RetrieveManagedGuestsEvent() {
            // empty event.
        }

        public RetrieveManagedGuestsEvent(List<Friend> managedGuests) {
            setResult(managedGuests);
        }

        public RetrieveManagedGuestsEvent(String message) {
            setException(new Throwable(message));
        }

        public List<Friend> getManagedGuests() {
            return getPayload();
        }

    }

    final class CreateManagedGuestEvent extends ResponseEvent<Boolean> {
        
        public CreateManagedGuestEvent(boolean result) {
            setResult(result);
        }

        public CreateManagedGuestEvent(String message) {
            setException(new Throwable(message));
        }

        /**
         * The Boolean payload is unboxed into the primitive return value.
         */
        public boolean isCreationSuccessful() {
            return getPayload();
        }

    }

}
