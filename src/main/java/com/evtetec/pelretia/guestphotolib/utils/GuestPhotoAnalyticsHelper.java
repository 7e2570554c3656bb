/*
 * Builds analytics payloads for guest photo screens and sends them as tracked states.
 * sendAnalyticsData and trackState both start from the analytics helper's default context map and
 * add the products string when present, the visual id, the ticket type and the link category. They
 * also add a "0"/"1" flag that tells whether the guest has a usable name, then call
 * trackStateWithSTEM with the sub-category as the state. Three lookup tables keyed by photo entry
 * type are filled once in the constructor. They turn an entry type into a view-photo state path,
 * an edit-name state path or a category label.
 */
package com.evtetec.pelretia.guestphotolib.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;

import static com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType.DPA;
import static com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType.FP;
import static com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType.HARMONY;
import static com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType.MY_PLAN;
import static com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher.PhotoEntryType.TICKET_AND_PASSES;

public class GuestPhotoAnalyticsHelper {

    private AnalyticsHelper analyticsHelper;

    private Map<PhotoEntryType, String> viewPhotoAnalyticsStateTypeMap;

    private Map<PhotoEntryType, String> editNameAnalyticsStateTypeMap;

    private Map<PhotoEntryType, String> analyticsCategoryTypeMap;

