/*
 * Base for order confirmation screens that draws visit calendars and their legends from a
 * PurchaseConfirmation. getDayLegends turns the confirmation's optional calendar names into one
 * resource bundle per day name. createCalendarLegends shows two of those bundles as legend rows,
 * and buildDaysMap reuses them to style each date of a tier calendar.
 * createCollectionOfCalendarViews pairs every order item with a calendar view built from its tier
 * calendar, or with null when no calendar matches.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticket_sales_lib.business.calendar.Name;
import com.evtetec.pelretia.ticket_sales_lib.business.calendar.TieredTicketsCalendar;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.VisitDayName;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketOrderResponse.OrderItem;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.OrderConfirmationCalendarResourceBundle;
import com.evtetec.pelretia.ticket_sales_ui.views.CalendarLegend;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public abstract class TicketSalesOrderConfirmationFragment extends BaseConfirmationFragment {

    /**
     * The legend map is rebuilt from the confirmation on each call, and legends are appended to
     * the container; calling this twice on the same container shows them twice.
     */
    protected void createCalendarLegends(PurchaseConfirmation purchaseConfirmation, LinearLayout calendarLegendsContainer) {
        Map<VisitDayName, OrderConfirmationCalendarResourceBundle> legendToResourceBundleMap = getDayLegends(purchaseConfirmation);
        // Only these two legends are shown, in this order. One missing from the calendar names map
        // gives a null bundle and is skipped.
        VisitDayName[] orderOfItems = { VisitDayName.GOOD_TO_GO, VisitDayName.BLOCKED_OUT };
        for (VisitDayName dayName : orderOfItems) {
            OrderConfirmationCalendarResourceBundle resourceBundle = legendToResourceBundleMap.get(dayName);
            if (resourceBundle == null) {
                continue;
            }
            CalendarLegend calendarLegend = new CalendarLegend(getActivity(), null);
            calendarLegend.setLegendIcon(resourceBundle.getLegendDrawableId());
            // A missing name becomes an empty label; HTML in the name is rendered as styled text.
            calendarLegend.setLegendName(Html.fromHtml(resourceBundle.getNameText().or("")));
            // Only the icon and the name are shown; the value slot is hidden.
            calendarLegend.setLegendValueVisibility(View.GONE);
            calendarLegend.setLegendValueTextAppearance(R.style.Avenir_Roman_B2_D);
            calendarLegendsContainer.addView(calendarLegend);
        }
    }

    /**
     * Guava's Iterables.transform is lazy and runs apply on every iteration. Each pass over the
     * result therefore builds new MonthViewCalendar views, and callers that iterate twice get
     * different view objects.
     */
    protected Iterable<Pair<OrderItem, MonthViewCalendar>> createCollectionOfCalendarViews(final PurchaseConfirmation purchaseConfirmation) {
        return Iterables
                .transform(purchaseConfirmation.getOrderItems(), new Function<OrderItem, Pair<OrderItem, MonthViewCalendar>>() {
                    @Override
                    public Pair<OrderItem, MonthViewCalendar> apply(OrderItem item) {
                        // An item without a calendar id looks up the tier map with null.
                        String productTier = item.getCalendarId().orNull();
                        Pair<OrderItem, MonthViewCalendar> pair;
                        // If there are no tier calendars, or none for this item's tier, the pair's
                        // calendar view is null, and whoever uses the pair has to handle that.
                        if (!purchaseConfirmation.getTieredTicketCalendarMap().isPresent()) {
                            pair = Pair.create(item, null);
                        } else {
                            TieredTicketsCalendar calendar = purchaseConfirmation.getTieredTicketCalendarMap().get().get(productTier);
                            if (calendar == null) {
                                pair = Pair.create(item, null);
                            } else {
                                final MonthViewCalendar calendarView = new MonthViewCalendar(getActivity(), null);

                                CalendarParams.Builder builder = new CalendarParams.Builder()
                                        .withDayParamsAllDays(buildDaysMap(calendar, purchaseConfirmation))
                                        .withCalendarTitleLeftMargin(
                                                getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin))
                                        .withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER).withTimeZone(calendar.getTimeZone())
                                        .withLocale(Locale.US);

                                CalendarParams dayParamsMap = builder.build();

                                calendarView.createCalendarView(dayParamsMap);

                                calendarView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                calendarView.setVisibility(View.VISIBLE);

                                pair = Pair.create(item, calendarView);
                            }
                        }

                        return pair;
                    }
                });
    }

    private Map<CalendarInfo, DayParams> buildDaysMap(TieredTicketsCalendar calendar,
            final PurchaseConfirmation purchaseConfirmation) {

        Map<CalendarInfo, DayParams> dayParamsMap = new HashMap<>();
        // Change background color for tickets in calendar
        Map<VisitDayName, DayParams> dayNameDayParamsMap = Maps
                .transformValues(getDayLegends(purchaseConfirmation),
                        new Function<OrderConfirmationCalendarResourceBundle, DayParams>() {
                            @Override
                            public DayParams apply(OrderConfirmationCalendarResourceBundle bundle) {
                                return new DayParams(bundle.getCalendarDrawableId(), bundle.getFontStyle(), bundle.getFontStyle());
                            }
                        });

        // dayNameDayParamsMap is a lazy Guava view, so each get builds a new DayParams. Dates that
        // share a day name therefore do not share the same object.
        for (Entry<Calendar, TieredTicketsCalendar.TieredTicketDate> entry : calendar.getDateToTicketTierNameMap().entrySet()) {
            // A date without a day name is styled as GOOD_TO_GO. A day name that has no legend
            // bundle stores null day params for that date; for example, a date tagged BLOCKED_OUT
            // gets the calendar drawable of the BLOCKED_OUT bundle.
            dayParamsMap.put(new CalendarInfo(entry.getKey()), dayNameDayParamsMap.get(entry.getValue().getCalendarName().or(VisitDayName.GOOD_TO_GO)));
        }

        return dayParamsMap;
    }

    /**
     * Builds one bundle for each entry of the optional calendar names map and keeps that map's
     * order. Each name's plain text is used, falling back to its HTML, and to null if both are
     * missing. If the confirmation has no names map, the result is empty: no legends are drawn and
     * every date gets null day params.
     */
    private Map<VisitDayName, OrderConfirmationCalendarResourceBundle> getDayLegends(PurchaseConfirmation purchaseConfirmation) {
        LinkedHashMap<VisitDayName, OrderConfirmationCalendarResourceBundle> legendToResourceBundleMap = Maps.newLinkedHashMap();
        if (purchaseConfirmation.getCalendarNamesMap().isPresent()) {
            Map<VisitDayName, Name> calendarNamesMap = purchaseConfirmation.getCalendarNamesMap().get();
            for (Entry<VisitDayName, Name> entry : calendarNamesMap.entrySet()) {
                OrderConfirmationCalendarResourceBundle bundle = new OrderConfirmationCalendarResourceBundle(entry.getKey(), entry
                        .getValue().getText().or(entry.getValue().getHtml()).orNull());
                legendToResourceBundleMap.put(entry.getKey(), bundle);
            }
        }
        return legendToResourceBundleMap;
    }
}
