/*
 * Turns an entitlements response into an EntitlementsDataEvent. For each card it first builds
 * calendar items and legend entries keyed by the card's visual id, then builds a dated ticket or
 * pass entitlement according to the card's category id. After the loop it hands the collected
 * calendars to CalendarHelper and CalendarDataManager. Per-card details (ticket name, day count,
 * age group, policy) live in instance fields that setTicketAndPassData resets and refills before
 * each entitlement is built. Blocked-out calendars recompute their range from the card's validity
 * dates and the current time and record their dates in blockoutDateList. The pass entitlement
 * reads that list, so the calendar step must run before the entitlement step for the same card.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.event.EntitlementsDataEvent;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.VisitDayName;
import com.evtetec.pelretia.myplanlib.models.TicketAndPassEntitlementsResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarItemData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarLegendData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.InstancePolicy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.ParseEntitlementDataType;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.AssignedGuest;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Name;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Option;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.PassRenewableProducts;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.utils.CalendarHelper;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.PolicyHelper;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketAndPassDataParse {
    /**
     * ageGroup, numOfDays, ticketName and instancePolicy are per-card scratch values:
     * setTicketAndPassData resets them and fills them from the card's product instance, and the
     * construct methods read them right after that call.
     */
    private String ageGroup = "";
    private int numOfDays = 0;
    private String ticketName = "";
    /**
     * Used for string resources, formats and the default order policy, so it must be set before
     * any card is processed.
     */
    private Context context;
    private TicketAndPassEntitlementsResponse listOfEntitlementsResponse;
    /**
     * Receives the entitlements, calendar maps and legend map at the end of
     * constructCardItemTicketAndPass and supplies the CalendarData placed in the event.
     */
    private CalendarDataManager  calendarDataManager;
    /**
     * Stays null until the first setTicketAndPassData call replaces it with an empty built policy
     * or a resolved one.
     */
    private InstancePolicy instancePolicy;
    /**
     * Holds the dates of the most recent blocked-out calendar processed by buildBlockOutDate
     * for the current card.
     */
    List<String> blockoutDateList = Lists.newArrayList();

    /**
     * Only stores its arguments; all parsing happens in constructCardItemTicketAndPass.
     */
    public TicketAndPassDataParse(Context context, TicketAndPassEntitlementsResponse listOfEntitlementsResponse, CalendarDataManager calendarDataManager) {
        this.context = context;
        this.listOfEntitlementsResponse = listOfEntitlementsResponse;
        this.calendarDataManager = calendarDataManager;
    }

    /**
     * Walks every card once, collecting entitlements, calendar items and legends into local maps,
     * then pushes them to the calendar manager and wraps everything in a builder. A null response
     * still yields an event with empty entitlements, marked content-complete.
     */
    public EntitlementsDataEvent constructCardItemTicketAndPass() {
        Map<String, List<CalendarItemData>> calenderItems = Maps.newHashMap();
        HashMap<String, List<CalendarLegendData>> legendMap = Maps.newHashMap();
        ArrayList<Entitlement> entitlements = Lists.newArrayList();

        CalendarHelper calendarHelper = new CalendarHelper();

        EntitlementsDataEvent.Builder entitlementsDataEventBuilder = new EntitlementsDataEvent.Builder();

        if (listOfEntitlementsResponse != null) {

            List<CardItemTicketAndPass> ticketAndPassesList = listOfEntitlementsResponse.getEntitlements();
            Map<String, ProductInstance> productInstances = listOfEntitlementsResponse.getProductInstances();
            Map<String, Policy> policies = listOfEntitlementsResponse.getPolicies();
            try {
                if (ticketAndPassesList != null) {
                    for (CardItemTicketAndPass cardItemTicketAndPass : ticketAndPassesList) {
                        String entitlementCategoryId = getEntitlementCategoryId(cardItemTicketAndPass);
                        // Cleared before each card's calendars are built, so isTodayBlockout for
                        // this card never sees dates left from an earlier card.
                        blockoutDateList.clear();
                        // Cards without a product instance id, or a response without product
                        // instances, get no calendar or legend entry.
                        if (cardItemTicketAndPass.getProductInstanceId() != null && productInstances != null) {
                            buildCalenderDates(cardItemTicketAndPass, productInstances, calenderItems, legendMap);
                        }
                        // getEntitlementCategoryId returns "" rather than null, so the switch
                        // cannot fail on a missing category. Cards in other categories still
                        // contribute calendar data but produce no entitlement.
                        switch (entitlementCategoryId) {
                            case "ThemePark":
                                constructDatedTicketEntitlement(cardItemTicketAndPass, entitlements, productInstances, policies);
                                break;
                            case "AnnualPass":
                            case "SeasonalPass":
                                // isTodayBlockout is evaluated here, after buildCalenderDates has
                                // filled blockoutDateList for this card.
                                constructPassEntitlement(cardItemTicketAndPass, entitlements, productInstances, isTodayBlockout(), policies);
                                break;
                            default:
                                //no-op
                                break;
                        }
                    }

                }

                // CalendarHelper is only given names and data when at least one card produced
                // calendars. Otherwise its ids, dates and names are passed on below exactly as the
                // new instance holds them.
                if (!calenderItems.isEmpty()) {
                    calendarHelper.setCalendarNames(context.getString(R.string.my_plan_calendar_name_available),
                            context.getString(R.string.my_plan_calendar_name_blockout));
                    calendarHelper.parseCalendarData(calenderItems);
                }
            } catch (ParseException e) {
                // A ParseException from any card ends the loop early. Entitlements and calendars
                // gathered before it are still published below.
                ExceptionHandler.parse(e).handleException();
            }
        }
        // Runs even when the response was null. The same entitlements list object is passed here
        // and to parseTicketAndPassData on the next lines.
        calendarDataManager.updateTicketCalendarMap(entitlements, new ArrayList<>(calendarHelper.getCalendarIds()),
                calendarHelper.getCalendarDates(), calendarHelper.getCalendarNames());
        calendarDataManager.updateTicketCalendarLegendMap(legendMap);
        CalendarData calendarData = calendarDataManager.getCalendarDataInstance();
        // Runs after the calendar maps are updated, over every entitlement built above.
        parseTicketAndPassData(entitlements);
        // ContainsCalendars mirrors whether the manager returned CalendarData. The event is always
        // marked as not being an offline first-login copy.
        entitlementsDataEventBuilder.setEntitlements(entitlements)
                .setListOfEntitlementsResponse(listOfEntitlementsResponse)
                .setIsContentComplete(true)
                .setCalendarData(calendarData)
                .setCalendarIds(new ArrayList<>(calendarHelper.getCalendarIds()))
                .setCalendarNames(calendarHelper.getCalendarNames())
                .setCalendars(calendarHelper.getCalendarDates())
                .setContainsCalendars(calendarData != null)
                .setIsOfflineCopyForFirstLogin(false);
        return entitlementsDataEventBuilder.build();
    }

    /**
     * Two passes over the card's calendars. The first builds items, colors and legend entries and
     * finds the blocked-out range. The second filters every item's dates against that range. The
     * second pass is needed because the range is only known once the whole list has been seen.
     */
    private void buildCalenderDates(CardItemTicketAndPass cardItemTicketAndPass, Map<String, ProductInstance> productInstances,
                                    Map<String, List<CalendarItemData>> calenderItems, Map<String, List<CalendarLegendData>> legendMap) throws ParseException {
        ProductInstance productInstance = productInstances.get(cardItemTicketAndPass.getProductInstanceId());
        // Cards without a visual id all use the empty key, so a later one replaces an earlier
        // one's calendar and legend entries.
        String visualId = cardItemTicketAndPass.getVisualId() != null && cardItemTicketAndPass.getVisualId().isPresent()
                ? cardItemTicketAndPass.getVisualId().get() : "";
        if (productInstance != null) {
            Optional<List<CalendarResponse>> calendars = productInstance.getCalendars();
            Map<String, Name> names = productInstance.getNames();
            // If the product instance has no calendars, nothing is stored for this card and
            // blockoutDateList stays empty.
            if (calendars.isPresent()) {
                List<CalendarLegendData> calendarLegendData = new ArrayList<>();
                List<CalendarItemData> localCalItems = Lists.newArrayList();
                Calendar blockOutStartDate = null;
                Calendar blockOutEndDate = null;
                for (CalendarResponse calendarResponse : calendars.get()) {
                    CalendarItemData calendarItemData = new CalendarItemData(calendarResponse.getId(), calendarResponse.getTypeValiditySchedule(),
                            calendarResponse.getColor(), calendarResponse.getStartDate(), calendarResponse.getEndDate(),
                            Optional.fromNullable(calendarResponse.getDates()));

                    String color;
                    // An explicit color from the response wins. When it is absent or the Optional
                    // itself is null, the color comes from the VisitDayName matched to the
                    // calendar's validity schedule type.
                    if (calendarItemData.getColor() != null) {
                        color = calendarItemData.getColor().isPresent() ? calendarItemData.getColor().get()
                                : CalendarResourceBundle
                                .getCalendarColorByVisitDayName(VisitDayName.findById(calendarItemData.getTypeValiditySchedule()));
                    } else {
                        color = CalendarResourceBundle
                                .getCalendarColorByVisitDayName(VisitDayName.findById(calendarItemData.getTypeValiditySchedule()));
                    }

                    // The type is matched case-insensitively against the BLOCKED_OUT id.
                    // buildBlockOutDate rewrites the item's start and end before they are read on
                    // the next lines, so the range uses the recomputed bounds. With several
                    // blocked-out calendars, the last one sets the range.
                    if (VisitDayName.BLOCKED_OUT.getId().equalsIgnoreCase(calendarItemData.getTypeValiditySchedule())) {
                        buildBlockOutDate(cardItemTicketAndPass, calendarItemData);
                        blockOutStartDate = TicketsAndPassesStringUtils.getFormattedCalendar(calendarItemData.getStartDate().get());
                        blockOutEndDate = calendarItemData.getEndDate().isPresent()
                                ? TicketsAndPassesStringUtils.getFormattedCalendar(calendarItemData.getEndDate().get()) : null;
                    }

                    // Items keep the response order. Blocked-out items are added after
                    // buildBlockOutDate has narrowed their dates.
                    localCalItems.add(calendarItemData);

                    // Legend text is looked up by the calendar's id. When there is no matching
                    // name, the entry has null text but still carries the color and schedule type.
                    if (names != null && names.containsKey(calendarResponse.getId())) {
                        calendarLegendData.add(new CalendarLegendData(names.get(calendarItemData.getId()).getText(),
                                color, calendarItemData.getTypeValiditySchedule()));
                    } else {
                        calendarLegendData.add(new CalendarLegendData(null, color,
                                calendarItemData.getTypeValiditySchedule()));
                    }
                }

                List<CalendarItemData> newLocalCalItems = Lists.newArrayList();
                final Calendar finalBlockOutStartDate = blockOutStartDate;
                final Calendar finalBlockOutEndDate = blockOutEndDate;
                // Every calendar of the card is filtered, including ones listed before the
                // blocked-out calendar, keeping only dates that checkWhetherDateInDateRange
                // accepts for the final start and end.
                for (CalendarItemData localCalItem : localCalItems) {
                    localCalItem.setDates(FluentIterable.from(localCalItem.getDates()).filter(new Predicate<String>() {
                        @Override
                        public boolean apply(String dateStr) {
                            Calendar calendar = null;
                            try {
                                calendar = TicketsAndPassesStringUtils.getFormattedCalendar(dateStr);
                                return TicketsAndPassesStringUtils.checkWhetherDateInDateRange(calendar, finalBlockOutStartDate, finalBlockOutEndDate);
                            } catch (ParseException e) {
                                ExceptionHandler.parse(e).handleException();
                            }
                            // A date that fails to parse is reported to ExceptionHandler and
                            // dropped from the list.
                            return false;
                        }
                    }).toList());

                    newLocalCalItems.add(localCalItem);
                }
                // put replaces any entry already stored under the same visual id.
                calenderItems.put(visualId, newLocalCalItems);
                // The order comes from CalendarLegendData's own comparison.
                Collections.sort(calendarLegendData);
                legendMap.put(visualId, calendarLegendData);
            }
        }
    }

    /**
     * Recomputes a blocked-out calendar's bounds from the card's validity and writes them back as
     * yyyy-MM-dd strings. It then keeps only the dates inside those bounds, both on the item and
     * in blockoutDateList.
     */
    private void buildBlockOutDate(CardItemTicketAndPass cardItemTicketAndPass, CalendarItemData calendarItemData) throws ParseException {
        List<String> calenderDatesList = calendarItemData.getDates();
        List<String> dateContainer = Lists.newArrayList();
        // The list is cleared for each card and again here, once per blocked-out
        // calendar.
        blockoutDateList.clear();
        Calendar startDate = restructureStartDate(cardItemTicketAndPass, calendarItemData);
        Calendar endDate = restructureEndDate(cardItemTicketAndPass, calendarItemData);

        // If the formatter yields null for a missing bound, Optional.fromNullable stores it as
        // absent.
        calendarItemData.setStartDate(Optional.fromNullable(TicketsAndPassesStringUtils.getFormattedCalendarString(startDate, "yyyy-MM-dd")));
        calendarItemData.setEndDate(Optional.fromNullable(TicketsAndPassesStringUtils.getFormattedCalendarString(endDate, "yyyy-MM-dd")));

        // When either bound is null, the item's dates are left unfiltered and blockoutDateList
        // stays empty for this calendar.
        if (startDate != null && endDate != null) {
            for (String dateStr : calenderDatesList) {
                Calendar localCalItem = TicketsAndPassesStringUtils.getFormattedCalendar(dateStr);
                if (TicketsAndPassesStringUtils.checkWhetherDateInDateRange(localCalItem, startDate, endDate)) {
                    dateContainer.add(dateStr);
                }
            }

            // blockoutDateList now holds only this calendar's in-range dates, in their original
            // string form.
            blockoutDateList.addAll(dateContainer);
            calendarItemData.setDates(dateContainer);
        }
    }

    /**
     * Passes the card's valid start and the block-out start through compareCalendar, then passes
     * that result through it again with the current time. Either input is null when its Optional
     * is absent.
     */
    private Calendar restructureStartDate(CardItemTicketAndPass cardItemTicketAndPass, CalendarItemData blockOutData) throws ParseException {
        Calendar passStartCalendar = null;
        Calendar blockOutStartCalendar = null;
        Calendar today = Calendar.getInstance();
        if (blockOutData != null) {
            passStartCalendar = cardItemTicketAndPass.getValidStartDate().isPresent()
                    ? TicketsAndPassesStringUtils.getFormattedCalendar(cardItemTicketAndPass.getValidStartDate().get()) : null;
            blockOutStartCalendar = blockOutData.getStartDate().isPresent() ? TicketsAndPassesStringUtils
                    .getFormattedCalendar(blockOutData.getStartDate().get()) : null;
        }
        Calendar latestCalendar = TicketsAndPassesStringUtils.compareCalendar(passStartCalendar, blockOutStartCalendar);
        latestCalendar = TicketsAndPassesStringUtils.compareCalendar(latestCalendar, today);
        return latestCalendar;
    }

    /**
     * Picks the pass end only when it is strictly before the block-out end. For example, a pass
     * ending on day 20 and a block-out ending on day 25 give day 20, while a pass ending on day 30
     * gives day 25.
     */
    private Calendar restructureEndDate(CardItemTicketAndPass cardItemTicketAndPass, CalendarItemData blockOutData) throws ParseException {
        Calendar passEndCalendar = null;
        Calendar blockOutEndCalendar = null;
        Calendar earlierCalendar = null;

        if (blockOutData != null) {
            passEndCalendar = cardItemTicketAndPass.getValidEndDate().isPresent()
                    ? TicketsAndPassesStringUtils.getFormattedCalendar(cardItemTicketAndPass.getValidEndDate().get()) : null;
            blockOutEndCalendar = blockOutData.getEndDate().isPresent()
                    ? TicketsAndPassesStringUtils.getFormattedCalendar(blockOutData.getEndDate().get()) : null;
        }
        // Calendar.before returns false for a null argument. So with no block-out end the result
        // is that null, and with no pass end the result is the block-out end.
        if (passEndCalendar != null && passEndCalendar.before(blockOutEndCalendar)) {
            earlierCalendar = passEndCalendar;
        } else {
            earlierCalendar = blockOutEndCalendar;
        }

        return earlierCalendar;
    }



    /**
     * Returns "" when the category or its id is missing, so callers can switch on the result
     * directly.
     */
    private String getEntitlementCategoryId(CardItemTicketAndPass cardItemTicketAndPass) {
        return cardItemTicketAndPass.getCategory() != null && cardItemTicketAndPass.getCategory().getId() != null
                ? cardItemTicketAndPass.getCategory().getId() : "";
    }

    /**
     * Builds a PassEntitlement from the card and from the scratch fields that setTicketAndPassData
     * fills. The entitlement is appended to the shared list.
     */
    private void constructPassEntitlement(CardItemTicketAndPass cardItemTicketAndPass, List<Entitlement> entitlements,
                                          Map<String, ProductInstance> productInstances, boolean todayBlockout,
                                          Map<String, Policy> policies) throws ParseException {
        String sku = cardItemTicketAndPass.getSku();
        String status = String.valueOf(cardItemTicketAndPass.getStatus());
        String governmentId = "";

        Map<String, String> productTypeIdAndOrderNameMap = new HashMap<>();

        String guestId = cardItemTicketAndPass.getPrimaryGuest() != null ? cardItemTicketAndPass.getPrimaryGuest().or("") : "";
        // isOrder is passed as false, so a pass whose product has no policy ids never receives the
        // default order policy.
        setTicketAndPassData(cardItemTicketAndPass, productInstances, policies, false);
        String confirmationNumber = cardItemTicketAndPass.getOrderConfirmationNumber() != null && cardItemTicketAndPass.getOrderConfirmationNumber().isPresent()
                ? cardItemTicketAndPass.getOrderConfirmationNumber().get() : "";
        String entitlementId = cardItemTicketAndPass.getVisualId() != null && cardItemTicketAndPass.getVisualId().isPresent() ? cardItemTicketAndPass.getVisualId().get() : "";
        // The default name is the formatted tail of the visual id, or "" when there is none.
        String fullName = getFullName(entitlementId);
        if (cardItemTicketAndPass.getAssignedGuest() != null && cardItemTicketAndPass.getAssignedGuest().isPresent()) {
            AssignedGuest assignedGuest = cardItemTicketAndPass.getAssignedGuest().get();
            String firstName = assignedGuest.getFirstName().isPresent() ? assignedGuest.getFirstName().get() : null;
            String lastName = assignedGuest.getLastName().isPresent() ? assignedGuest.getLastName().get() : null;
            // When the card has an assigned guest and the helper returns a name, that name
            // replaces the visual-id fallback.
            Optional<String> assignedGuestFullName = TicketsAndPassesStringUtils.getAssignedGuestFullName(context, assignedGuest);
            if (assignedGuestFullName.isPresent()) {
                fullName = assignedGuestFullName.get();
            }
        }
        // An alternative product type id, when present, overrides the card's own type.
        // parsePassRenewData applies the same rule.
        String productTypeId = cardItemTicketAndPass.getAlternativeProductTypeId() != null && cardItemTicketAndPass.getAlternativeProductTypeId().isPresent()
                ? cardItemTicketAndPass.getAlternativeProductTypeId().get() : cardItemTicketAndPass.getProductTypeId();
        Calendar validStartDate = cardItemTicketAndPass.getValidStartDate().isPresent()
                ? TicketsAndPassesStringUtils.getFormattedCalendar(cardItemTicketAndPass.getValidStartDate().get()) : null;
        Calendar validEndDate = null;
        String validEndDateString = "";
        // The end-date text is only built when an end date exists. If the start date is absent,
        // getDateString returns "".
        if (cardItemTicketAndPass.getValidEndDate().isPresent()) {
            validEndDate = TicketsAndPassesStringUtils.getFormattedCalendar(cardItemTicketAndPass.getValidEndDate().get());
            validEndDateString = getDateString(validStartDate, validEndDate, cardItemTicketAndPass.isOrder());
        }
        if (cardItemTicketAndPass.getGovernmentId() != null && cardItemTicketAndPass.getGovernmentId().isPresent()) {
            governmentId = cardItemTicketAndPass.getGovernmentId().get();
        }
        // May be null. The renew type, PLU and instance id below are then null, and
        // hasPassRenewableProduct is false.
        PassRenewableProducts passRenewableProducts = parsePassRenewData(cardItemTicketAndPass);

        // The map holds one entry, pairing the resolved product type with the name taken from
        // setTicketAndPassData.
        productTypeIdAndOrderNameMap.put(productTypeId, ticketName);
        PassEntitlement passEntitlement = (PassEntitlement) new PassEntitlement.Builder()
                .setFullName(fullName).setPolicyContent(instancePolicy != null ? instancePolicy.getPolicy() : null)
                .setPolicyTitle(instancePolicy.getPolicyTitle())
                .setFinePrint(instancePolicy.getTicketFinePrint())
                .setStartDate(validStartDate)
                .setEndDate(validEndDate)
                .setPassType(productTypeId)
                .setAgeGroup(ageGroup)
                .setIsPassRenewable(cardItemTicketAndPass.isPassRenewable())
                .setPassRenewTitle(instancePolicy.getPassRenewTitle()).setPassRenewSubTitle(instancePolicy.getPassRenewSubTitle())
                .setPassRenewButtonContent(instancePolicy.getPassRenewButton())
                .setHasPassRenewableProduct(passRenewableProducts != null)
                .setPassRenewProductTypeId(passRenewableProducts != null && passRenewableProducts.getProductTypeId().isPresent() ? passRenewableProducts.getProductTypeId().get() : null)
                .setPassRenewPlu(passRenewableProducts != null && passRenewableProducts.getPlu().isPresent() ? passRenewableProducts.getPlu().get() : null)
                .setPassRenewProductInstanceId(passRenewableProducts != null && passRenewableProducts.getProductInstanceId().isPresent() ? passRenewableProducts.getProductInstanceId().get() : null)
                .setPassRenewInstallInfo(instancePolicy.getPassRenewInstallmentInfo())
                .setPassRenewInstallInfoSeeMore(instancePolicy.getPassRenewInstallmentInfoSeeMore())
                .setProductTypeIdAndOrderNameMap(productTypeIdAndOrderNameMap).setValidEndDate(validEndDateString).setPassType(productTypeId)
                .setAnnualPassCalendarTitle(instancePolicy.getAnnualPassCalendarTitle()).setAnnualPassCalendarContent(instancePolicy.getAnnualPassCalendarContent()).setGovernmentId(governmentId)
                .setIsPassActivated(cardItemTicketAndPass.isPassActivated()).setIsFacialValid(cardItemTicketAndPass.isFacialOptIn())
                .setPassFacialOptInTitle(instancePolicy.getPassFacialOptInTitle()).setPassFacialOptInSubTitle(instancePolicy.getPassFacialOptInSubTitle())
                .setEntitlementName(ticketName).setGuestId(guestId).setEntitlementId(entitlementId).setSku(sku)
                .setUpgradeable(cardItemTicketAndPass.isUpgradeable()).setPassUpgradeTitle(instancePolicy.getPassUpgradeTitle())
                .setPassUpgradeSubTitle(instancePolicy.getPassUpgradeSubTitle()).setPassUpgradeButtonContent(instancePolicy.getPassUpgradeButton())
                .setIsTodayBlockout(todayBlockout).setIsOrder(cardItemTicketAndPass.isOrder()).setConfirmationNumber(confirmationNumber)
                .setMyPlanStatus(cardItemTicketAndPass.getMyPlanStatus()).build();
        entitlements.add(passEntitlement);
    }

    /**
     * Builds a DatedTicketEntitlement. Its dates come from the card's validity and the numDays
     * option, and its display name comes from the guest nickname and the tail of the visual id.
     */
    public void constructDatedTicketEntitlement(CardItemTicketAndPass cardItemTicketAndPass, List<Entitlement> entitlements, Map<String, ProductInstance> productInstances, Map<String, Policy> policies) throws ParseException {
        String status = String.valueOf(cardItemTicketAndPass.getStatus());
        String entitlementId = "";
        Calendar validStartDate = null;
        Calendar validEndDate = null;
        String firstName = "";
        String nickName = "";
        String confirmationNumber;
        String dateString = "";
        String sku = cardItemTicketAndPass.getSku();

        // The card's order flag is passed on, so only orders fall back to the default order policy
        // when the product lists no policy ids.
        setTicketAndPassData(cardItemTicketAndPass, productInstances, policies, cardItemTicketAndPass.isOrder());
        // Without an end date, the start date, end date and dateString all stay unset, even if a
        // start date is present.
        if (cardItemTicketAndPass.getValidEndDate().isPresent()) {
            validEndDate = TicketsAndPassesStringUtils.getFormattedCalendar(cardItemTicketAndPass.getValidEndDate().get());

            if (cardItemTicketAndPass.getValidStartDate().isPresent()) {
                validStartDate = TicketsAndPassesStringUtils.getFormattedCalendar(cardItemTicketAndPass.getValidStartDate().get());
            } else {
                // derive the start date from the end date and the number of valid days
                validStartDate = (Calendar) validEndDate.clone();
                // With an end on day 10 and numOfDays 3, the start becomes day 8, so three days
                // are covered inclusive. If no numDays option was found, numOfDays is 0 and the
                // start stays on the end date.
                if (numOfDays > 0) {
                    validStartDate.add(Calendar.DAY_OF_MONTH, -(numOfDays - 1));
                }
            }
            dateString = getDateString(validStartDate, validEndDate, cardItemTicketAndPass.isOrder());
        }

        AssignedGuest assignedGuest = cardItemTicketAndPass.getAssignedGuest() != null && cardItemTicketAndPass.getAssignedGuest().isPresent() ?
                cardItemTicketAndPass.getAssignedGuest().get() : null;

        if (assignedGuest != null) {
            nickName = assignedGuest.getNickname().isPresent() ? assignedGuest.getNickname().get() : "";
            firstName = assignedGuest.getFirstName().isPresent() ? assignedGuest.getFirstName().get() : null;
            String lastName = assignedGuest.getLastName().isPresent() ? assignedGuest.getLastName().get() : null;
        }

        // A null Optional gives a null confirmation number, while an absent one gives "".
        if (cardItemTicketAndPass.getOrderConfirmationNumber() != null)
            confirmationNumber = cardItemTicketAndPass.getOrderConfirmationNumber().isPresent() ? cardItemTicketAndPass.getOrderConfirmationNumber().get() : "";
        else
            confirmationNumber = null;

        if (cardItemTicketAndPass.getVisualId() != null)
            entitlementId = cardItemTicketAndPass.getVisualId().or("");

        String fullName = "";
        // A non-empty nickname selects the nickname-plus-id format. Otherwise the
        // confirmation-id-ending format is used with only the id tail.
        if (nickName.length() > 0) {
            // Shows the last N characters of entitlementId, where N comes from a string resource.
            // An entitlementId shorter than N, including the empty string used when there is no
            // visual id, is shown whole.
            fullName = String.format(context.getString(R.string.my_plan_tickets_and_passes_id_format), nickName,
                    entitlementId.substring(Math.max(0, entitlementId.length() - Integer.valueOf(context.getString(R.string.my_plan_last_four_digits_of_entitlement_id)))));
        } else {
            fullName = String.format(context.getString(R.string.tickets_and_passes_confirmation_id_ending_format),
                    entitlementId.substring(Math.max(0, entitlementId.length() - Integer.valueOf(context.getString(R.string.my_plan_last_four_digits_of_entitlement_id)))));
        }

        DatedTicketEntitlement entitlement = (DatedTicketEntitlement) new DatedTicketEntitlement.Builder()
                .setFullName(fullName).setOriginName(nickName).setAgeGroup(ageGroup)
                .setStartDate(validStartDate).setEndDate(validEndDate).setDate(dateString)
                .setNumOfDays(numOfDays)
                .setPolicyContent(cardItemTicketAndPass.isOrder() ? instancePolicy.getPolicy() : instancePolicy.getPolicyNonGovID())
                .setFinePrint(instancePolicy.getTicketFinePrint())
                .setPolicyTitle(cardItemTicketAndPass.isOrder() ? instancePolicy.getPolicyTitle() : instancePolicy.getPolicyTitleNonGovID())
                .setNormalCalendarTitle(instancePolicy.getNormalCalendarTitle()).setNormalCalendarContent(instancePolicy.getNormalCalendarContent())
                .setIsQoa(cardItemTicketAndPass.isQoa()).setUpgradeable(cardItemTicketAndPass.isUpgradeable())
                .setEntitlementName(ticketName).setDetailedName(ticketName)
                .setSku(sku).setEntitlementId(entitlementId).setStatus(status)
                .setUpgradeable(cardItemTicketAndPass.isUpgradeable()).setPassUpgradeTitle(instancePolicy.getPassUpgradeTitle())
                .setPassUpgradeSubTitle(instancePolicy.getPassUpgradeSubTitle()).setPassUpgradeButtonContent(instancePolicy.getPassUpgradeButton())
                .setIsOrder(cardItemTicketAndPass.isOrder()).setConfirmationNumber(confirmationNumber).setMyPlanStatus(cardItemTicketAndPass.getMyPlanStatus())
                .build();
        entitlements.add(entitlement);
    }

    /**
     * Resets the scratch fields first, so a card without a product instance or options never
     * inherits the previous card's name, day count, age group or policy.
     */
    private void setTicketAndPassData(CardItemTicketAndPass cardItemTicketAndPass, Map<String, ProductInstance> productInstances, Map<String, Policy> policies, boolean isOrder) {
        instancePolicy = new InstancePolicy.Builder().build();
        ticketName = "";
        numOfDays = 0;
        ageGroup = "";
        if (cardItemTicketAndPass.getProductInstanceId() != null && productInstances != null) {
            final ProductInstance productInstance = productInstances.get(cardItemTicketAndPass.getProductInstanceId());
            if (productInstance != null) {
                ticketName = getTicketPassName(productInstance);
                setInstancePolicy(productInstance, policies, isOrder);
                // Only the first option value is read. A later option of the same type overwrites
                // an earlier one. A non-numeric numDays value throws NumberFormatException, which
                // the ParseException handler in constructCardItemTicketAndPass does not catch.
                if (productInstance.getOptions().isPresent()) {
                    for (Option opt : productInstance.getOptions().get()) {
                        switch (opt.getOptionType()) {
                            case "addOns":
                                break;
                            case "numDays":
                                numOfDays = Integer.valueOf(opt.getOptionValue().get(0));
                                break;
                            case "ageGroup":
                                ageGroup = opt.getOptionValue().get(0);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the policy for one product instance, leaving the empty reset policy in place when
     * nothing applies.
     */
    private void setInstancePolicy(ProductInstance productInstance, Map<String, Policy> policies, boolean isOrder) {
        List<String> policyIds = productInstance.getPolicyIds() != null && productInstance.getPolicyIds().isPresent()
                ? productInstance.getPolicyIds().get() : null;
        // With no policy ids, only orders with a context get the default ticket order policy.
        if (policyIds == null) {
            if (isOrder && context != null) {
                instancePolicy = PolicyHelper.getTicketOrderDefaultPolicy(context);
            }
        } else {
            List<Policy> localPolicies = getPoliciesValue(policies, policyIds);
            // getPoliciesValue never returns null, so this branch depends only on whether any id
            // matched a policy.
            if (localPolicies != null && localPolicies.size() > 0) {
                // The resolved policies are stored on the product instance itself, because
                // PolicyHelper.getPolicy reads them from there. A later card sharing the same
                // instance sees them too.
                productInstance.setPolicies(Optional.fromNullable(localPolicies));
                instancePolicy = PolicyHelper.getPolicy(productInstance);
            }
        }
    }

    /**
     * Returns the policies in policyIds order, skipping ids not in the map and repeating
     * duplicates. It returns an empty list, never null, when the ids or the map are missing.
     */
    private List<Policy> getPoliciesValue(Map<String, com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy> response, List<String> policyIds) {
        List<com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy> policies = Lists.newArrayList();
        if (policyIds != null && policyIds.size() > 0 && response != null) {
            for (String policyId : policyIds) {
                if (response.containsKey(policyId)) {
                    policies.add(response.get(policyId));
                }
            }
        }
        return policies;
    }

    /**
     * The first listed product is the fallback. Any product whose type id equals the card's
     * resolved type replaces it, and the last match wins. For products A (type X), B (type Y) and
     * C (type Y), a card of type Y gets C, a card of type Z gets A, and an empty or absent list
     * gives null.
     */
    private PassRenewableProducts parsePassRenewData(CardItemTicketAndPass cardItemTicketAndPass) {
        PassRenewableProducts casePassRenewableProduct = null;
        PassRenewableProducts defaultPassRenewableProduct = null;
        if (cardItemTicketAndPass.getPassRenewableProducts() != null && cardItemTicketAndPass.getPassRenewableProducts().isPresent()) {
            String productTypeId = cardItemTicketAndPass.getAlternativeProductTypeId() != null && cardItemTicketAndPass.getAlternativeProductTypeId().isPresent()
                    ? cardItemTicketAndPass.getAlternativeProductTypeId().get() : cardItemTicketAndPass.getProductTypeId();
            for (PassRenewableProducts passRenewableProduct : cardItemTicketAndPass.getPassRenewableProducts().get()) {
                defaultPassRenewableProduct = defaultPassRenewableProduct == null ? passRenewableProduct : defaultPassRenewableProduct;
                if (productTypeId != null && passRenewableProduct.getProductTypeId().isPresent()
                        && productTypeId.equals(passRenewableProduct.getProductTypeId().get())) {
                    casePassRenewableProduct = passRenewableProduct;
                }
            }
        }
        return casePassRenewableProduct == null ? defaultPassRenewableProduct : casePassRenewableProduct;
    }

    /**
     * Joins caption, name and sub-caption with single spaces. Missing parts become "" but their
     * spaces remain, so only a name "Park" gives " Park ". A null names map gives "".
     */
    private String getTicketPassName(ProductInstance productInstance) {
        String ticketName = "";
        if (productInstance != null && productInstance.getNames() != null) {
            Map<String, Name> names = productInstance.getNames();
            String pelretiaMobileName = names.containsKey("pelretiaMobileName")
                    && names.get("pelretiaMobileName") != null
                    && names.get("pelretiaMobileName").getText() != null
                    ? names.get("pelretiaMobileName").getText() : "";
            String pelretiaMobileCaputre = names.containsKey("pelretiaMobileCaption")
                    && names.get("pelretiaMobileCaption") != null
                    && names.get("pelretiaMobileCaption").getText() != null
                    ? names.get("pelretiaMobileCaption").getText() : "";
            String pelretiaMobileSubCaputre = names.containsKey("pelretiaMobileSubCaption")
                    && names.get("pelretiaMobileSubCaption") != null
                    && names.get("pelretiaMobileSubCaption").getText() != null
                    ? names.get("pelretiaMobileSubCaption").getText() : "";

            ticketName = pelretiaMobileCaputre + " " + pelretiaMobileName + " " + pelretiaMobileSubCaputre;
        }
        return ticketName;
    }

    /**
     * The pattern comes from resources and depends on whether the card is an order. A null start
     * or end gives "".
     */
    private String getDateString(Calendar startDate, Calendar endDate, boolean isTicketOrder) {
        String stringFormatter = isTicketOrder
                ? this.context.getString(R.string.my_plan_dated_ticket_format_shdr)
                : this.context.getString(R.string.my_plan_valid_end_date_format);

        SimpleDateFormat format = new SimpleDateFormat(stringFormatter);
        String dateString = "";

        if (startDate != null && endDate != null) {
            // Calendar.equals also compares calendar settings besides the instant. A start cloned
            // from the end with numOfDays 1 is equal, so a one-day order shows just the end date.
            if (isTicketOrder && !startDate.equals(endDate)) {
                String fromStr = this.context.getString(R.string.my_plan_ticket_and_passes_date_format_from);
                String toStr = this.context.getString(R.string.my_plan_ticket_and_passes_date_format_to);
                dateString = fromStr + format.format(startDate.getTime()) + "\n" + toStr + format.format(endDate.getTime());
            } else {
                dateString = format.format(endDate.getTime());
            }
        }
        return dateString;
    }

    /**
     * Formats the tail of the visual id with the confirmation-id-ending format. An empty or null
     * id gives "".
     */
    private String getFullName(String visualId) {
        String fullName = "";
        if (!TextUtils.isEmpty(visualId)) {
            // A non-empty id shorter than the resource value is shown whole.
            String lastFourDigists = visualId.substring(Math.max(0, visualId.length() - Integer.valueOf(context.getString(R.string.my_plan_last_four_digits_of_entitlement_id))));
            String lastFourDigitsStringFormat = context.getString(R.string.tickets_and_passes_confirmation_id_ending_format);
            fullName = String.format(lastFourDigitsStringFormat, lastFourDigists);
        }
        return fullName;
    }

    /**
     * True only when this card's blocked-out dates include today's date with the fixed suffix. An
     * empty list, as left when the card has no blocked-out calendar, gives false.
     */
    private boolean isTodayBlockout() {
        if (blockoutDateList == null || blockoutDateList.isEmpty()) {
            return false;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String todayLong = formatter.format(Time.getNow().getTime());
        // Today is formatted in the device's default time zone, while the appended offset is
        // fixed. A match requires the stored block-out strings to use exactly this
        // midnight-with-offset form.
        todayLong += "T00:00:00+08:00";
        return blockoutDateList.contains(todayLong);
    }

    /**
     * Runs every ParseEntitlementDataType over the given entitlements.
     */
    private void parseTicketAndPassData(List<Entitlement> entitlements) {
        // The types run in the enum's declaration order, each over the full list.
        for (ParseEntitlementDataType parseEntitlementDataType : ParseEntitlementDataType.values()) {
            parseEntitlementDataType.execute(entitlements);
        }
    }

}
