/*
 * Represents a non-standard FastPass party as a dashboard itinerary card, built from a ready-made
 * DLRFastPassNonStandardPartyCardModel instead of raw entitlements. The constructor fills the
 * inherited card fields from the facility and the model, and most accessors forward straight to
 * that model. For analytics, getAnalyticsTrackModel wraps the map from
 * getFastPassCardAnalyticsContext. That method picks a booking date from either a return start
 * date or the party start, and picks its facility entries from either a single experience or
 * multiple ones.
 */
package pelretia.disney.com.shdr.dashboard.models;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.base.Objects;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FastPassSHDRNonStdCardItem extends ItineraryCardItem {

    private final DLRFastPassNonStandardPartyCardModel partyModel;
    private final List<FastPassPartyMemberModel> members;
    private final Facility facility;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    /**
     * Kept for the analytics path, which needs its formatters and current date.
     */
    private final Time time;

    @Override
    public int getViewType() {
        // Fixed view type for this card kind. It differs from the value FastPassSHDRCardItem
        // returns.
        return 15006;
    }

    public FastPassSHDRNonStdCardItem(DLRFastPassNonStandardPartyCardModel partyModel,
                                      Facility facility,
                                      List<FastPassPartyMemberModel> members,
                                      DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                                      Time time) {
        super(time);
        // partyModel must be non-null because the constructor and nearly every method read it.
        // facility may be null.
        this.partyModel = partyModel;
        this.members = members;
        this.facility = facility;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.time = time;
        if (facility != null) {
            this.facilityId = facility.getId();
            this.facilityName = facility.getName();
            this.facilityAvatarUrl = facility.getListImageUrl();
            this.location = facility.getAncestorThemePark();
            // Land comes from the model's own location name, not from a view area lookup. Like the
            // other facility-derived fields, it is left unset when facility is null.
            this.land = partyModel.getExperienceLocationName();
        }
        // Party size is taken from the model as is, not counted from entitlements.
        this.partySize = partyModel.getPartySize();
        this.startDate = partyModel.getStartDateTime();
        this.endDate = partyModel.getEndDateTime();
    }

    public FpUiDisplayTimeStrategy getDisplayTimeStrategyCode() {
        return partyModel.getUiDisplayStrategy();
    }

    public DLRFastPassNonStandardPartyCardModel getPartyModel() {
        return partyModel;
    }

    public String getReason() {
        return partyModel.getReason();
    }

    public boolean hasMultipleExperiences() {
        return partyModel.isHasMultipleExperiences();
    }

    public boolean hasMultipleParks() { return partyModel.hasMultipleParks(); }

    public List<FastPassPartyMemberModel> getMembers() {
        return members;
    }

    public boolean isRedeemable() {
        return this.partyModel.isRedeemable();
    }

    public boolean isDPA() {
        return this.partyModel.isDPA();
    }

    public Facility getFacility() {
        return facility;
    }

    /**
     * Overrides the original equals to compare the model of the party and the members.
     *
     * @param o The object to compare.
     * @return True if the two objects have the same values.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        // The same reference is equal at once. Otherwise the other object must have the exact same
        // class. Models and member lists are compared with a null-safe check, and unlike the
        // standard card, the inherited card fields play no part.
        if (this != o) {
            if (o != null && getClass() == o.getClass()) {
                if (o instanceof FastPassSHDRNonStdCardItem) {
                    FastPassSHDRNonStdCardItem item = (FastPassSHDRNonStdCardItem) o;
                    result = Objects.equal(partyModel, item.partyModel)
                            && Objects.equal(members, item.members);
                } else {
                    result = super.equals(o);
                }
            } else {
                result = false;
            }
        }
        return result;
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

        // trackTime stays true only when the model has no return start date. In that case the date
        // and time both come from the party start.
        boolean trackTime = true;
        Date startDate;

        // When a return start date string is present, it is parsed with the service date formatter
        // and booking.time is left out of the map.
        if (getPartyModel().getReturnStartDate().isPresent()) {
            trackTime = false;
            SimpleDateFormat gmtDateFormatter = time.getServiceDateFormatter();
            try {
                if (getPartyModel().getReturnStartDate().isPresent()) {
                    startDate = gmtDateFormatter.parse(getPartyModel().getReturnStartDate().get());

                } else {
                    startDate = time.getNowTrimed();
                }
            } catch (ParseException e) {
                // On a parse failure, the date falls back to time.getNowTrimed and the error is
                // printed, so the analytics map is still built.
                startDate = time.getNowTrimed();
                e.printStackTrace();
            }

        } else {
            startDate = getPartyModel().getStartDateTime();
        }


        int partySize = getPartyModel().getPartySize();
        Date today = time.getNowTrimed();
        // The pattern is rebuilt with Locale.US, so the text parts of the formatted time do not
        // follow the device locale.
        SimpleDateFormat timeFormatter = new SimpleDateFormat(time.getShortTimeWith2HourDigitFormatter().toPattern(), Locale.US);
        SimpleDateFormat serviceFormatter = time.createFormatter("yyyy-MM-dd");

        Map<String, Object> analyticsContext = Maps.newHashMap();

        analyticsContext.put("link.category", "Dashboard");
        // A single experience sends its source id, and its facility type and name when a facility
        // is known. Multiple experiences send only a placeholder name, because no one facility
        // applies.
        if (!getPartyModel().isHasMultipleExperiences()) {
            if (facility != null) {
                analyticsContext.put("entity.type", facility.getType().getType());
                analyticsContext.put("page.detailname", facility.getName());
            }
            // Only the part of the facility id before the first semicolon is sent. "A;B" becomes
            // "A", and an id with no semicolon is sent whole.
            analyticsContext.put("onesourceid", getPartyModel().getFacilityID().split(";")[0]);

        } else {
            analyticsContext.put("page.detailname", "Multiple Experiences");
        }
        // The date is the parsed return date, the getNowTrimed fallback after a parse failure, or
        // the party start when no return date exists.
        analyticsContext.put("booking.date", serviceFormatter.format(startDate));

        if (trackTime) {
            // Spaces are stripped, so "09:30 AM" is stored as "09:30AM".
            analyticsContext.put("booking.time", timeFormatter.format(startDate).replace(" ", ""));
        }

        // The window is measured from the same chosen start date, so a return date also moves it.
        analyticsContext.put("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(startDate, today));
        analyticsContext.put("booking.partysize", partySize);
        // The type is read from the model, so unlike the standard card this can report values
        // other than "standard".
        analyticsContext.put("fp.type", getPartyModel().getFPType());

        return analyticsContext;
    }
}
