/*
 * Wraps the result of a wait-time lookup keyed by facility id and turns it into display text. A
 * null map marks the lookup as failed, and then every accessor acts as if no data exists. In that
 * case getWaitTimeStringForFacility falls back to the optional last-known map given through
 * setLastwaitTimeMap. Fast-pass windows are parsed with the Time service formatter and rendered as
 * two bold times joined by the separator from DateTimeUtil.
 */
package com.evtetec.pelretia.facilityui.event;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.ArrayMap;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WaitTimesEvent implements Serializable {

    private Map<String, WaitTimeInfo> waitTimeInfoMap;
    private boolean success;
    /**
     * Holds last-known wait strings per facility and is consulted only when the lookup failed. It
     * may stay null.
     */
    private ArrayMap<String, String> lastwaitTimeMap;

    public WaitTimesEvent(final Map<String, WaitTimeInfo> listWaitTimeInfo) {
        // success is fixed here, so a non-null but empty map still counts as a successful lookup.
        success = (listWaitTimeInfo != null);
        waitTimeInfoMap = (listWaitTimeInfo == null ? Maps.<String, WaitTimeInfo>newHashMap() : listWaitTimeInfo);
    }

    public void setLastwaitTimeMap(ArrayMap<String, String> value) {
        this.lastwaitTimeMap = value;
    }

    public WaitTimeInfo getWaitTimeForFacility(String facilityId) {
        // Gated on success, so a failed event answers null for every id. The map is used as passed
        // in.
        return isWaitTimesSuccess() ? waitTimeInfoMap.get(facilityId) : null;
    }

    public boolean isWaitTimesSuccess() {
        return success;
    }

    public String getWaitTimeStringForFacility(final String facilityId) {
        if (!isWaitTimesSuccess()) {
            // After a failure, an id whose last-known value is missing or empty gives "". Any
            // other case gives "--", including a last-known map that was never set.
            if (lastwaitTimeMap != null && TextUtils.isEmpty(lastwaitTimeMap.get(facilityId))) {
                return "";
            } else {
                return "--";
            }
        }

        String waitTimeStr = "";
        WaitTimeInfo waitTimeInfo = getWaitTimeForFacility(facilityId);

        // On success, an unknown or non-operating facility also yields "", so an empty result
        // cannot tell absence from closure.
        if (waitTimeInfo != null && waitTimeInfo.isOperating()) {
            waitTimeStr = waitTimeInfo.getDisplayableWaitTime();
        }
        return waitTimeStr;
    }

    public List<String> getFacilitiesWithWaitTimes() {
        List<String> list = Lists.newArrayList();

        if(isWaitTimesSuccess()) {
            for (String facilityId : waitTimeInfoMap.keySet()) {
                WaitTimeInfo info = waitTimeInfoMap.get(facilityId);

                // Down facilities are kept along with displayable ones. The list follows the map's
                // key iteration order.
                if(info.isDisplayable() || info.isDown()) {
                    list.add(facilityId);
                }
            }
        }

        return list;
    }

    public boolean isFastPassDisplayable(FinderItem finderItem) {
        // Looks up by getId(), unlike TimesGuideStatusStrategy, which uses the alternative id. All
        // four conditions must hold, including a non-empty fast-pass start.
        WaitTimeInfo waitTimeInfo = getWaitTimeForFacility(finderItem.getId());
        return waitTimeInfo != null
                && finderItem.hasFastPass() && waitTimeInfo.isFastPassAvailable()
                && !TextUtils.isEmpty(waitTimeInfo.getFastPassStart());
    }

    public CharSequence getFastPassStylizedTimes(Context context, Time time, String facilityId) {
        // info is null for a failed event or an unknown id and is dereferenced next, so callers
        // must first confirm data exists, for example with isFastPassDisplayable.
        WaitTimeInfo info = getWaitTimeForFacility(facilityId);

        Date serviceStartDate = fastPassTimeToDate(time, info.getFastPassStart());
        Date serviceEndDate = fastPassTimeToDate(time, info.getFastPassEnd());

        // A missing or unparseable start or end gives null instead of a half-filled range.
        if ((serviceStartDate != null) && (serviceEndDate != null)) {
            String startTime = DateTimeUtil.formatDate12or24Hour(context, time, serviceStartDate);
            String endTime = DateTimeUtil.formatDate12or24Hour(context, time, serviceEndDate);
            String timeSeparator = DateTimeUtil.getTimeSeparator(context);

            SpannableStringBuilder fastPassTimesString = new SpannableStringBuilder();

            SpannableString ss1 = new SpannableString(startTime);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Bolds the whole start time. The separator appended later stays unstyled, and the end
            // time gets its own span below.
            ss1.setSpan(span, 0, startTime.length(), 0);

            SpannableString ss2 = new SpannableString(endTime);
            StyleSpan span2 = new StyleSpan(Typeface.BOLD);
            ss2.setSpan(span2, 0, endTime.length(), 0);

            fastPassTimesString.append(ss1);
            fastPassTimesString.append(timeSeparator);
            fastPassTimesString.append(ss2);
            return fastPassTimesString;
        }

        return null;
    }

    private Date fastPassTimeToDate(Time time, String fastPassInfo) {
        if (fastPassInfo == null) {
            return null;
        }

        try {
            // Uses the formatter that the Time service provides, and any ParseException is turned
            // into a null result.
            return time.getServiceTimeFormatter().parse(fastPassInfo);
        } catch (ParseException e) {
            return null;
        }
    }
}
