/*
 * Turns one dated ticket-assembler payload into the priced ticket selection for a chosen calendar
 * date and day count. getSelectedTicketProducts does the main work. It picks a non-empty
 * discount-group calendar and finds the discount group for the date. That group's price grid id
 * selects a price grid item, and one grid key per age group picks that group's price grid.
 * Per-ticket pricing is scaled by ticket counts and summed, and the totals, display names, dates
 * and policies are loaded into a SelectedTicketProducts.Builder. The only state is the wrapped
 * payload, which is read and never modified, and null is returned whenever the calendar, the price
 * grid item or a referenced policy is missing.
 */
package com.evtetec.pelretia.ticket_sales_ui.product.manager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.product.PricePerTicket;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGridItem;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGridKey;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGridMap;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DatedTicketProductServiceResponseImpl implements TicketProductServiceResponse {

    /**
     * The wrapped payload. Every getter and every price lookup reads from it.
     */
    private final DatedTicketAssemblerResponse rawResponse;

    public DatedTicketProductServiceResponseImpl(DatedTicketAssemblerResponse somePayload) {
        // checkNotNull throws a NullPointerException with this message when the payload is null,
        // so the rest of the class never has to test rawResponse.
        this.rawResponse = Preconditions.checkNotNull(somePayload, "The payload cannot be null on a success event.");
    }

    /**
     * Walks every discount-group type and keeps the last non-empty calendar map it meets, because
     * there is no break. With entries A empty, B non-empty and C non-empty, C's map is returned,
     * so "last" follows the entry set's iteration order. If every map is empty, or there are none,
     * the result is absent.
     */
    @Override
    public Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getDiscountGroupCalendarMap() {
        DiscountGroupForCalendarsMap discountGroupForCalendarsMap = rawResponse.getDiscountGroups();
        DiscountGroupForCalendarsMap.DiscountGroupCalendarMap discountGroupCalendarMap = null;

        for (Map.Entry<DiscountGroupType, DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupForCalendar : discountGroupForCalendarsMap.entrySet()) {
            if (!discountGroupForCalendar.getValue().isEmpty()) {
                discountGroupCalendarMap = discountGroupForCalendar.getValue();
            }
        }
        return Optional.fromNullable(discountGroupCalendarMap);
    }

    /**
     * This getter and the four after it pass values straight through from the payload.
     * getSelectedTicketProducts copies their results onto every product list it builds.
     */
    @Override
    public DatedTicketAssemblerResponse.DisplayPriceMap getDisplayPriceMap() {
        return rawResponse.getDisplayPriceMap();
    }

    @Override
    public WebStoreId getWebStoreId() {
        return rawResponse.getWebStoreId();
    }

    @Override
    public boolean isGovIdRequired() {
        return rawResponse.isGovIdRequired();
    }

    @Override
    public String getDtiStoreId() {
        return rawResponse.getDtiStoreId();
    }

    @Override
    public String getSessionId() {
        return rawResponse.getSessionId();
    }

    @Override
    public DestinationId getDestinationId() {
        return rawResponse.getDestinationId();
    }

    /**
     * Builds the grid key from the product type, age group, day count, add-on options and discount
     * group type, so a grid matches only when all five agree. When the age group has zero tickets
     * the key is null, and looking it up yields no grid unless the map stores an entry under a
     * null key.
     */
    private PriceGridKey getKey(TicketProductParameters parameters,
                                int numSelectedDays, AgeGroup ageGroup, int numTickets) {
        return numTickets == 0 ? null : new PriceGridKey(parameters.getTicketProductType(), ageGroup,
                numSelectedDays, parameters.getAddOnOptions(), parameters.getDiscountGroupType());
    }

    /**
     * Returns null when no calendar map has entries, when the discount group's price grid id has
     * no item, or when a policy is missing. selectedDate must be present in the calendar map,
     * because the discount group found for it is dereferenced with no check.
     */
    @Override
    public SelectedTicketProducts getSelectedTicketProducts(TicketProductParameters ticketProductParameters,
                                                            Calendar selectedDate,
                                                            int numSelectedDays) {

        SelectedTicketProducts selectedTicketProducts = null;
        // Each age group with a zero ticket count gets a null key here and then a null price grid
        // below.
        PriceGridKey adultKey = getKey(ticketProductParameters, numSelectedDays, AgeGroup.ADULT,
                ticketProductParameters.getNumAdultTickets());

        PriceGridKey childKey = getKey(ticketProductParameters, numSelectedDays, AgeGroup.CHILD,
                ticketProductParameters.getNumChildTickets());

        PriceGridKey seniorKey = getKey(ticketProductParameters, numSelectedDays, AgeGroup.SENIOR,
                ticketProductParameters.getNumSeniorTickets());

        PriceGridKey allAgesKey = getKey(ticketProductParameters, numSelectedDays, AgeGroup.ALL_AGES,
                ticketProductParameters.getNumAllAgesTickets());


        PriceGrid adultPriceGrid, childPriceGrid, seniorPriceGrid, allAgesPriceGrid;

        Price.SupportedCurrency currency;

        // Maps a price grid id to the item holding that id's per-key price grids.
        PriceGridMap productInstanceMap = rawResponse.getPriceGrids();

        Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOptional = getDiscountGroupCalendarMap();

        // Stops before any lookup if there is no non-empty calendar map.
        if (!discountGroupCalendarMapOptional.isPresent()) {
            return selectedTicketProducts;
        }

        PriceGridItem priceGridItem;

        DiscountGroup discountGroup = discountGroupCalendarMapOptional.get().get(selectedDate);

        priceGridItem = productInstanceMap.get(discountGroup.getPriceGridId());

        // The date's discount group points at a price grid id the payload does not contain.
        if (priceGridItem == null) {
            return selectedTicketProducts;
        }

        Map<PriceGridKey, PriceGrid> priceGridMap = priceGridItem.getPriceGridMap();

        // Reads the currency before the per-group lookups so that any age group without a grid can
        // fall back to a zero pricing in that same currency. An empty grid map throws here.
        currency = extractCurrencyCode(priceGridMap);

        adultPriceGrid = priceGridMap.get(adultKey);
        childPriceGrid = priceGridMap.get(childKey);
        seniorPriceGrid = priceGridMap.get(seniorKey);
        allAgesPriceGrid = priceGridMap.get(allAgesKey);

        Pricing adultPricingPerTicket, childPricingPerTicket, seniorPricingPerTicket, allAgesPricingPerTicket;

        // An absent grid becomes ZERO_VALUES for the currency, so the multiply and add steps below
        // treat all four age groups the same way.
        adultPricingPerTicket = adultPriceGrid != null ? adultPriceGrid.getPricing() : Pricing.ZERO_VALUES.get(currency);

        childPricingPerTicket = childPriceGrid != null ? childPriceGrid.getPricing() : Pricing.ZERO_VALUES.get(currency);

        seniorPricingPerTicket = seniorPriceGrid != null ? seniorPriceGrid.getPricing() : Pricing.ZERO_VALUES.get(currency);

        allAgesPricingPerTicket = allAgesPriceGrid != null ? allAgesPriceGrid.getPricing() : Pricing.ZERO_VALUES.get(currency);

        // Scales each per-ticket pricing by that group's ticket count. For example, 2 adults at a
        // subtotal of 50 give an adult subtotal of 100.
        Pricing adultPricing = adultPricingPerTicket.multiply(ticketProductParameters.getNumAdultTickets());
        Pricing childPricing = childPricingPerTicket.multiply(ticketProductParameters.getNumChildTickets());

        Pricing seniorPricing = seniorPricingPerTicket.multiply(ticketProductParameters.getNumSeniorTickets());

        Pricing allAgesPricing = allAgesPricingPerTicket.multiply(ticketProductParameters.getNumAllAgesTickets());

        // Subtotal and tax are Optional, so they are combined with sumOptionalPrices, which skips
        // absent parts and gives null if all four are absent. Totals are always present and are
        // chained with add.
        Price combinedSubtotal = sumOptionalPrices(adultPricing.getSubtotal(), childPricing.getSubtotal(),
                seniorPricing.getSubtotal(), allAgesPricing.getSubtotal());

        Price combinedTax = sumOptionalPrices(adultPricing.getTax(), childPricing.getTax(),
                seniorPricing.getTax(), allAgesPricing.getTax());

        Price combinedTotal = adultPricing.getTotal().add(childPricing.getTotal())
                .add(seniorPricing.getTotal()).add(allAgesPricing.getTotal());

        DisplayNames displayNames = createDisplayNames(adultPriceGrid, childPriceGrid, seniorPriceGrid, allAgesPriceGrid);

        // The display dates and start time stay null when the discount group lists no day counts.
        // A second-day date is only filled when the group offers more than one day count and more
        // than one day is selected.
        String oneDayDisplayDate = null;
        String twoDayDisplayDate = null;
        String startDateTime = null;
        ImmutableList<Integer> numDays = discountGroup.getNumDays();
        if (!numDays.isEmpty()) {
            oneDayDisplayDate = discountGroup.getDisplayDate();
            startDateTime = discountGroup.getStartDateTime();
            if (numDays.size() > 1 && numSelectedDays > 1) {
                Calendar calendar = Calendar.getInstance();
                // Parses the group's start date-time and moves it forward one day. Calendar.add
                // rolls into the next month or year when needed, and that next day's discount
                // group supplies the second display date.
                calendar.setTime(parseStartDateTimeDate(startDateTime));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                DiscountGroup nextDayDiscountGroup = discountGroupCalendarMapOptional.get().get(calendar);
                twoDayDisplayDate = nextDayDiscountGroup.getDisplayDate();
            }
        }

        // Each age group's category id is set only when that group has a grid, and all groups take
        // the id from the same price grid item. The pricing setters receive per-ticket values,
        // while the combined subtotals and totals are the count-scaled sums.
        SelectedTicketProducts.Builder selectedTicketProductsBuilder = new SelectedTicketProducts.Builder();

        selectedTicketProductsBuilder
                .setAdultATSCode(adultPriceGrid != null ? adultPriceGrid.getSku() : null)
                .setChildATSCode(childPriceGrid != null ? childPriceGrid.getSku() : null)
                .setSeniorATSCode(seniorPriceGrid != null ? seniorPriceGrid.getSku() : null)
                .setAllAgesATSCode(allAgesPriceGrid != null ? allAgesPriceGrid.getSku() : null)
                .setAdultProductInstanceId(adultPriceGrid != null ? adultPriceGrid.getProductInstanceId(): null)
                .setChildProductInstanceId(childPriceGrid != null ? childPriceGrid.getProductInstanceId() : null)
                .setSeniorProductInstanceId(seniorPriceGrid != null ? seniorPriceGrid.getProductInstanceId() : null)
                .setAllAgesProductInstanceId(allAgesPriceGrid != null ? allAgesPriceGrid.getProductInstanceId() : null)
                .setAdultCategoryId(adultPriceGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
                .setChildCategoryId(childPriceGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
                .setSeniorCategoryId(seniorPriceGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
                .setAllAgesCategoryId(allAgesPriceGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
                .setAdultPricing(adultPricingPerTicket)
                .setChildPricing(childPricingPerTicket)
                .setSeniorPricing(seniorPricingPerTicket)
                .setAllAgesPricing(allAgesPricingPerTicket)
                .setAdultCombinedSubtotal(adultPricing.getSubtotal().orNull())
                .setChildCombinedSubtotal(childPricing.getSubtotal().orNull())
                .setSeniorCombinedSubtotal(seniorPricing.getSubtotal().orNull())
                .setNumberOfAdultTickets(ticketProductParameters.getNumAdultTickets())
                .setNumberOfChildTickets(ticketProductParameters.getNumChildTickets())
                .setNumberOfSeniorTickets(ticketProductParameters.getNumSeniorTickets())
                .setNumberOfAllAgesTickets(ticketProductParameters.getNumAllAgesTickets())
                .setNumberOfSelectedDays(numSelectedDays)
                .setPricePerTicket(getPricePerTicket(ticketProductParameters, discountGroup.getPriceGridId(), numSelectedDays))
                .setCombinedSubtotal(combinedSubtotal)
                .setCombinedTax(combinedTax)
                .setCombinedTotal(combinedTotal)
                .setTicketDisplayNames(displayNames)
                .setOneDayDisplayDate(oneDayDisplayDate)
                .setTwoDayDisplayDate(twoDayDisplayDate)
                .setStartDateTime(startDateTime);

        // Store, session and destination values come from this class's own pass-through getters.
        selectedTicketProductsBuilder.setWebStoreId(getWebStoreId());
        selectedTicketProductsBuilder.setIsGovIdRequired(isGovIdRequired());
        selectedTicketProductsBuilder.setDtiStoreId(getDtiStoreId());
        selectedTicketProductsBuilder.setSessionId(getSessionId());
        selectedTicketProductsBuilder.setDestinationId(getDestinationId());
        selectedTicketProductsBuilder.setProductCategoryType(priceGridItem.getProductCategoryType());

        // The && chain short-circuits. The first age group with a missing policy stops the chain,
        // later groups are not added, and the method returns null. Policies already added to the
        // builder are simply dropped with it.
        TicketAssemblerResponse.PolicyMap policies = rawResponse.getPolicies();
        boolean validPoliciesForList = addPolicies(adultPriceGrid, selectedTicketProductsBuilder, policies)
                && addPolicies(childPriceGrid, selectedTicketProductsBuilder, policies)
                && addPolicies(seniorPriceGrid, selectedTicketProductsBuilder, policies)
                && addPolicies(allAgesPriceGrid, selectedTicketProductsBuilder, policies);

        if (validPoliciesForList) {
             selectedTicketProducts  = selectedTicketProductsBuilder.build();
        }
        return selectedTicketProducts;

    }

    /**
     * A null grid adds nothing and returns true, which keeps the chain going for age groups with
     * no tickets. Every policy id of a grid must resolve in the policy map. On the first missing
     * id it logs and returns false, and the policies before that id stay in the builder.
     */
    private boolean addPolicies(final PriceGrid priceGrid, SelectedTicketProducts.Builder selectedTicketProductsBuilder,
                                final TicketAssemblerResponse.PolicyMap policies) {
        if (priceGrid != null) {
            for (String id : priceGrid.getPolicyIds()) {
                Policy policy = policies.get(id);
                if (policy == null) {
                    DLog.e("Policy " + id + " is missing from list, exit from building ticket list");
                    return false;
                }
                selectedTicketProductsBuilder.addPolicy(policy);
            }
        }
        return true;
    }

    /**
     * Parses with the service date format from Time. A ParseException is turned into the unchecked
     * JsonParseException, so callers do not declare it.
     */
    private Date parseStartDateTimeDate(String startDateTime) {
        try {
            Time time = new Time();
            SimpleDateFormat sdf = time.getServiceDateFormatter();
            return sdf.parse(startDateTime);
        } catch (ParseException e) {
            throw new JsonParseException("Could not parse the date");
        }
    }

    /**
     * Adds only the present prices and returns null when none are present. For example, present
     * 10, absent, present 5 and absent give 15.
     */
    private Price sumOptionalPrices(final Optional<Price>... optionalPrices) {
        Price totalPrice = null;
        for (Optional<Price> optionalPrice : optionalPrices) {
            if (optionalPrice.isPresent()) {
                Price priceObject = optionalPrice.get();
                totalPrice = addNullablePrices(totalPrice, priceObject);
            }
        }
        return totalPrice;
    }

    /**
     * null plus null is null, null plus p is p, and p plus q is p.add(q). Starting from null lets
     * sumOptionalPrices work without a zero price in a known currency.
     */
    private Price addNullablePrices(final Price price1, final Price price2) {
        Price price = null;
        if (price1 != null) {
            price = price1;
        }

        if (price2 != null) {
            if (price != null) {
                price = price.add(price2);
            } else {
                price = price2;
            }
        }
        return price;
    }

    /**
     * The ticket title comes from the first non-null grid in the order adult, child, all ages,
     * senior, which is not the parameter order. It stays null when all four grids are null. Age
     * labels are set only for adult, child and senior, each read under the
     * pelretiaMobileAssignTicketAgeGroupLabel name.
     */
    private DisplayNames createDisplayNames(final PriceGrid adultGrid,
                                            final PriceGrid childGrid,
                                            final PriceGrid seniorGrid,
                                            final PriceGrid allAgesGrid) {

        DisplayNames.TicketTitle ticketTitle = null;

        if (adultGrid != null) {
            ticketTitle = new DisplayNames.TicketTitle(adultGrid.getDisplayNames());
        } else if (childGrid != null) {
            ticketTitle = new DisplayNames.TicketTitle(childGrid.getDisplayNames());
        } else if (allAgesGrid != null) {
            ticketTitle = new DisplayNames.TicketTitle(allAgesGrid.getDisplayNames());
        } else if (seniorGrid != null) {
            ticketTitle = new DisplayNames.TicketTitle(seniorGrid.getDisplayNames());
        }

        DisplayNames.AssignTicketAgeGroupLabels.Builder displayNameBuilder = new DisplayNames.AssignTicketAgeGroupLabels.Builder();

        if (adultGrid != null) {
            displayNameBuilder.setAgeLabel(AgeGroup.ADULT, adultGrid.getDisplayNames().getName("pelretiaMobileAssignTicketAgeGroupLabel"));
        }
        if (childGrid != null) {
            displayNameBuilder.setAgeLabel(AgeGroup.CHILD, childGrid.getDisplayNames().getName("pelretiaMobileAssignTicketAgeGroupLabel"));
        }
        if (seniorGrid != null) {
            displayNameBuilder.setAgeLabel(AgeGroup.SENIOR, seniorGrid.getDisplayNames().getName("pelretiaMobileAssignTicketAgeGroupLabel"));
        }

        DisplayNames.AssignTicketAgeGroupLabels assignTicketAgeGroupLabels = displayNameBuilder.build();

        return new DisplayNames(ticketTitle, assignTicketAgeGroupLabels);
    }

    /**
     * Only the first grid the map's value iterator returns supplies the currency code. An empty
     * map throws IllegalStateException, and a code that findByCode does not support makes
     * checkArgument throw IllegalArgumentException.
     */
    private Price.SupportedCurrency extractCurrencyCode(Map<PriceGridKey, PriceGrid> optionsToPriceGrid) {
        if (optionsToPriceGrid.isEmpty()) {
            throw new IllegalStateException("Currency code not found");
        }

        String currencyCode = optionsToPriceGrid.values().iterator().next().getPricing().getCurrencyCode();
        Price.SupportedCurrency currency = Price.SupportedCurrency.findByCode(currencyCode);
        Preconditions.checkArgument(currency != null,
                "Currency with code %s not supported", currencyCode);
        return currency;
    }

    /**
     * Rebuilds the adult, child and senior keys from the same parameters the caller used. It then
     * looks them up under the given price grid id, which the caller has already found in the
     * payload.
     */
    private PricePerTicket getPricePerTicket(TicketProductParameters ticketProductParameters, String key, int numberSelectedDays) {


        PriceGridKey adultKey = getKey(ticketProductParameters, numberSelectedDays, AgeGroup.ADULT,
                ticketProductParameters.getNumAdultTickets());

        PriceGridKey childKey = getKey(ticketProductParameters, numberSelectedDays, AgeGroup.CHILD,
                ticketProductParameters.getNumChildTickets());

        PriceGridKey seniorKey = getKey(ticketProductParameters, numberSelectedDays, AgeGroup.SENIOR,
                ticketProductParameters.getNumSeniorTickets());

        PriceGridMap productInstanceMap = rawResponse.getPriceGrids();

        PriceGridItem priceGridItem = productInstanceMap.get(key);

        Map<PriceGridKey, PriceGrid> priceGridMap = priceGridItem.getPriceGridMap();

        PriceGrid adultPriceGrid = priceGridMap.get(adultKey);
        PriceGrid childPriceGrid = priceGridMap.get(childKey);
        PriceGrid seniorPriceGrid = priceGridMap.get(seniorKey);

        // Each price starts absent and stays null in the result when its grid is missing or its
        // pricing has no subtotal. Unlike the combined values, these are single-ticket subtotals
        // that are not scaled by ticket count.
        Optional<Price> adultPrice = Optional.absent();
        Optional<Price> childPrice = Optional.absent();
        Optional<Price> seniorPrice = Optional.absent();
        if (adultPriceGrid != null) {
            adultPrice = adultPriceGrid.getPricing().getSubtotal();
        }
        if (childPriceGrid != null) {
            childPrice = childPriceGrid.getPricing().getSubtotal();
        }
        if (seniorPriceGrid != null) {
            seniorPrice = seniorPriceGrid.getPricing().getSubtotal();
        }

        return new PricePerTicket(adultPrice.orNull(), childPrice.orNull(), seniorPrice.orNull());

    }
}
