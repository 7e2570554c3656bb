/*
 * Holds a builder for the intent that opens the reassign screen, plus two small enums for policy
 * and calendar display types.
 */
package com.evtetec.pelretia.ticketsandpasses;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;

public class TicketsAndPassesIntentsLauncher {

    public static class ReassignActivityBuilder {
        private Context context;
        private Entitlement entitlement;

        public ReassignActivityBuilder(Context context, Entitlement entitlement) {
            this.context = context;
            this.entitlement = entitlement;
        }

        /**
         * Builds a fresh intent on each call and stores the entitlement under the "entitlement"
         * extra key.
         */
        public Intent build() {
            Intent intent = new Intent(context, TicketsAndPassesReassignActivity.class);
            // The cast throws ClassCastException if the given entitlement does not implement
            // Parcelable.
            intent.putExtra("entitlement", (Parcelable) entitlement);
            return intent;
        }
    }


    public enum PolicyType {
        NORMAL_POLICY, EXPANDABLE_LIST_POLICY, NONE
    }

    public enum CalendarType {
        MONTH_CALENDAR, WEEK_CALENDAR, NONE
    }

}
