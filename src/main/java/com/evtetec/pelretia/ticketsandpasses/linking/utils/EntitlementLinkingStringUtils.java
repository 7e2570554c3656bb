package com.evtetec.pelretia.ticketsandpasses.linking.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;
import com.google.common.base.Optional;

/**
 * Text helpers of the linking flow: the id a linked entitlement is shown by, guest names and
 * HTML texts.
 */
public class EntitlementLinkingStringUtils {

    private EntitlementLinkingStringUtils() {
    }

    /**
     * The id the linked entitlement is looked up by afterwards: an order by its confirmation
     * number, every other entitlement by its entitlement (visual) id. Null for a null entitlement.
     */
    public static String getEntitlementId(LinkingEntitlement entitlement) {
        if (entitlement == null) {
            return null;
        }
        return entitlement.getEntitlementId();
    }

    /**
     * Visual ids of tickets and passes are made of digits only; an order confirmation number
     * carries letters. Null and empty ids are no order.
     */
    public static boolean isOrder(String entitlementId) {
        if (TextUtils.isEmpty(entitlementId)) {
            return false;
        }
        for (int i = 0; i < entitlementId.length(); i++) {
            if (Character.isLetter(entitlementId.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * "First Last" with the app's name format when both names are there, the one name when only
     * one is, absent when neither is.
     */
    public static Optional<String> getAssignedGuestFullName(Context context, AssignedGuest assignedGuest) {
        String firstName = assignedGuest.getFirstName().or("");
        String lastName = assignedGuest.getLastName().or("");
        String fullName;
        if (!firstName.isEmpty() && !lastName.isEmpty()) {
            fullName = context.getString(R.string.my_plan_tickets_and_passes_name_format, firstName, lastName);
        } else if (!firstName.isEmpty()) {
            fullName = firstName;
        } else {
            fullName = lastName;
        }
        return fullName.isEmpty() ? Optional.<String>absent() : Optional.of(fullName);
    }

    public static Spanned getTextforHtml(String htmlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlString);
        }
    }
}
