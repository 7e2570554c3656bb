/*
 * Builds the launch Intent for the ticket-and-pass or order linking screens. A
 * LinkingActivityIntentBuilder starts with link type TicketPass and all three feature flags false,
 * and each with method sets a flag or value and returns the builder for chaining. Then build
 * chooses the target activity from the link type and writes the flags and a starting class as
 * extras. For example, new
 * LinkingActivityIntentBuilder(context).withLinkType(TicketAndPassLinkType.Order).build() targets
 * OrderLinkingActivity, with all three flags false and EntitlementLinkingScannerEntryFragment as
 * the starting class.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingScannerEntryFragment;

/**
 * This class provides a builder to create the intent for the linking activities.
 */
public class EntitlementLinkingIntentLauncher {

    public enum TicketAndPassLinkType {
        TicketPass,
        Order
    }

    public static class LinkingActivityIntentBuilder {

        private boolean isRoomWithTicketsLinkingAvailable;
        private boolean isAlphaNumericKeyboard;
        private boolean isFriendsAndFamilyAssignAvailable;
        private Class<?> startingClass;
        private TicketAndPassLinkType linkType;
        private Context context;


        public LinkingActivityIntentBuilder(Context context) {
            this.linkType = TicketAndPassLinkType.TicketPass;
            this.context = context;
        }

        public LinkingActivityIntentBuilder withRoomTicketsLinkingFeature() {
            isRoomWithTicketsLinkingAvailable = true;
            return this;
        }

        public LinkingActivityIntentBuilder withAlphaNumericKeyboard() {
            isAlphaNumericKeyboard = true;
            return this;
        }

        public LinkingActivityIntentBuilder withFriendsAndFamilyAssign() {
            isFriendsAndFamilyAssignAvailable = true;
            return this;
        }

        public LinkingActivityIntentBuilder withStartingClass(Class<?> startingClass) {
            this.startingClass = startingClass;
            return this;
        }

        /**
         * Passing null here makes build throw a NullPointerException at the switch, because Java
         * cannot switch on a null enum.
         */
        public LinkingActivityIntentBuilder withLinkType(TicketAndPassLinkType linkType) {
            this.linkType = linkType;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, EntitlementLinkingActivity.class);
            switch (linkType){
                case TicketPass:
                    intent = new Intent(context, EntitlementLinkingActivity.class);
                    if(startingClass == null)
                        startingClass = EntitlementLinkingScannerEntryFragment.class;
                    break;
                case Order:
                    intent = new Intent(context, OrderLinkingActivity.class);
                    break;
            }
            // Extra keys are plain string literals, so the receiving activities must read them
            // under exactly these spellings.
            intent.putExtra("isRoomTicketsLinkingAvailable", isRoomWithTicketsLinkingAvailable);
            intent.putExtra("isAlphanumericKeyboardAvailable", isAlphaNumericKeyboard);
            intent.putExtra("isFriendsAndFamilyAssignAvailable", isFriendsAndFamilyAssignAvailable);
            // This default also covers the Order case, so the starting-class extra is never null.
            // Because build stores the default in the field, a later build on the same builder
            // keeps it.
            if(startingClass == null)
                startingClass = EntitlementLinkingScannerEntryFragment.class;
            intent.putExtra("linkingStartingClassKey", startingClass);
            return intent;
        }
    }
}
