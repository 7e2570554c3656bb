/*
 * Records analytics for the review-and-confirm screens and the modification-success screens of a
 * FastPass booking. Fixed user actions go through the inherited action tracker. State calls build
 * one shared context in getTrackState from the party model's dates, times, park and location,
 * formatted with the time source and Android resources, then send it with a page name and a
 * category. Alert actions put the message, title and counts into the base class's FastPass
 * context. getTrackState is protected, and the summary subclass reuses all of this unchanged.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.google.common.base.Joiner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FastPassReviewAndConfirmAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassReviewAndConfirmAnalyticsHelper(final AnalyticsHelper analyticsHelper, final Time time) {
        super(analyticsHelper, time);
    }

    public void trackActionConflictsTryAgain() {
        trackActionFastPass("ReviewConfirm_TryAgain");
    }

    public void trackOpenConfirmToReturn() {
        trackActionFastPass("ReturnLevel_SwipeDown");
    }

    /**
     * Removing a FastPass and confirming it are reported as two different action names from the
     * same continue button.
     */
    public void trackPressContinue(final boolean shouldRemoveFastPass) {
        String actionEvent;
        if (shouldRemoveFastPass) {
            actionEvent = "ReviewConfirm_GuestResolve_Removed";
        } else {
            actionEvent = "ReviewConfirm_ConfirmFPP";
        }

        trackActionFastPass(actionEvent);
    }

    /**
     * pageName and detailCategory go only to the state call; every other argument feeds
     * getTrackState.
     */
    public void trackStateReviewAndConfirm(final String pageName, final String fastPassName, final FastPassPartyModel fastPassPartyModel,
            final int totalPartySize, final Resources resources, final String lastActionInEntitlements, final String detailCategory, final String partyId) {
        final Map<String, String> trackData = getTrackState(fastPassName, fastPassPartyModel, totalPartySize, resources, lastActionInEntitlements, partyId);
        analyticsHelper.trackStateWithSTEM(pageName, detailCategory, trackData);
    }

    protected Map<String, String> getTrackState(final String fastPassName, final FastPassPartyModel fastPassPartyModel,
            final int totalPartySize, final Resources resources, final String lastActionInEntitlements, final String partyId) {

        // Measured from the moment of the call, so the same booking can report a different
        // fastpass.window on a later day.
        long diffBetweenDays = time.daysBetween(new Date(), fastPassPartyModel.getStartDateTime());
        SimpleDateFormat timeFormatter = time.getShortTimeFormatter();
        String startTime = timeFormatter.format(fastPassPartyModel.getStartDateTime());
        String endTime = timeFormatter.format(fastPassPartyModel.getEndDateTime());
        // The resource string must take two format arguments, filled with the start time and then
        // the end time.
        String timeRange = String.format(resources.getString(R.string.fastpass_detail_arrive_between), startTime, endTime);

        Map<String, String> trackData = analyticsHelper.getDefaultContext();
        trackData.put("onesourceid", partyId);
        trackData.put("page.detailname", fastPassPartyModel.getExperienceName());
        // The date uses a fixed pattern, while the times use the time source's short formatter, so
        // only the times follow that formatter's style.
        trackData.put("fastpass.date", time.formatDate(fastPassPartyModel.getStartDateTime(), "MM/dd/yyyy"));
        trackData.put("fastpass.time", timeRange);
        trackData.put("fastpass.partysize", String.valueOf(totalPartySize));
        trackData.put("fastpass.window", String.valueOf(diffBetweenDays));
        // The park is a resource id read from the model; Resources.getString throws
        // NotFoundException if the id does not exist.
        trackData.put("fastpass.park", resources.getString(fastPassPartyModel.getExperienceParkRes()));
        trackData.put("location", fastPassPartyModel.getExperienceLocationName());
        trackData.put("entitysubtype", lastActionInEntitlements);
        trackData.put("store", "FastPass+");
        // Joins the name, party id, a zero price and the time range into one product string. For
        // example, name "FastPass+ Mod" and id "P1" give "FastPass+ Mod;P1;0.00;;eVar42=" followed
        // by the time range.
        trackData.put("&&products",
                fastPassName + ";" + partyId + ";0.00;;" + "eVar42" + "=" + timeRange);
        return trackData;
    }

    /**
     * Counts are written as decimal strings, for example 2 new and 1 replaced give
     * "New:2,Replaced:1", while the alert message and title are fixed.
     */
    public void trackCancellationOfGuestsExistingFastPassAction(int numberOfNewGuests, int numberOfReplacedGuests) {
        Map<String, String> trackData = getDefaultFastPassContext();
        trackData.put("alert.message", "Confirming changes will cancel the existing FastPass+ for the following Guests");
        trackData.put("alert.title", "Guest to be Replaced");
        trackData.put("fastpass.booking", String
                .format("New:%s,Replaced:%s", Integer.toString(numberOfNewGuests), Integer.toString(numberOfReplacedGuests)));
        analyticsHelper.trackAction("User Alert", trackData);
    }

    public void trackReviewConfirmGuestResolveReplaceAction() {
        Map<String, String> defaultData = getDefaultFastPassContext();
        defaultData.put("link.category", "FastPass+");
        analyticsHelper.trackAction("ReviewConfirm_GuestResolve_Replace", defaultData);
    }

    public void trackModifySuccessState(String pageName, FastPassPartyModel fastPassPartyModel,
            Context context, String parkTitle, String partyId, String callingAction, int currentPartySize) {
        // Modification states reuse getTrackState with the fixed product name "FastPass+ Mod" and
        // the calling action as entitysubtype.
        Map<String, String> data = getTrackState("FastPass+ Mod", fastPassPartyModel, currentPartySize, context.getResources(), callingAction, partyId);
        analyticsHelper.trackStateWithSTEM(pageName, parkTitle, data);
    }

    /**
     * Adds a modification.type entry listing which kinds of change the four flags report, on top
     * of the shared modification state.
     */
    public void trackModifyPartySuccessState(String pageName, FastPassPartyModel fastPassPartyModel,
            Context context, String parkTitle, String partyId, String callingAction, int currentPartySize,
            boolean addedFastPassPartytoCombine, boolean removedFastPassPartytoCombined, boolean modifiedExperience, boolean modifiedFastPassTimes) {
        Map<String, String> data = getTrackState("FastPass+ Mod", fastPassPartyModel, currentPartySize, context.getResources(), callingAction, partyId);

        String addPartyValue;
        if (addedFastPassPartytoCombine) {
            addPartyValue = "AddParty";
        } else {
            addPartyValue = null;
        }
        String removePartyValue;
        if (removedFastPassPartytoCombined) {
            removePartyValue = "RmvParty";
        } else {
            removePartyValue = null;
        }
        String experienceValue;
        if (modifiedExperience) {
            experienceValue = "Exp";
        } else {
            experienceValue = null;
        }
        String timeValue;
        if (modifiedFastPassTimes) {
            timeValue = "Time";
        } else {
            timeValue = null;
        }
        // Joins only the non-null labels in a fixed order. For example, added party plus changed
        // times gives "AddParty|Time", and all four flags set gives "AddParty|RmvParty|Exp|Time".
        String modificationTypeValue = Joiner.on("|").skipNulls()
                .join(addPartyValue, removePartyValue, experienceValue, timeValue);

        // When no flag is set the joined string is empty, and the key is left out instead of being
        // sent blank.
        if(modificationTypeValue.length() > 0) {
            data.put("modification.type", modificationTypeValue);
        }

        analyticsHelper.trackStateWithSTEM(pageName, parkTitle, data);
    }

    /**
     * The eligibility text uses the same "Eligible:n,Ineligible:m" format as the
     * conflict-resolution helper, built here by string concatenation.
     */
    public void trackRemovedGuestAlert(final int eligibleSize, final int ineligibleSize, String message, String title) {
        Map<String, String> trackData = getDefaultFastPassContext();
        trackData.put("alert.message", message);
        trackData.put("alert.title", title);
        trackData.put("fastpass.eligibility", "Eligible:"+ eligibleSize + "," + "Ineligible:" + ineligibleSize);
        analyticsHelper.trackAction("User Alert", trackData);
    }

}
