/*
 * Dashboard card model that wraps one early-entry order and its list response, turns the order's
 * visit-date string into a date for display, and supplies analytics data. getShowTime parses with
 * the service-date formatter from the shared Time, and getShowTimeStr reformats that result with a
 * localized pattern from resources. Time is also passed to the superclass, so equality relies on
 * both the order and the superclass fields.
 */
package pelretia.disney.com.shdr.dashboard.models;

import android.content.res.Resources;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.ItineraryCardItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EarlyEntrySHDRCardItem extends ItineraryCardItem implements AnalyticsCardItem {

    private final SHDREarlyEntryOrder shdrEarlyEntryOrder;
    private final SHDREarlyEntryListResponse response;
    /**
     * Kept for both parsing and formatting so that the two use the same source of date formatters.
     */
    private final Time time;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    // View type id of the early entry dashboard card
    @Override
    public int getViewType() {
        return 15018;
    }

    public EarlyEntrySHDRCardItem(SHDREarlyEntryOrder shdrEarlyEntryOrder, SHDREarlyEntryListResponse response, Time time,
                                  DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        super(time);
        this.shdrEarlyEntryOrder = shdrEarlyEntryOrder;
        this.response = response;
        this.time = time;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    public Date getShowTime() {
        Date date;
        try {
            // The visit date must match the service-date format; otherwise the exception is
            // reported and logged and the current moment is used, so the card still shows a date
            // instead of failing.
            date = time.getServiceDateFormatter().parse(shdrEarlyEntryOrder.getVisitDate());
        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
            DLog.e("Could not parse the date");
            date = new Date();
        }
        return date;
    }

    public String getShowTimeStr(Resources resources) {
        // The pattern comes from resources, so the displayed form can differ by locale, and the
        // visit date is parsed again on every call.
        SimpleDateFormat formatter = time.createFormatter(resources.getString(R.string.early_entry_month_day_time_format));
        return formatter.format(getShowTime());
    }

    public SHDREarlyEntryOrder getModel() {
        return shdrEarlyEntryOrder;
    }

    public SHDREarlyEntryListResponse getResponse() {
        return response;
    }

    @Override
    public String getAnalyticsValue() {
        // The same constant is returned for every card of this type.
        return "upnext";
    }

    @Override
    public DashboardAnalyticsModel getAnalyticsTrackModel() {
        // The track model combines the link category provider, a fixed action name and the context
        // map below.
        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                .withAction("DashboardStatusUpNext")
                .withContextEntries(getFastPassCardAnalyticsContext())
                .build();
    }

    public Map<String, Object> getFastPassCardAnalyticsContext() {
        // A new map is built on each call, so entries added by a caller never leak into another
        // card's context.
        Map<String, Object> analyticsContext = Maps.newHashMap();
        return analyticsContext;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EarlyEntrySHDRCardItem that = (EarlyEntrySHDRCardItem) o;

        // Both the order and the superclass state must match; response and time are not compared
        // here.
        return shdrEarlyEntryOrder.equals(that.getModel()) && super.equals(o);
    }
}
