/*
 * Builds analytics payloads for the guest photo feature on top of the injected helper's default
 * context and sends them as actions or states. Both paths add the visual id, a ticket type with
 * its first letter capitalized, the link category and a name value derived from the guest's name
 * and resources. State tracking also adds products when present and, on failure, the conflict
 * banner's title and message.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

import java.util.Map;

import javax.inject.Inject;

public class GuestPhotoAnalyticsHelper {
    private AnalyticsHelper analyticsHelper;

    @Inject
    public GuestPhotoAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * The model must be a DLRFastPassPartyMemberModel or the cast throws; its ticket type is
     * lowercased and then has its first letter raised, so "ANNUAL" is sent as "Annual".
     */
    public void trackAction(String linkCategory, FastPassPartyMemberModel model, Resources resources) {

        DLRFastPassPartyMemberModel dlrModel = (DLRFastPassPartyMemberModel) model;
        String ticketType = dlrModel.getTicketType().getTicketType().toLowerCase();

        Map<String, Object> analyticsData = analyticsHelper.getDefaultContext();
        analyticsData.put("link.category", linkCategory);
        analyticsData.put("visualid", model.getId());
        analyticsData.put("tickets.type", upperCaseFirstChar(ticketType));
        analyticsData.put("name", DLRFastPassAnalyticsConstants.getAnalyticsNameValue(dlrModel.getFullName()
                , resources));

        analyticsHelper.trackAction("ViewPhoto",
                analyticsData);
    }

    /**
     * The event type supplies the state name, link category and optional products, and this
     * class's simple name is passed along as the screen name.
     */
    public void trackState(GuestPhotoTrackEventType trackEventType, String visualId, String ticketType,
                    String guestName, Resources res, boolean success) {

        Map<String, Object> analyticsData = analyticsHelper.getDefaultContext();
        if (!TextUtils.isEmpty(trackEventType.getProduct())) {
            analyticsData.put("&&products", trackEventType.getProduct());
        }
        analyticsData.put("visualid", visualId);
        analyticsData.put("link.category", trackEventType.getLinkCategory());
        analyticsData.put("tickets.type", upperCaseFirstChar(ticketType));
        analyticsData.put("name",
                DLRFastPassAnalyticsConstants.getAnalyticsNameValue(guestName,
                        res));

        // Only a failed load adds the alert fields, so a successful state carries no alert text.
        if (!success) {
            analyticsData.put("alert.message",
                    res.getString(R.string.fp_error_banner_conflicts_message));
            analyticsData.put("alert.title",
                    res.getString(R.string.fp_error_banner_conflicts_header));
        }

        analyticsHelper.trackStateWithSTEM(trackEventType.getState(),
                getClass().getSimpleName(), analyticsData);
    }

    /**
     * Needs a non-empty string, since the first character is read without a length check; only a
     * first character from 'a' to 'z' is shifted by 32 to its uppercase code, so "annual" gives
     * "Annual" and "1day" is left unchanged.
     */
    private String upperCaseFirstChar(String ticketType) {
        char[] cArr = ticketType.toCharArray();
        if (cArr[0] >= 'a' && cArr[0] <= 'z') {
            cArr[0] -= 32;
        }

        return new String(cArr);
    }
}