    /**
     * Fills the three lookup maps eagerly, so the getters at the bottom never see an uninitialised
     * map.
     */
    @Inject
    public GuestPhotoAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
        this.viewPhotoAnalyticsStateTypeMap = createViewPhotoAnalyticsStateTypeMap();
        this.editNameAnalyticsStateTypeMap = createEditNameAnalyticsStateTypeMap();
        this.analyticsCategoryTypeMap = createAnalyticsCategoryTypeMap();
    }

    /**
     * Reads every value from the member model, whose ticket type already comes capitalised. The
     * class's toString form, not its simple name, is sent as the second tracking argument.
     */
    public void sendAnalyticsData(GuestPhotoMemberModel memberModel, String category, String subCategory, Resources resources) {

        Map<String, String> analyticsData = analyticsHelper.getDefaultContext();
        // A null or empty products string is left out of the payload instead of being sent blank.
        if (!TextUtils.isEmpty(memberModel.getAnalyticsProductString())) {
            analyticsData.put("&&products", memberModel.getAnalyticsProductString());
        }
        analyticsData.put("visualid", memberModel.getId());
        analyticsData.put("tickets.type", memberModel.getTicketType().getFirstUpperTicketType());
        analyticsData.put("name", getAnalyticsNameValue(memberModel.getFullName(), getDefaultIDEnding(resources)));
        analyticsData.put("link.category", category);
        analyticsHelper.trackStateWithSTEM(subCategory, this.getClass().toString(), analyticsData);
    }

    /**
     * Sends the same payload as sendAnalyticsData but built from loose values. When isDefaultCase
     * is false, it also attaches the conflicts banner's message and header text as the alert
     * fields.
     */
    public void trackState(String analyticsProducts, String category, String subCategory, String visualId,
                           String ticketType, String name, Resources resources, boolean isDefaultCase) {

        Map<String, String> analyticsData = analyticsHelper.getDefaultContext();

        if (!TextUtils.isEmpty(analyticsProducts)) {
            analyticsData.put("&&products", analyticsProducts);
        }

        analyticsData.put("visualid", visualId);
        analyticsData.put("link.category", category);
        analyticsData.put("tickets.type", upperCaseFirstChar(ticketType));
        analyticsData.put("name", getAnalyticsNameValue(name, getDefaultIDEnding(resources)));
        if (!isDefaultCase) {
            analyticsData.put("alert.message", resources.getString(R.string.guest_photo_error_banner_conflicts_message));
            analyticsData.put("alert.title", resources.getString(R.string.guest_photo_error_banner_conflicts_header));
        }
        analyticsHelper.trackStateWithSTEM(subCategory, this.getClass().getSimpleName(), analyticsData);
    }

    /**
     * Capitalises only an ASCII lowercase first letter by subtracting 32. For example, "adult"
     * becomes "Adult", since 'a' (97) minus 32 is 'A' (65). Any other first char, including an
     * uppercase or accented letter, passes through unchanged. The value must be non-empty, because
     * its first char is read without a length check.
     */
    private String upperCaseFirstChar(String value) {
        char[] arr = value.toCharArray();
        if (arr[0] >= 'a' && arr[0] <= 'z') {
            arr[0] -= 32;
        }
        return new String(arr);
    }

    private String getDefaultIDEnding(Resources resources) {
        return resources.getString(R.string.guest_photo_id_ending_in);
    }

    /**
     * Returns "0" when the name is null or empty, or when its trimmed form contains the id-ending
     * text from resources; otherwise it returns "1". For example, a null name gives "0", while a
     * name without that text gives "1".
     */
    public static String getAnalyticsNameValue(String name, String idEnding) {
        return (TextUtils.isEmpty(name) || name.trim().contains(idEnding)) ? "0" : "1";
    }

    private Map<PhotoEntryType, String> createAnalyticsCategoryTypeMap() {
        // Only five entry types are put into this enum map, so a lookup for any other constant
        // returns null; the other two tables follow the same pattern.
        Map<PhotoEntryType, String> analyticsCategoryTypeMap = Maps.newEnumMap(PhotoEntryType.class);
        analyticsCategoryTypeMap.put(MY_PLAN, "Plans");
        analyticsCategoryTypeMap.put(TICKET_AND_PASSES, "TktsandPassCurrent");
        analyticsCategoryTypeMap.put(FP, "FastPass");
        analyticsCategoryTypeMap.put(DPA, "FPPremium");
        analyticsCategoryTypeMap.put(HARMONY, "Harmony");

        return analyticsCategoryTypeMap;
    }

    private Map<PhotoEntryType, String> createViewPhotoAnalyticsStateTypeMap() {
        Map<PhotoEntryType, String> viewPhotoAnalyticsStateTypeMap = Maps.newEnumMap(PhotoEntryType.class);
        viewPhotoAnalyticsStateTypeMap.put(MY_PLAN, "tools/fastpass/viewphoto");
        viewPhotoAnalyticsStateTypeMap.put(TICKET_AND_PASSES, "tools/ticketsandpasses/viewphoto");
        viewPhotoAnalyticsStateTypeMap.put(FP, "tools/fastpass/viewphoto");
        viewPhotoAnalyticsStateTypeMap.put(DPA, "tools/fastpass/viewpremiumphoto");
        viewPhotoAnalyticsStateTypeMap.put(HARMONY, "tools/harmony/viewphoto");

        return viewPhotoAnalyticsStateTypeMap;
    }

    private Map<PhotoEntryType, String> createEditNameAnalyticsStateTypeMap() {
        Map<PhotoEntryType, String> editNameAnalyticsStateTypeMap = Maps.newEnumMap(PhotoEntryType.class);
        editNameAnalyticsStateTypeMap.put(MY_PLAN, "tools/ticketsandpasses/nameticket");
        editNameAnalyticsStateTypeMap.put(TICKET_AND_PASSES, "tools/ticketsandpasses/nameticket");
        editNameAnalyticsStateTypeMap.put(FP, "tools/fastpass/nameticket");
        editNameAnalyticsStateTypeMap.put(DPA, "tools/fastpass/namepremiumticket");
        editNameAnalyticsStateTypeMap.put(HARMONY, "tools/harmony/nameticket");

        return editNameAnalyticsStateTypeMap;
    }

    /**
     * Returns null when the entry type has no entry in the table.
     */
    public String getViewPhotoAnalyticsStateTypeMap(PhotoEntryType photoEntryType) {
        return this.viewPhotoAnalyticsStateTypeMap.get(photoEntryType);
    }

    public String getEditNameAnalyticsStateByType(PhotoEntryType photoEntryType) {
        return this.editNameAnalyticsStateTypeMap.get(photoEntryType);
    }

    public String getAnalyticsCategoryByType(PhotoEntryType photoEntryType) {
        return this.analyticsCategoryTypeMap.get(photoEntryType);
    }
}
