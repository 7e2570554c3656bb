/*
 * Builds the Intent that opens a linking screen, choosing the activity by link type. A caller
 * creates a LinkingActivityIntentBuilder with a Context, sets optional flags, the link type and
 * order categories through chained calls, then calls build. Entitlement linking goes to
 * EntitlementLinkingActivity with keyboard, room-ticket and family-assign flags plus a starting
 * fragment class. Every order link type goes to OrderLinkingActivity with the order categories and
 * the confirmation-scan flag.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingScannerEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class LinkingIntentLauncher {

    /**
     * Selects which activity and extras build produces; the three Order_ values share one branch.
     */
    public enum TicketAndPassLinkType {
        Entitlement,
        Order_EPEP,
        Order_MyTicket,
        Order_DCS;
    }

    public static class LinkingActivityIntentBuilder {

        private Context context;
        private boolean isAlphaNumericKeyboard;
        private boolean isRoomWithTicketsLinkingAvailable;
        private boolean isShowScanByConfirmationLink;
        private boolean isFriendsAndFamilyAssignAvailable;
        /**
         * Defaults to Entitlement, so build opens entitlement linking unless withLinkType is
         * called.
         */
        private TicketAndPassLinkType linkType = TicketAndPassLinkType.Entitlement;
        /**
         * Fragment class the entitlement screen starts on; when it is null at build time it is set
         * to EntitlementLinkingScannerEntryFragment and kept for later builds.
         */
        private Class<?> startingClass;


        /**
         * Defaults to the annual pass and theme park categories; withOrderCategories replaces the
         * list, and it is sent as the orders_categories extra only for order link types.
         */
        private ArrayList<OrderCategory> orderCategories =
                Lists.newArrayList(OrderCategory.ANNUALPASS, OrderCategory.THEMEPARK);

        public LinkingActivityIntentBuilder(Context context) {
            this.context = context;
        }
        
        public LinkingActivityIntentBuilder withAlphaNumericKeyboard() {
            isAlphaNumericKeyboard = true;
            return this;
        }

        public LinkingActivityIntentBuilder withLinkType(TicketAndPassLinkType linkType) {
            this.linkType = linkType;
            return this;
        }

        /**
         * The list is stored by reference, so changes the caller makes before build show up in the
         * Intent.
         */
        public LinkingActivityIntentBuilder withOrderCategories(ArrayList<OrderCategory> orderCategories) {
            this.orderCategories = orderCategories;
            return this;
        }

        public LinkingActivityIntentBuilder withIsShowScanByConfirmationLink(boolean isShowScanByConfirmationLink) {
            this.isShowScanByConfirmationLink = isShowScanByConfirmationLink;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, EntitlementLinkingActivity.class);
            switch (linkType) {

                case Entitlement:
                    intent = new Intent(context, EntitlementLinkingActivity.class);
                    intent.putExtra("isRoomTicketsLinkingAvailable",
                            isRoomWithTicketsLinkingAvailable);

                    intent.putExtra("isAlphanumericKeyboardAvailable",
                            isAlphaNumericKeyboard);
                    intent.putExtra("isFriendsAndFamilyAssignAvailable",
                            isFriendsAndFamilyAssignAvailable);
                    if (startingClass == null) {
                        startingClass = EntitlementLinkingScannerEntryFragment.class;
                    }
                    // A Class object is Serializable, so it can travel as an extra under
                    // linkingStartingClassKey.
                    intent.putExtra("linkingStartingClassKey", startingClass);
                    break;
                case Order_EPEP:
                case Order_DCS:
                case Order_MyTicket:
                    intent = new Intent(context, OrderLinkingActivity.class);
                    intent.putExtra("orders_categories", orderCategories);
                    intent.putExtra("is_show_scan_by_confirmation_link", isShowScanByConfirmationLink);
                    break;
                default:
                    break;
            }

            return intent;
        }
    }


}
