/*
 * Declares the navigation targets a deep link handler can open: a plan tab, a tab chosen by URI, a
 * search with a query, and a finder category with or without a category name. It extends
 * NavigationExecutor and restates navigate as an override.
 */
package com.evtetec.pelretia.park;

import android.net.Uri;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.facilityui.model.FinderMapType;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType;

/*
 * Navigation targets reachable through deep links.
 */
public interface BaymaxFinderDeepLinkAction extends NavigationExecutor {

    public void showMyPlanTab(MyPlanType myPlanType, TicketAndPassEntryType ticketAndPassEntryType, String startDatePlanId, Boolean showModifyTicket, Uri uri);

    void showTabScreenByUri(Uri uri);

    public void showSearch(String query);

    public void showFinderCategory(String finderCategory, FinderMapType finderMapType, String categoryValue);

    /**
     * This overload differs from the one above only by lacking the leading finderCategory string.
     */
    public void showFinderCategory(FinderMapType finderMapType, String categoryValue);

    @Override
    void navigate(String string, NavigationEntry<?> navigationEntry);
}
