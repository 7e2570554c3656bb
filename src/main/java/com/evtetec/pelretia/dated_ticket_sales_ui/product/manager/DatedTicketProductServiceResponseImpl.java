/*
 * Adapts a dated-ticket assembler response to the ticket product service interface, mostly by
 * passing its fields through. The main work is getSelectedTicketProducts. It picks the calendar
 * map of discount groups, finds the discount group for the chosen date, and follows its price grid
 * id to a map of price grids for each age group. It then looks up that map by product type, age
 * group, day count, add-ons and discount type. From the grids it builds per-ticket and combined
 * prices, display names, display dates and policies into a SelectedTicketProducts.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PricePerTicket;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model.PolicyMap;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGridItem;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGridKey;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGridMap;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DatedTicketProductServiceResponseImpl implements TicketProductServiceResponse {

  /**
   * Never null, because the constructor rejects a null response with a NullPointerException.
   */
  private final DatedTicketAssemblerResponse rawResponse;

  public DatedTicketProductServiceResponseImpl(DatedTicketAssemblerResponse rawResponse) {
    this.rawResponse = Preconditions.checkNotNull(rawResponse, "The payload cannot be null on a success event.");
  }

  /**
   * Returns the last non-empty calendar map met while walking the discount groups, so when several
   * are non-empty the map's iteration order decides which one wins. Returns absent when every
   * group is empty or there are none.
   */
  @Override
  public Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getDiscountGroupCalendarMap() {

    DiscountGroupForCalendarsMap.DiscountGroupCalendarMap calendarMap = null;

    for (Map.Entry<DiscountGroupType, DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroup : rawResponse
        .getDiscountGroups().entrySet()) {
      if (!discountGroup.getValue().isEmpty()) {
        calendarMap = discountGroup.getValue();
      }
    }
    return Optional.fromNullable(calendarMap);
  }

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

  //Builds the price grid key for an age group; null when no tickets of that group are selected
  private PriceGridKey getKey(TicketProductParameters ticketProductParameters, int numSelectedDays, AgeGroup ageGroup, int numTickets) {
    if (numTickets == 0) {
      return null;
    }
    return new PriceGridKey(ticketProductParameters.getTicketProductType(), ageGroup, numSelectedDays,
        ticketProductParameters.getAddOnOptions(), ticketProductParameters.getDiscountGroupType());
  }

  @Override
  public PolicyMap getDatedTicketPolicies() {
    return rawResponse.getPolicies();
  }

  /**
   * Returns null when no calendar map is non-empty, when the date's discount group points at an
   * unknown price grid, or when any grid names a policy the response lacks. Throws when the grid
   * map is empty, when its currency is unsupported, or when a start date cannot be parsed.
   */
  @Override
  public SelectedTicketProducts getSelectedTicketProducts(TicketProductParameters ticketProductParameters,
                                                          Calendar selectedDateCalendar, int numSelectedDays) {
    // A group with zero tickets gets a null key. Where the grid map holds no null key, the lookup
    // below then finds no grid, and that group falls back to zero pricing and null codes.
    final PriceGridKey keyAdult = getKey(ticketProductParameters, numSelectedDays, AgeGroup.ADULT, ticketProductParameters.getNumAdultTickets());
    final PriceGridKey keyChild = getKey(ticketProductParameters, numSelectedDays, AgeGroup.CHILD, ticketProductParameters.getNumChildTickets());
    final PriceGridKey keySenior = getKey(ticketProductParameters, numSelectedDays, AgeGroup.SENIOR, ticketProductParameters.getNumSeniorTickets());
    final PriceGridKey keyAllAges = getKey(ticketProductParameters, numSelectedDays, AgeGroup.ALL_AGES, ticketProductParameters.getNumAllAgesTickets());
    final PriceGridMap priceGrids = rawResponse.getPriceGrids();
    final Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOptional = getDiscountGroupCalendarMap();
    if (!discountGroupCalendarMapOptional.isPresent()) {
      return null;
    }
    // The selected date must be in the calendar map; otherwise discountGroup is null and the next
    // line throws a NullPointerException.
    final DiscountGroup discountGroup = discountGroupCalendarMapOptional.get().get(selectedDateCalendar);

    final PriceGridItem priceGridItem = priceGrids.get(discountGroup.getPriceGridId());
    if (priceGridItem == null) {
      return null;
    }
    final Map<PriceGridKey, PriceGrid> priceGridMap = priceGridItem.getPriceGridMap();
    // The currency only feeds the zero-value fallbacks below, so groups without a grid are priced
    // at zero in the currency of the grids that exist.
    final Price.SupportedCurrency currencyCode = extractCurrencyCode(priceGridMap);
    final PriceGrid adultGrid = priceGridMap.get(keyAdult);
    final PriceGrid childGrid = priceGridMap.get(keyChild);
    final PriceGrid seniorGrid = priceGridMap.get(keySenior);
    final PriceGrid allAgesGrid = priceGridMap.get(keyAllAges);

    final Pricing adultPricePerTicket = adultGrid != null ? adultGrid.getPricing() :
        Pricing.ZERO_VALUES.get(currencyCode);
    final Pricing childPricePerTicket = childGrid != null ? childGrid.getPricing() :
        Pricing.ZERO_VALUES.get(currencyCode);
    final Pricing seniorPricePerTicket = seniorGrid != null ? seniorGrid.getPricing() :
        Pricing.ZERO_VALUES.get(currencyCode);
    final Pricing allAgesPricePerTicket = allAgesGrid != null ? allAgesGrid.getPricing() :
        Pricing.ZERO_VALUES.get(currencyCode);
    final Pricing adultPricing = adultPricePerTicket.multiply(ticketProductParameters.getNumAdultTickets());
    final Pricing childPricing = childPricePerTicket.multiply(ticketProductParameters.getNumChildTickets());
    final Pricing seniorPricing = seniorPricePerTicket.multiply(ticketProductParameters.getNumSeniorTickets());
    final Pricing allAgesPricing = allAgesPricePerTicket.multiply(ticketProductParameters.getNumAllAgesTickets());


    // Despite the adult prefix, these three values are combined over all four groups. Subtotal and
    // tax skip absent parts and stay null if every part is absent, while totals are added
    // directly.
    final Price adultSubtotal = sumOptionalPrices(adultPricing.getSubtotal(), childPricing.getSubtotal(), seniorPricing.getSubtotal(), allAgesPricing.getSubtotal());
    final Price adultTax = sumOptionalPrices(adultPricing.getTax(), childPricing.getTax(), seniorPricing.getTax(), allAgesPricing.getTax());
    final Price adultTotal = adultPricing.getTotal().add(childPricing.getTotal()).add(seniorPricing.getTotal()).add(allAgesPricing.getTotal());

    final DisplayNames ticketDisplayNames = createDisplayNames(adultGrid, childGrid, seniorGrid, allAgesGrid);
    final ImmutableList<Integer> selectedDaysList = discountGroup.getNumDays();
    String firstDateDisplay = null;
    String secondDateDisplay = null;
    String startDateTime = null;
    // Display dates are set only when the discount group lists day counts. The first is the
    // group's own date. A second is looked up only when the group lists more than one day count
    // and more than one day is selected.
    if (!selectedDaysList.isEmpty()) {
      firstDateDisplay = discountGroup.getDisplayDate();

      startDateTime = discountGroup.getStartDateTime();

      if (selectedDaysList.size() > 1) {
        if (numSelectedDays > 1) {
          Calendar tmpCal = Calendar.getInstance();
          // The second date is the start date plus one calendar day, so a start on the 10th looks
          // up the group for the 11th in the same calendar map. That group must exist, or
          // getDisplayDate throws.
          tmpCal.setTime(parseStartDateTimeDate(startDateTime));
          tmpCal.add(Calendar.DAY_OF_MONTH, 1);
          DiscountGroupForCalendarsMap.DiscountGroupCalendarMap innerMap = discountGroupCalendarMapOptional.get();
          secondDateDisplay = innerMap.get(tmpCal).getDisplayDate();
        }
      }
    }

    // SKU, instance id and category id are set only for groups that have a grid. Per-ticket
    // pricing is always set, using the zero value when there is no grid.
    SelectedTicketProducts.Builder builder = new SelectedTicketProducts.Builder()
        .setAdultATSCode(adultGrid != null ? adultGrid.getSku() : null)
        .setChildATSCode(childGrid != null ? childGrid.getSku() : null)
        .setSeniorATSCode(seniorGrid != null ? seniorGrid.getSku() : null)
        .setAllAgesATSCode(allAgesGrid != null ? allAgesGrid.getSku() : null)
        .setAdultProductInstanceId(adultGrid != null ? adultGrid.getProductInstanceId() : null)
        .setChildProductInstanceId(childGrid != null ? childGrid.getProductInstanceId() : null)
        .setSeniorProductInstanceId(seniorGrid != null ? seniorGrid.getProductInstanceId() : null)
        .setAllAgesProductInstanceId(allAgesGrid != null ? allAgesGrid.getProductInstanceId() : null)
        .setAdultCategoryId(adultGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
        .setChildCategoryId(childGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
        .setSeniorCategoryId(seniorGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
        .setAllAgesCategoryId(allAgesGrid != null ? priceGridItem.getProductCategoryType().getId() : null)
        .setAdultPricing(adultPricePerTicket)
        .setChildPricing(childPricePerTicket)
        .setSeniorPricing(seniorPricePerTicket)
        .setAllAgesPricing(allAgesPricePerTicket)
        .setAdultCombinedSubtotal(adultPricing.getSubtotal().orNull())
        .setChildCombinedSubtotal(childPricing.getSubtotal().orNull())
        .setSeniorCombinedSubtotal(seniorPricing.getSubtotal().orNull())
        .setNumberOfAdultTickets(ticketProductParameters.getNumAdultTickets())
        .setNumberOfChildTickets(ticketProductParameters.getNumChildTickets())
        .setNumberOfSeniorTickets(ticketProductParameters.getNumSeniorTickets())
        .setNumberOfAllAgesTickets(ticketProductParameters.getNumAllAgesTickets())
        .setNumberOfSelectedDays(numSelectedDays)
        .setPricePerTicket(getPricePerTicket(ticketProductParameters, discountGroup.getPriceGridId(), numSelectedDays))
        .setCombinedSubtotal(adultSubtotal).setCombinedTax(adultTax).setCombinedTotal(adultTotal)
        .setTicketDisplayNames(ticketDisplayNames)
        .setOneDayDisplayDate(firstDateDisplay)
        .setTwoDayDisplayDate(secondDateDisplay)
        .setStartDateTime(startDateTime)
        .setTicketTierName(ticketProductParameters.getTier());
    // Store, session and destination fields are copied from the raw response through the getters
    // above.
    builder.setWebStoreId(getWebStoreId());
    builder.setIsGovIdRequired(isGovIdRequired());
    builder.setDtiStoreId(getDtiStoreId());
    builder.setSessionId(getSessionId());
    builder.setDestinationId(getDestinationId());
    builder.setProductCategoryType(priceGridItem.getProductCategoryType());
    // Each group's policies are added in turn, and && stops at the first group with a missing
    // policy. In that case the partly filled builder is dropped and null is returned.
    PolicyMap policyMap = rawResponse.getPolicies();
    if (addPolicies(adultGrid, builder, policyMap) && addPolicies(childGrid, builder, policyMap)
        && addPolicies(seniorGrid, builder, policyMap) && addPolicies(allAgesGrid, builder, policyMap)) {
      return builder.build();
    }
    return null;
  }

  /**
   * Returns false at the first policy id missing from the response's policy map. A null grid adds
   * nothing and returns true.
   */
  private boolean addPolicies(PriceGrid grid, SelectedTicketProducts.Builder builder, PolicyMap policyMap) {
    if (grid != null) {
      for (String policyId : grid.getPolicyIds()) {
        Policy policy = policyMap.get(policyId);
        if (policy == null) {
          DLog.e("Policy " + policyId + " is missing from list, exit from building ticket list");
          return false;
        } else {
          builder.addPolicy(policy);
        }
      }
    }
    return true;
  }

  /**
   * The checked ParseException is rethrown as Gson's unchecked JsonParseException, so a bad start
   * date in the payload surfaces the same way as malformed JSON.
   */
  private Date parseStartDateTimeDate(String dateTime) {
    try {
      return new Time().getServiceDateFormatter().parse(dateTime);
    } catch (ParseException e) {
      throw new JsonParseException("Could not parse the date");
    }
  }

  /**
   * Adds only the present prices, from left to right, and returns null when none is present.
   * Example: absent, 40, absent, 10 gives 40, then 40 plus 10.
   */
  private Price sumOptionalPrices(Optional<Price>... prices) {
    Price result = null;

    for (Optional<Price> price : prices) {
      if (price.isPresent()) {
        result = addNullablePrices(result, price.get());
      }
    }

    return result;
  }

  private Price addNullablePrices(Price price1, Price price2) {
    Price result = price1;
    if (price1 == null) {
      result = price1;
    }
    // Yields null when both are null, price2 when only price1 is null, price1 when only price2 is
    // null, and price1.add(price2) otherwise.
    result = price2 != null ? (result != null ? price1.add(price2) : price2) : result;
    return result;
  }

  /**
   * The title comes from the first grid present in the order adult, child, all ages, senior, and
   * is null when there is none. Age labels are set only for adult, child and senior, so an
   * all-ages grid adds no label.
   */
  private DisplayNames createDisplayNames(PriceGrid adultGrid, PriceGrid childGrid, PriceGrid seniorGrid,
                                          PriceGrid allAgesGrid) {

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

    DisplayNames.AssignTicketAgeGroupLabels.Builder ageBuilder =
        new DisplayNames.AssignTicketAgeGroupLabels.Builder();
    if (adultGrid != null) {
      ageBuilder
          .setAgeLabel(AgeGroup.ADULT, adultGrid.getDisplayNames().getName(
              "pelretiaMobileAssignTicketAgeGroupLabel"));
    }

    if (childGrid != null) {
      ageBuilder
          .setAgeLabel(AgeGroup.CHILD, childGrid.getDisplayNames().getName(
              "pelretiaMobileAssignTicketAgeGroupLabel"));
    }

    if (seniorGrid != null) {
      ageBuilder
          .setAgeLabel(AgeGroup.SENIOR, seniorGrid.getDisplayNames().getName(
              "pelretiaMobileAssignTicketAgeGroupLabel"));
    }

    DisplayNames.AssignTicketAgeGroupLabels assignTicketAgeGroupLabels = ageBuilder.build();

    return new DisplayNames(ticketTitle, assignTicketAgeGroupLabels);
  }

  /**
   * Reads the currency only from whichever grid the map iterates first. An empty map throws
   * IllegalStateException, and an unsupported code throws IllegalArgumentException from
   * Preconditions.
   */
  private Price.SupportedCurrency extractCurrencyCode(Map<PriceGridKey, PriceGrid> priceGridMap) {
    if (priceGridMap.isEmpty()) {
      throw new IllegalStateException("Currency code not found");
    }
    PriceGrid anyPriceGrid = priceGridMap.values().iterator().next();
    final String currencyCode = anyPriceGrid.getPricing().getCurrencyCode();
    final Price.SupportedCurrency supportedCurrency = Price.SupportedCurrency.findByCode(currencyCode);
    Preconditions.checkArgument(supportedCurrency != null, "Currency with code %s not supported", currencyCode);
    return supportedCurrency;
  }

  /**
   * Repeats the key and grid lookup for adult, child and senior only. For each group it returns
   * the per-ticket subtotal, or null when the group has no tickets, no grid or no subtotal. Its
   * only caller has already resolved this price grid id to an item.
   */
  private PricePerTicket getPricePerTicket(TicketProductParameters ticketProductParameters, String priceGridId,
                                           int numSelectedDays) {
    final PriceGridKey keyAdult = getKey(ticketProductParameters, numSelectedDays, AgeGroup.ADULT, ticketProductParameters.getNumAdultTickets());
    final PriceGridKey keyChild = getKey(ticketProductParameters, numSelectedDays, AgeGroup.CHILD, ticketProductParameters.getNumChildTickets());
    final PriceGridKey keySenior = getKey(ticketProductParameters, numSelectedDays, AgeGroup.SENIOR, ticketProductParameters.getNumSeniorTickets());
    final PriceGridMap priceGrids = rawResponse.getPriceGrids();
    final PriceGridItem priceGridItem = priceGrids.get(priceGridId);

    final Map<PriceGridKey, PriceGrid> priceGridMap = priceGridItem.getPriceGridMap();
    final PriceGrid adultGrid = priceGridMap.get(keyAdult);
    final PriceGrid childGrid = priceGridMap.get(keyChild);
    final PriceGrid seniorGrid = priceGridMap.get(keySenior);
    Optional<Price> adultPrice = Optional.absent();
    Optional<Price> childPrice = Optional.absent();
    Optional<Price> seniorPrice = Optional.absent();

    if (adultGrid != null) {
      adultPrice = adultGrid.getPricing().getSubtotal();
    }
    if (childGrid != null) {
      childPrice = childGrid.getPricing().getSubtotal();
    }
    if (seniorGrid != null) {
      seniorPrice = seniorGrid.getPricing().getSubtotal();
    }

    return new PricePerTicket(adultPrice.orNull(), childPrice.orNull(), seniorPrice.orNull());
  }

}
