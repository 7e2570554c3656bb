/*
 * Contract for the navigation entries the FastPass library opens outside its own flow. These cover
 * harmony, ticket sales, tickets and passes, my plan, a hybrid web view, a FastPass screen chosen
 * by activity type, and guest photos.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;

public interface DLRFastPassNavigationEntriesProvider {


    IntentNavigationEntry getFastPassHarmonyNavigationEntry();


    IntentNavigationEntry getTicketSalesNavigationEntry();

    IntentNavigationEntry getTicketsAndPassesNavigationEntry();

    IntentNavigationEntry getMyPlanNavigationEntry();

    /**
     * Builds an entry that opens the given url in a hybrid web view.
     */
    IntentNavigationEntry getHybridWebViewNavigationEntry(String url);

    /**
     * Selects the FastPass screen by activity type and applies the given animations; the plan id
     * and hop-on flag travel with the entry.
     */
    IntentNavigationEntry getFastPassNavigationEntryWithProductTypeId(FastPassLauncher.FastPassNavigationActivityType activityTypeId,
                                                                      NavigationEntry.CustomAnimations customAnimations,
                                                                      String fastpassHoppOnPlanId, boolean isFastpassHoppOn);

    IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel guestPhotoMemberModel,
                                                       GuestPhotoLauncher.PhotoEntryType photoEntryType,
                                                       GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);
}
