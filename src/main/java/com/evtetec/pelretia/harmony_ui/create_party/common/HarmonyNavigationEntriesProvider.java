/*
 * Declares the navigation targets the create-party screens need, each returned as an
 * IntentNavigationEntry. These are a guest photo screen, a plan detail screen reached from either
 * a list of current prizes or a single lucky result, and a tickets and passes screen. The two plan
 * detail methods take the same time, facility, view area, important-information map and tab
 * position arguments and differ only in their first parameter.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize;
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyResultData;

import java.util.ArrayList;
import java.util.HashMap;

public interface HarmonyNavigationEntriesProvider {

    IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel memberModel, GuestPhotoLauncher.PhotoEntryType entryType,
                                                       GuestPhotoLauncher.PhotoEntryViewType entryViewType);

    /**
     * importantInfo is typed as HashMap, not Map, so callers must pass that concrete class.
     */
    IntentNavigationEntry getMyPlanDetailActivityForLuckyHistoryNavigationEntry(
            ArrayList<CurrentPrize> currentPrizes, Time currentTime, FacilityDAO facilityDAO, HashMap<String, HarmonyImportantInformationData> importantInfo,
            int tabPosition, ViewAreaDAO viewAreaDAO);

    IntentNavigationEntry getMyPlanDetailActivityForLuckyResultNavigationEntry(
            LuckyResultData finalResult, Time currentTime, FacilityDAO facilityDAO, HashMap<String, HarmonyImportantInformationData> importantInfo,
            int tabPosition, ViewAreaDAO viewAreaDAO);

    IntentNavigationEntry getTicketsAndPassesNavigationEntry();
}
