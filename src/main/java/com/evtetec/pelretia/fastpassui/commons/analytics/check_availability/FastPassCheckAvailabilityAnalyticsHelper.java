/*
 * Builds and sends analytics events for the availability check when a FastPass party is changed.
 * Two methods report only once per load-time measurement, gated by the inherited
 * isAnalyticsLoadTimeStarted flag. Both take their shared keys from one private method that parses
 * the party's operational date and fills in party size, date, day difference, park, elapsed time,
 * facility and entity subtype. Time selection and the see-other-experiences tap are sent on every
 * call.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.check_availability;

import android.content.res.Resources;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * {@link FastPassBaseAnalytics} implementation Modify Party Analytics.
 */
public class FastPassCheckAvailabilityAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassCheckAvailabilityAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    public void trackActionLoadTimePartyAvailable(FastPassPartyModel partyModel, String entityType, int partySize,
            Resources resources) {
        // getAndSet(false) reads the flag and clears it in one step, so only the first call after
        // a load-time start sends the event, and later calls return silently until the flag is set
        // again. The check-availability keys are added after the default FastPass context, so on a
        // shared key their values win.
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            Map<String, String> fastPassContext = getDefaultFastPassContext();
            fastPassContext.putAll(getAnalyticsContextInformationForCheckAvailability(partyModel, entityType,
                    partySize, resources));
            fastPassContext.put("fastpass.time", sdfTime.format(partyModel.getStartDateTime()));
            analyticsHelper.trackAction("LoadTime_ModPartyAvail", fastPassContext);
        }
    }

    public void trackStateIncreasePartyAvailableOptions(String disneySubPage, FastPassPartyModel partyModel,
            String entityType, int partySize, int availableWindows, Resources resources) {
        // Uses the same one-shot flag as trackActionLoadTimePartyAvailable, so whichever of the
        // two runs first after a start consumes it and the other sends nothing.
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            Map<String, String> contextInformation = getAnalyticsContextInformationForCheckAvailability(partyModel,
                    entityType, partySize, resources);
            contextInformation.put("fastpass.timeperiod.avail", String.valueOf(availableWindows));
            // The count picks the page: 0 windows reports noinventory, and any other value, e.g.
            // 3, reports availableoptions. The count itself is also sent as
            // fastpass.timeperiod.avail.
            if (availableWindows == 0) {
                analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/partyincrease/noinventory", disneySubPage, contextInformation);
            } else {
                analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/partyincrease/availableoptions", disneySubPage, contextInformation);
            }
        }
    }

    public void trackActionSeeOtherExperiences() {
        trackActionFastPass("ModParty_SeeOtherExperiences");
    }

    public void trackActionTimeSelected(FastPassOfferTime selectedTime) {
        Map<String, String> fastPassContext = getDefaultFastPassContext();
        fastPassContext.put("fastpass.timeperiod.selected", selectedTime.getTime());
        analyticsHelper.trackAction("ModParty_TimeSelected", fastPassContext);
    }

    private Map<String, String> getAnalyticsContextInformationForCheckAvailability(
            FastPassPartyModel partyModel, String entityType, int partySize, Resources resources) {
        // The third argument is true when the facility and location database ids are equal. It is
        // computed before the try, so it runs even if the date later fails to parse.
        EntityType entityTypeFromFacilityType = getEntityTypeFromFacilityType(entityType, partyModel.hasShowTime(),
                partyModel.getFacilityDbId().equals(partyModel.getLocationDbId()));
        Map<String, String> defaultContext = analyticsHelper.getDefaultContext();

        // Every key is put inside the try, so if the operational date fails to parse, the method
        // only logs and returns the plain default context without any of the FastPass keys.
        try {
            Date date = time.getServiceDateFormatter().parse(partyModel.getOperationalDate());
            String operationDate = sdfDate.format(date);
            int difference = getDateDiffInDays(new Date(), date);
            defaultContext.put("fastpass.partysize", String.valueOf(partySize));
            defaultContext.put("fastpass.date", operationDate);
            defaultContext.put("fastpass.fastpass.window", String.valueOf(difference));
            defaultContext.put("fastpass.park", resources.getString(partyModel.getExperienceParkRes()));
            defaultContext.put("link.category", "FastPass+");
            defaultContext.put("time.total", getElapsedTimeValue());
            defaultContext.put("onesourceid", partyModel.getFacilityId());
            defaultContext.put("page.detailname", partyModel.getExperienceName());
            defaultContext.put("location", partyModel.getExperienceLocationName());
            defaultContext.put("entitysubtype", entityTypeFromFacilityType.name());
        } catch (ParseException e) {
            DLog.d("Error parsing operational date");
        }
        return defaultContext;
    }

}
