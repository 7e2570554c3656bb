/*
 * Represents one booked standard FastPass party as a dashboard itinerary card. The constructor
 * copies facility details, start and end times and a party size into the fields inherited from
 * ItineraryCardItem. It keeps the party model, members, clock and link-category provider for later
 * use. Those kept values feed the analytics path: getAnalyticsTrackModel wraps the map from
 * getFastPassCardAnalyticsContext in a DashboardStatusUpNext action. Equality requires both a
 * matching party model and matching inherited card state.
 */
package pelretia.disney.com.shdr.dashboard.models;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FastPassSHDRCardItem extends ItineraryCardItem implements AnalyticsCardItem {

    /**
     * May be null. Every use below checks for that.
     */
    private final Facility facility;
    private final Date showTime;
    private final DLRFastPassPartyModel dlrFastPassPartyModel;
    private final List<FastPassPartyMemberModel> members;
    private final Time time;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Override
    public int getViewType() {
        // Fixed view type for this card kind. It differs from the value FastPassSHDRNonStdCardItem
        // returns.
        return 15005;
    }

    public FastPassSHDRCardItem(DLRFastPassStandardParty standardParty,
                                Facility facility,
                                Map<String, ViewArea> viewAreaMap,
                                DLRFastPassPartyModel dlrFastPassPartyModel,
                                List<FastPassPartyMemberModel> members,
                                Time time,
                                DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        super(time);
        // standardParty is read at once, so it must not be null. Its entitlement list may be null.
        List<StandardEntitlement> standardEntitlements = standardParty.getStandardEntitlements();
        this.facility = facility;
        // Without a facility, the inherited id, name, avatar, location and land are not set here,
        // and analytics later omits entity type and page name.
        if (facility != null) {
            this.facilityId = facility.getId();
            this.facilityName = facility.getName();
            this.facilityAvatarUrl = facility.getListImageUrl();
            this.location = facility.getAncestorThemePark();
            // Land is resolved from the facility, the view area map and the party's experience,
            // rather than read directly from the party.
            land = DLRFastPassCommonFunctions.getLocationNameByExperience(facility, viewAreaMap, standardParty.getExperience());
        }
        // Party size counts one per standard entitlement, so three entitlements give 3 and a null
        // list gives 0.
        partySize = standardEntitlements == null ? 0 : standardEntitlements.size();
        startDate = standardParty.getStartDateTime();
        endDate = standardParty.getEndDateTime();
        // Show time is kept only on this class and exposed through getShowTime. It is not passed
        // to the inherited card fields.
        showTime = standardParty.getShowTime();
        this.dlrFastPassPartyModel = dlrFastPassPartyModel;
        this.members = members;
        this.time = time;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    public Date getShowTime() {
        return showTime;
    }

    public DLRFastPassPartyModel getPartyModel() {
        return dlrFastPassPartyModel;
    }

    public List<FastPassPartyMemberModel> getMembers() {
        return members;
    }

    @Override
    public String getAnalyticsValue() {
        return "upnext";
    }

    @Override
    public DashboardAnalyticsModel getAnalyticsTrackModel() {
        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                .withAction("DashboardStatusUpNext")
                .withContextEntries(getFastPassCardAnalyticsContext())
                .build();
    }

    /**
     * Get responsible map of analytics value for FP item.
     */
    public Map<String, Object> getFastPassCardAnalyticsContext() {
        // Booking date and time come from the party model, not from the standard party read in the
        // constructor. getPartyModel must therefore be non-null whenever analytics is built.
        Date startDatetime = getPartyModel().getStartDateTime();
        Date today = time.getNowTrimed();
        // The pattern is taken from Time but rebuilt with Locale.US, so the text parts of the
        // formatted time do not follow the device locale.
        SimpleDateFormat timeFormatter = new SimpleDateFormat(time.getShortTimeWith2HourDigitFormatter().toPattern(), Locale.US);
        SimpleDateFormat serviceFormatter = time.createFormatter("yyyy-MM-dd");

        // The booking window runs from the party start to the value time.getNowTrimed returns.
        String numberOfDaysForSearchWindow = DLRFastPassAnalyticsUtils.getTimeWindow(startDatetime, today);

        Map<String, Object> analyticsContext = Maps.newHashMap();

        analyticsContext.put("link.category", "Dashboard");
        if (facility != null) {
            analyticsContext.put("entity.type", facility.getType().getType());
            analyticsContext.put("page.detailname", facility.getName());
        }
        // Only the part of the facility id before the first semicolon is sent. An id of "A;B"
        // becomes "A", and an id without a semicolon is sent whole.
        analyticsContext.put("onesourceid", getPartyModel().getFacilityId().split(";")[0]);
        analyticsContext.put("booking.date", serviceFormatter.format(startDatetime));
        // Spaces are stripped, so a time formatted as "09:30 AM" is stored as "09:30AM".
        analyticsContext.put("booking.time", timeFormatter.format(startDatetime).replace(" ", ""));
        analyticsContext.put("booking.window", numberOfDaysForSearchWindow);
        // This party size comes from the party model, not from the entitlement count held in the
        // inherited partySize field, so the two can differ.
        analyticsContext.put("booking.partysize", getPartyModel().getPartySize());
        // This card always reports the standard type, whereas the non-standard card reads its type
        // from its model.
        analyticsContext.put("fp.type", "standard");
        analyticsContext.put("upnext", "FastPass");

        return analyticsContext;
    }

    public Facility getFacility() {
        return facility;
    }

    /**
     * Overrides the original equals to compare the original fields and also the model of the party.
     *
     * @param o The object to compare.
     * @return True if the two objects have the same values.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // The runtime class must match exactly, so a subclass instance is never equal. The party
        // model on this side must be non-null. Only when the models match does the inherited
        // comparison decide the result.
        if (o != null && getClass() == o.getClass()) {
            FastPassSHDRCardItem that = (FastPassSHDRCardItem) o;
            if (this.dlrFastPassPartyModel.equals(that.getPartyModel())) {
                result = super.equals(o);
            }
        }
        return result;
    }
}
