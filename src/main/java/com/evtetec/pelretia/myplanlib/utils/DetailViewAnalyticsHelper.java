/*
 * Sends analytics events built on the helper's default context. trackAction adds a link category
 * to a named action. trackGuestPhotoAnalyticsData reports a guest's id, the pass type, whether the
 * guest has a real name, and the action, as a page state.
 */
package com.evtetec.pelretia.myplanlib.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;

import java.util.Map;

public class DetailViewAnalyticsHelper {

    private AnalyticsHelper analyticsHelper;
    private Time time;

    public DetailViewAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        this.analyticsHelper = analyticsHelper;
        this.time = time;
    }

    public void trackAction(String name, String category) {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", category);
        analyticsHelper.trackAction(name, context);
    }

    /**
     * The name flag is 1 only when the display text is non-empty and its trimmed form does not
     * contain the default-name resource string; a null, empty or default name gives 0. The state
     * is sent with the class's toString, which is "class " followed by the full class name.
     */
    public void trackGuestPhotoAnalyticsData(DLRFastPassPartyMemberModel guestMember, String fpType, String actionName, String pageName, Resources resources){
        String displayText = guestMember.getDisplayString(resources);
        String dfpMakerName = resources.getString(R.string.dlr_fp_default_name);

        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("visualid", guestMember.getId());
        context.put("tickets.type", fpType);
        //if the name does not include the default name or null then it is set
        context.put("name", !TextUtils.isEmpty(displayText) && !displayText.trim().contains(dfpMakerName) ? "1" : "0");
        context.put("link.category", actionName);
        analyticsHelper.trackStateWithSTEM(pageName, getClass().toString(), context);
    }
}
