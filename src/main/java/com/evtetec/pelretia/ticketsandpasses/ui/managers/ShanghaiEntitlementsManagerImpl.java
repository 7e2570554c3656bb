/*
 * Turns one fetched list-of-entitlements response into the entitlement objects and calendar data
 * shown on the tickets-and-passes screens. getRunnables queues a single fetch task and counts it
 * in fetchResults. Later, getDataEvent reads the response, puts each entitlement in a tab, and
 * builds pass or dated-ticket entitlements along with per-entitlement calendar items trimmed to
 * block-out windows. Orders are not added directly: they collect in groupConfirmation and come out
 * as one OrderEntitlement per key once the loop ends. Product details and the park's current date
 * live in fields that setTicketAndPassData and initParkDate rewrite before each entitlement is
 * built, so within one getDataEvent call the steps must run in that order.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarData;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarItemData;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarLegendData;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.GroupOrderKeyInfo;
import com.evtetec.pelretia.ticketsandpasses.data.InstancePolicy;
import com.evtetec.pelretia.ticketsandpasses.data.TicketOrderBundle;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.ParseEntitlementDataType;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.Name;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.CalendarResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.Option;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.PassRenewableProducts;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.Policy;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ProductInstance;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName;
import com.evtetec.pelretia.ticketsandpasses.utils.CalendarHelper;
import com.evtetec.pelretia.ticketsandpasses.utils.PolicyHelper;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsPassesSorter;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.StickyEventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class ShanghaiEntitlementsManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {

	/**
	 * Receives the ticket calendar maps and legends built in getDataEvent, and supplies the
	 * CalendarData instance that is put on the event.
	 */
	private final CalendarDataManager calendarDataManager;

	/**
	 * Used only to read string resources: date formats, name formats, calendar names and the count
	 * of trailing id digits to show.
	 */
	private final Context context;

	private final StickyEventBus bus;

	private final RemoteConfigApiClient remoteConfigApiClient;
	/**
	 * One bundle per pair of confirmation number and tab toggle id, so the same order split across
	 * two tabs gives two bundles. The linked map yields bundles in order of first appearance.
	 * constructOrderEntitlement fills it, and constructTicketOrderEntitlement drains and clears
	 * it; a parse failure in getDataEvent also clears it.
	 */
	private final Map<GroupOrderKeyInfo, TicketOrderBundle> groupConfirmation = Maps.newLinkedHashMap();



	/**
	 * Current time in the park's time zone. initParkDate sets it on every getTicketTabType call;
	 * restructureStartDate reads it later as one bound of the block-out window. It stays null
	 * until the first entitlement is classified.
	 */
	private Calendar parkDate = null;
	/**
	 * These four fields describe only the entitlement being built now. setTicketAndPassData resets
	 * and refills them, and the construct and order-grouping methods read them afterwards.
	 */
	private String ageGroup = "";
	private int numOfDays = 0;
	private String ticketName = "";
	private InstancePolicy instancePolicy = null;


	@Inject
	public ShanghaiEntitlementsManagerImpl(final UserApiClient userApiClient,
			final AuthenticationManager authenticationManager,
			final TicketsAndPassesApiClient v2ApiClient,
			final TicketsAndPassesTmsApiClient tmsApiClient,
			final CalendarDataManager calendarDataManager,
			final FriendsAndFamilyManager friendsAndFamilyManager,
			final CrashHelper crashHelper,
			final RemoteConfigApiClient remoteConfigApiClient,
			final TicketsAndPassesConfiguration ticketsAndPassesConfiguration,
			final Context context,
			final StickyEventBus bus) {
		// The shared API clients, authentication manager and crash helper go to the base class;
		// authenticationManager is read later for the signed-in profile.
		super(userApiClient, authenticationManager, v2ApiClient, tmsApiClient, friendsAndFamilyManager,
				crashHelper, ticketsAndPassesConfiguration);
		this.calendarDataManager = calendarDataManager;
		this.remoteConfigApiClient = remoteConfigApiClient;
		this.context = context;
		this.bus = bus;
		groupConfirmation.clear();
	}


	/**
	 * Always returns a list with exactly one task, which fetches the entitlement list for the
	 * given token and park and fills fetchResults when it runs.
	 */
	@Override
	public List<Runnable> getRunnables(String accessToken, Optional<String> g2ResponseOptional,
			BaseEntitlementsManager.FetchResults fetchResults, DisneyThemePark disneyThemePark) {

		final List<Runnable> runnables = Lists.newArrayList();

		final EntitlementListFetchTask entitlementListFetchTask = new EntitlementListFetchTask(fetchResults, accessToken, disneyThemePark, g2ResponseOptional);
		// The counter goes up when the task is created, not when it runs, so the caller's count of
		// outstanding downloads already includes this task.
		fetchResults.downloadRequestsCount++;

		runnables.add(entitlementListFetchTask);

		return runnables;
	}



	/**
	 * Gives one of three results: an empty-account event with an empty list, an error event when
	 * no fetch completed, or a full event. A null response still produces a full event, with no
	 * entitlements and no calendars.
	 */
	@Override
	public EntitlementsDataEvent getDataEvent(final BaseEntitlementsManager.FetchResults fetchResults) {
		if (fetchResults.isEmptyAccount) {
			return new EntitlementsDataEvent.Builder().setIsEmptyAccount(true).setEntitlements(Lists.<Entitlement>newArrayList()).build();
		} else if (fetchResults.isContentComplete == false) {
			return new EntitlementsDataEvent.Builder().setError(new Throwable("No fetches successful")).build();
		} else {
			//parse calendar data
			final Map<String, List<CalendarItemData>> calendarItems = Maps.newHashMap();
			final Map<String, List<CalendarLegendData>> calendarLegends = Maps.newHashMap();

			List<Entitlement> categories = Lists.newArrayList();
			ListOfEntitlementsResponse response = fetchResults.listOfEntitlementsResponse;
			// Collects calendar ids, dates and names from calendarItems; its getters feed both the
			// calendar data manager and the event.
			CalendarHelper calendarHelper = new CalendarHelper();

			final EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();
			if (response != null) {
				final List<EntitlementData> entitlements = response.getEntitlements();
				Map<String, ProductInstance> productInstance = response.getProductInstances();
				Map<String, Policy> policyMap = response.getPolicies();
				Map<String, List<String>> blackDatesMap = response.getBlockoutDates();

				// A ParseException from any date in any entitlement stops the whole build. Pending
				// order bundles are dropped and only an error event is returned.
				try {
					if (entitlements != null) {
						for (EntitlementData data : entitlements) {
							// A missing category gives "", which matches no case in the switch
							// below, so that entitlement yields no entitlement object.
							String categoryId = getEntitlementCategoryId(data);
							// The tab is worked out before construction. getTicketTabType also
							// refreshes parkDate, which buildCalenderDates reads for this same
							// entitlement.
							TicketPassTabType tabType = getTicketTabType(data, categoryId);
							// Only these three category ids build something. Pass orders and
							// dated-ticket orders go into groupConfirmation instead of categories.
							switch (categoryId) {
							case "SeasonalPass":
							case "AnnualPass":
								constructPassEntitlement(data, categories, productInstance, tabType,
										isTodayBlockout(blackDatesMap.get(data.getProductTypeId())));
								break;
							case "ThemePark":
								constructDatedTicketEntitlement(data, categories, productInstance, policyMap, tabType);
								break;
							}

							// Calendars are built for every entitlement that has a product
							// instance id, whatever its category, including those the switch
							// skipped.
							if (data.getProductInstanceId() != null && productInstance != null) {
								buildCalenderDates(data, productInstance, calendarItems, calendarLegends);
							}

						}
						// Runs once, after every entitlement is seen, so all tickets of an order
						// are counted before the bundles become entitlements and the list is
						// sorted.
						constructTicketOrderEntitlement(categories);
					}

					// Calendar names are set only when some entitlement had calendars; otherwise
					// the helper is passed to the data manager untouched.
					if (!calendarItems.isEmpty()) {
						calendarHelper.setCalendarNames(context.getString(R.string.shdr_calendar_name_available),
								context.getString(R.string.calendar_name_blockout));
						calendarHelper.parseCalendarData(calendarItems);
					}

				} catch (ParseException e) {
					final ExceptionHandler exceptionHandler = ExceptionHandler.parse(e);
					exceptionHandler.handleException();
					groupConfirmation.clear();
					return new EntitlementsDataEvent.Builder().setError(e).build();
				}
			}

			//delivery data
			calendarDataManager.updateTicketCalendarMap(categories,
					new ArrayList<>(calendarHelper.getCalendarIds()),
					calendarHelper.getCalendarDates(),
					calendarHelper.getCalendarNames());
			calendarDataManager.updateTicketCalendarLegendMap(calendarLegends);
			CalendarData calendarData = calendarDataManager.getCalendarDataInstance();
			// Runs each ParseEntitlementDataType over the list after it has been sorted and the
			// order entitlements appended.
			parseTicketAndPassData(categories);
			builder.setEntitlements(categories)
					.setListOfEntitlementsResponse(fetchResults.listOfEntitlementsResponse)
					.setIsContentComplete(fetchResults.isContentComplete)
					.setCalendarData(calendarData)
					.setCalendarIds(new ArrayList<>(calendarHelper.getCalendarIds()))
					.setCalendarNames(
							calendarHelper.getCalendarNames())
					.setCalendars(calendarHelper.getCalendarDates())
					.setContainsCalendars(calendarData != null)
					.setIsOfflineCopyForFirstLogin(false);
			return builder.build();
		}

	}


	/**
	 * Dated tickets which include day pass single days multi-days.
	 */
	private void constructDatedTicketEntitlement(final EntitlementData data,
																							 final List<Entitlement> categories,
																							 final Map<String, ProductInstance> productInstance,
																							 final Map<String, Policy> policyMap,
																							 final TicketPassTabType tabType)
			throws ParseException {

		// String.valueOf turns the status enum into its name, or into "null" when there is no
		// status.
		String status = String.valueOf(data.getStatus());
		String orderConfirmationNumber;


		Calendar firstCallTime = null;

		Calendar lastCallTime = null;

		String firstName = "";
		String lastName = "";
		String validEndDate = "";
		String skuId = data.getSku();

		// Must come before the reads of ticketName, numOfDays, ageGroup and instancePolicy below,
		// since it replaces the values left by the previous entitlement.
		setTicketAndPassData(data, productInstance);


		// Without a valid end date both calendars stay null and validEndDate stays "", so the
		// entitlement carries no dates.
		if (data.getValidEndDate().isPresent()) {
			Calendar validEndCalendar = TicketsAndPassesStringUtils.getFormattedCalendar(data.getValidEndDate().get());
			if (data.getValidStartDate().isPresent()) {
				Calendar validEndStartCalendar = TicketsAndPassesStringUtils.getFormattedCalendar(data.getValidStartDate().get());
				// When both dates are given they are used as-is, and numOfDays plays no part in
				// the range.
				firstCallTime = validEndStartCalendar;
				lastCallTime = validEndCalendar;
			} else {
				lastCallTime = validEndCalendar;
				// start date is derived from the end date and the number of days
				firstCallTime = (Calendar) validEndCalendar.clone();
				// The start date is counted back so that the end day is included. For example,
				// with numOfDays 3 and an end on the 10th, the start is the 8th (8, 9, 10). With
				// numOfDays 1, or no numDays option (0), start and end are the same day.
				if (numOfDays > 0) {
					firstCallTime.add(Calendar.DATE, -numOfDays + 1);
				}
			}
			// For orders whose start and end differ this gives a two-line from/to text; otherwise
			// only the end date is formatted.
			validEndDate = getDateString(firstCallTime, lastCallTime, data.isOrder());


		}

		AssignedGuest assignedGuest = data.getAssignedGuest().orNull();

		String originName = "";

		if (data.getAssignedGuest().isPresent()) {

			// The nickname is used for the displayed name, while the first and last names go only
			// into order bundles.
			if (assignedGuest.getNickname().isPresent()) {
				originName = assignedGuest.getNickname().get();
			}

			if (assignedGuest.getFirstName().isPresent()) {
				firstName = assignedGuest.getFirstName().get();
			}
			if (assignedGuest.getLastName().isPresent()) {
				lastName = assignedGuest.getLastName().get();
			}
		}


		// Orders are not added to categories here. They are grouped by confirmation number and
		// tab, with "TYPE_OF_TICKET_ORDER" as the product type key in the bundle's name map.
		if (data.isOrder()) {
			orderConfirmationNumber = data.getOrderConfirmationNumber().or("");

			constructOrderEntitlement(orderConfirmationNumber,
					new TicketOrderBundle(
							orderConfirmationNumber, firstCallTime, lastCallTime,
							validEndDate, numOfDays, firstName,
							lastName, ticketName, instancePolicy.getPolicy(),
							instancePolicy.getPolicyTitle(), instancePolicy.getTicketFinePrint(),
							status, tabType, "TYPE_OF_TICKET_ORDER",
							instancePolicy.getNormalCalendarTitle(),
							instancePolicy.getNormalCalendarContent(), data.isUpgradeable(), instancePolicy.getPassUpgradeTitle(),
							instancePolicy.getPassUpgradeSubTitle(), instancePolicy.getPassUpgradeButton(), false, data.isPassActivated()
					)
					, skuId, ageGroup);

		} else {
			String visualId = data.getVisualId().or("");
			// Both branches keep only the trailing lastDigits characters of the visual id; a
			// shorter visual id, or none, is shown whole.
			int lastDigits = Integer.valueOf(context.getString(R.string.last_four_digits_of_entitlement_id));
			String formattedOriginName;
			// With a nickname the label combines it with the trailing digits of the visual id;
			// without one it uses the plain "confirmation id ending" format.
			if (originName.length() > 0) {
				formattedOriginName =
						String.format(context.getString(R.string.guest_ticket_full_name), originName, visualId.substring(Math.max(0, visualId.length() - lastDigits)));
			} else {
				formattedOriginName = String.format(
						context.getString(R.string.tickets_and_passes_confirmation_id_ending_format),
						visualId.substring(Math.max(0, visualId.length() - lastDigits)));
			}

			categories.add(
					new DatedTicketEntitlement.Builder()
							.setFullName(formattedOriginName)
							.setOriginName(originName)
							.setAgeGroup(ageGroup)
							.setStartDate(firstCallTime)
							.setEndDate(lastCallTime)
							.setDate(validEndDate)
							.setNumOfDays(numOfDays)
							.setPolicyContent(instancePolicy.getPolicyNonGovID())
							.setFinePrint(instancePolicy.getTicketFinePrint())
							.setPolicyTitle(instancePolicy.getPolicyTitleNonGovID())
							.setNormalCalendarTitle(instancePolicy.getNormalCalendarTitle())
							.setNormalCalendarContent(instancePolicy.getNormalCalendarContent())
							.setIsQoa(data.isQoa())
							.setUpgradeable(data.isUpgradeable())
							.setEntitlementName(ticketName)
							.setDetailedName(ticketName)
							.setSku(skuId)
							.setEntitlementId(visualId)
							.setStatus(status)
							.setTicketPassTabType(tabType)
							.setUpgradeable(data.isUpgradeable())
							.setPassUpgradeTitle(instancePolicy.getPassUpgradeTitle())
							.setPassUpgradeSubTitle(instancePolicy.getPassUpgradeSubTitle())
							.setPassUpgradeButtonContent(instancePolicy.getPassUpgradeButton())
							.build()
			);
		}

	}


	/*
	 * Construct order bundle
    */
	private void constructTicketOrderEntitlement(final List<Entitlement> categories) {
		// Each bundle becomes one OrderEntitlement. The bundle's dates, policy texts and guest
		// names come from the first ticket that created it.
		if (!groupConfirmation.isEmpty()) {
			// The signed-in user's profile supplies the fallback name for group orders and for
			// bundles without a full guest name.
			UserMinimumProfile profile = (UserMinimumProfile) authenticationManager.getUserData();
			for (TicketOrderBundle ticketOrderBundle : groupConfirmation.values()) {
				String firstName;
				String lastName;
				// A bundle holding more than one counted ticket shows the account holder's name.
				// For example, adult 2 plus child 1 gives 3, so the profile name is used. A single
				// ticket, or a bundle whose age groups were all unrecognised (total 0), uses the
				// guest name when both parts are present.
				if ((ticketOrderBundle.getAdult() + ticketOrderBundle.getChild()
						+ ticketOrderBundle.getDiscount() + ticketOrderBundle.getSenior() + ticketOrderBundle.getStandard()) > 1) {

					firstName = profile.getFirstName();
					lastName = profile.getLastName();
				} else {
					if (TextUtils.isEmpty(ticketOrderBundle.getFirstName()) || TextUtils.isEmpty(ticketOrderBundle.getLastName())) {
						firstName = profile.getFirstName();
						lastName = profile.getLastName();
					} else {
						firstName = ticketOrderBundle.getFirstName();
						lastName = ticketOrderBundle.getLastName();
					}
				}
				// The display name is built from the guest_full_name resource with first name then
				// last name.
				categories.add(new OrderEntitlement.Builder()
						.setFirstName(firstName)
						.setLastName(lastName)
						.setFullName(String.format(context.getString(R.string.guest_full_name), firstName, lastName))
						.setSkus(ticketOrderBundle.getSkus())
						.setProductTypeIdAndOrderNameMap(ticketOrderBundle.getProductTypeIdAndOrderNameMap())
						.setConfirmationNumber(ticketOrderBundle.getOrderConfirmationNumber())
						.setStartDate(ticketOrderBundle.getStartDate())
						.setEndDate(ticketOrderBundle.getEndDate())
						.setNumOfDays(ticketOrderBundle.getNumOfDays())
						.setDate(ticketOrderBundle.getDate())
						.setAdult(ticketOrderBundle.getAdult())
						.setChild(ticketOrderBundle.getChild())
						.setSenior(ticketOrderBundle.getSenior())
						.setStandard(ticketOrderBundle.getStandard())
						.setDiscount(ticketOrderBundle.getDiscount())
						.setPolicyContent(ticketOrderBundle.getPolicy())
						.setPolicyTitle(ticketOrderBundle.getPolicyTitle())
						.setFinePrint(ticketOrderBundle.getTicketFinePrint())
						.setNormalCalendarTitle(ticketOrderBundle.getNormalCalendarTitle())
						.setNormalCalendarContent(ticketOrderBundle.getNormalCalendarContent())
						.setIsPassActivated(ticketOrderBundle.isPassActivated())
						.setPassType(ticketOrderBundle.getPassType())
						.setDetailedName(ticketOrderBundle.getTicketName())
						.setEntitlementName(ticketOrderBundle.getTicketName())
						.setStatus(ticketOrderBundle.getStatus())
						.setTicketPassTabType(ticketOrderBundle.getTicketPassTabType())
						.setUpgradeable(ticketOrderBundle.isUpgradeable())
						.setPassUpgradeTitle(ticketOrderBundle.getPassUpgradeTitle())
						.setPassUpgradeSubTitle(ticketOrderBundle.getPassUpgradeSubTitle())
						.setPassUpgradeButtonContent(ticketOrderBundle.getPassUpgradeButtonContent())
						.setIsTodayBlockout(ticketOrderBundle.isTodayBlockout())
						.build());
			}
			// Cleared so bundles from this response are not emitted again by the next getDataEvent
			// call.
			groupConfirmation.clear();

		}
		// The sort runs even when there were no orders, so categories always leaves here in the
		// comparator's order.
		Collections.sort(categories, TicketsPassesSorter.getTicketSortComparator(context));
	}



	/**
	 * The annual passes and seasonal passes from the shdr service.
	 */
	private void constructPassEntitlement(final EntitlementData data,
																				final List<Entitlement> categories,
																				final Map<String, ProductInstance> productInstance,
																				final TicketPassTabType tabType,
																				final boolean isTodayBlock)
			throws ParseException {
		String formattedName;
		Calendar startDateInstance;
		String validDates;
		String validEndDate;
		Calendar endDateInstance;
		String firstName = "";
		String lastName = "";
		String visualId = "";
		String guestId;
		String skuId = data.getSku();
		String status = String.valueOf(data.getStatus());


		String orderConfirmationNumber = "";
		// The visual id is kept only for redeemed tickets; for others it stays "", so getFullName
		// can use only the confirmation number.
		if (data.isRedeemedTicket()) {
			visualId = data.getVisualId().or("");
		}
		guestId = data.getPrimaryGuest().or("");


		setTicketAndPassData(data, productInstance);


		orderConfirmationNumber = data.getOrderConfirmationNumber().or("");

		// This default label from the confirmation number or visual id is replaced by the assigned
		// guest's full name whenever one can be built.
		formattedName = getFullName(orderConfirmationNumber, visualId);

		if (data.getAssignedGuest().isPresent()) {
			AssignedGuest assignedGuest = data.getAssignedGuest().get();

			if (assignedGuest.getFirstName().isPresent()) {
				firstName = assignedGuest.getFirstName().get();
			}
			if (assignedGuest.getLastName().isPresent()) {
				lastName = assignedGuest.getLastName().get();
			}
			Optional<String> assignedGuestFullName = EntitlementLinkingStringUtils.getAssignedGuestFullName(context, assignedGuest);
			if (assignedGuestFullName.isPresent()) {
				formattedName = assignedGuestFullName.get();
			}
		}


		// The alternative product type id wins when present. The result keys the order name map
		// and chooses the renewal product.
		String passType = data.getAlternativeProductTypeId().isPresent() ? data.getAlternativeProductTypeId().get() : data.getProductTypeId();


		// A missing start leaves startDateInstance null, and getDateString then returns "" even
		// when an end date exists.
		startDateInstance = data.getValidStartDate().isPresent() ? TicketsAndPassesStringUtils.getFormattedCalendar(data.getValidStartDate().get()) : null;


		// validDates and validEndDate always hold the same text: the formatted range when an end
		// date exists, and "" otherwise.
		if (data.getValidEndDate().isPresent()) {
			endDateInstance = TicketsAndPassesStringUtils.getFormattedCalendar(data.getValidEndDate().get());
			validDates = getDateString(startDateInstance, endDateInstance, data.isOrder());
			validEndDate = validDates;
		} else {
			endDateInstance = null;
			validDates = "";
			validEndDate = "";
		}


		String governmentId = "";

		if (data.getGovernmentId().isPresent()) {
			governmentId = data.getGovernmentId().get();
		}
		// Pass orders are grouped like ticket orders, but with their own passType key, the
		// annual-pass order calendar texts and the today-blockout flag.
		if (data.isOrder()) {

			constructOrderEntitlement(orderConfirmationNumber,
					new TicketOrderBundle(
							orderConfirmationNumber, startDateInstance,
							endDateInstance, validDates, numOfDays,
							firstName, lastName, ticketName,
							instancePolicy.getPolicy(), instancePolicy.getPolicyTitle(),
							instancePolicy.getTicketFinePrint(), status,
							tabType, passType,
							instancePolicy.getAnnualPassOrderCalendarTitle(),
							instancePolicy.getAnnualPassOrderCalendarContent(),
							data.isUpgradeable(),
							instancePolicy.getPassUpgradeTitle(),
							instancePolicy.getPassUpgradeSubTitle(),
							instancePolicy.getPassUpgradeButton(),
							isTodayBlock,
							data.isPassActivated()
					)
					, skuId, ageGroup);
		} else {

			// May be null; the renewal setters below then get null values and
			// hasPassRenewableProduct becomes false.
			PassRenewableProducts passRenewableProduct = parsePassRenewData(data, passType);
			categories.add(
					new PassEntitlement.Builder()
							.setFullName(formattedName)
							.setPolicyContent(instancePolicy.getPolicy())
							.setPolicyTitle(instancePolicy.getPolicyTitle())
							.setFinePrint(instancePolicy.getTicketFinePrint())
							.setStartDate(startDateInstance)
							.setEndDate(endDateInstance)
							.setAgeGroup(ageGroup)

							.setIsPassRenewable(data.isPassRenewable())
							.setPassRenewTitle(instancePolicy.getPassRenewTitle())
							.setPassRenewSubTitle(instancePolicy.getPassRenewSubTitle())
							.setPassRenewButtonContent(instancePolicy.getPassRenewButton())
							.setHasPassRenewableProduct(passRenewableProduct != null)
							.setPassRenewProductTypeId(passRenewableProduct != null && passRenewableProduct.getProductTypeId().isPresent() ? passRenewableProduct.getProductTypeId().get() : null)
							.setPassRenewPlu(passRenewableProduct != null && passRenewableProduct.getPlu().isPresent() ? passRenewableProduct.getPlu().get() : null)
							.setPassRenewProductInstanceId(passRenewableProduct != null && passRenewableProduct.getProductInstanceId().isPresent() ? passRenewableProduct.getProductInstanceId().get() : null)
							.setPassRenewInstallInfo(instancePolicy.getPassRenewInstallmentInfo())
							.setPassRenewInstallInfoSeeMore(instancePolicy.getPassRenewInstallmentInfoSeeMore())
							.setValidEndDate(validEndDate)
							.setPassType(passType)
							.setAnnualPassCalendarTitle(instancePolicy.getAnnualPassCalendarTitle())
							.setAnnualPassCalendarContent(instancePolicy.getAnnualPassCalendarContent())
							.setGovernmentId(governmentId)
							.setIsFacialValid(data.isFacialOptIn())
							.setPassFacialOptInTitle(instancePolicy.getPassFacialOptInTitle())
							.setPassFacialOptInSubTitle(instancePolicy.getPassFacialOptInSubTitle())
							.setEntitlementName(ticketName)
							.setGuestId(guestId)
							.setEntitlementId(visualId)
							.setSku(skuId)
							.setTicketPassTabType(tabType)
							.setUpgradeable(data.isUpgradeable())
							.setPassUpgradeTitle(instancePolicy.getPassUpgradeTitle())
							.setPassUpgradeSubTitle(instancePolicy.getPassUpgradeSubTitle())
							.setPassUpgradeButtonContent(instancePolicy.getPassUpgradeButton())
							.setIsTodayBlockout(isTodayBlock)
							.build()

			);
		}

	}

	/**
	 * Returns the last product whose type id equals passType, or else the first product in the
	 * list, or null when there is none. For example, with A of type X, then B and C of type Y:
	 * passType Y gives C, and passType Z gives A.
	 */
	private PassRenewableProducts parsePassRenewData(EntitlementData data, String passType) {
		PassRenewableProducts passRenewableProducts = null;
		PassRenewableProducts finalPassRenewProduct = null;
		if (data.getPassRenewableProducts().isPresent()) {
			List<PassRenewableProducts> list = data.getPassRenewableProducts().get();
			for (PassRenewableProducts passRenewData : list) {
				if (passRenewableProducts == null) {
					passRenewableProducts = passRenewData;
				}
				if (passType != null && passRenewData.getProductTypeId().isPresent() && passType.equals(passRenewData.getProductTypeId().get())) {
					finalPassRenewProduct = passRenewData;

				}
			}
		}

		return finalPassRenewProduct != null ? finalPassRenewProduct : passRenewableProducts;
	}

	private void setTicketAndPassData(EntitlementData data, Map<String, ProductInstance> productInstance) {
		// Reset first so values from the previous entitlement never carry over. When no product
		// instance matches, instancePolicy stays empty, ticketName and ageGroup stay "" and
		// numOfDays stays 0.
		instancePolicy = new InstancePolicy.Builder().build();
		ticketName = "";
		numOfDays = 0;
		ageGroup = "";
		if (data.getProductInstanceId() != null) {
			ProductInstance instance = productInstance.get(data.getProductInstanceId());
			if (instance != null) {
				ticketName = getTicketPassName(instance);
				instancePolicy = PolicyHelper.getPolicy(instance);
				// For each option only its first value is read. A later option of the same type
				// overwrites an earlier one, and addOns and unknown types are ignored.
				if (instance.getOptions().isPresent()) {
					List<Option> productTypeOption = instance.getOptions().get();
					for (Option searchFor : productTypeOption) {
						String optionType = searchFor.getOptionType();
						switch (optionType) {
						case "ageGroup":
							ageGroup = searchFor.getOptionValue().get(0);
							break;
						case "numDays":
							// For example, a numDays option with first value "3" sets numOfDays to
							// 3, which constructDatedTicketEntitlement uses to count back a start
							// date.
							numOfDays = Integer.valueOf(searchFor.getOptionValue().get(0));
							break;
						case "addOns":
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Prefers the order confirmation number over the visual id and keeps its trailing digits, the
	 * count coming from a string resource, in the "confirmation id ending" format. When both ids
	 * are empty it returns "".
	 */
	private String getFullName(String orderConfirmationNumber, String visualId) {
		String id = StringUtils.nullOrEmpty(orderConfirmationNumber) ? visualId : orderConfirmationNumber;
		if (!Strings.isNullOrEmpty(id)) {
			int lastDigits = Integer.valueOf(context.getString(R.string.last_four_digits_of_entitlement_id));

			return String.format(
					context.getString(R.string.tickets_and_passes_confirmation_id_ending_format),
					id.substring(id.length() - lastDigits));
		}
		return "";
	}


	/**
	 * Groups the ticket into the bundle of its order and counts it by age group.
	 */
	private void constructOrderEntitlement(String orderConfirmationNumber, final TicketOrderBundle ticketOrderBundle, String skuId, String ageGroup) {

		// The key pairs the confirmation number with the tab's toggle button id, so tickets of one
		// order that fall in different tabs stay in separate bundles.
		GroupOrderKeyInfo ticketOrderBundleKey = new GroupOrderKeyInfo(orderConfirmationNumber, ticketOrderBundle.getTicketPassTabType().getTicketsToggleButtonId());

		// The first bundle for a key is kept. Later tickets add only their sku, their name map
		// entry and one age-group count; their own dates and names are dropped.
		if (!groupConfirmation.containsKey(ticketOrderBundleKey)) {
			groupConfirmation.put(ticketOrderBundleKey, ticketOrderBundle);
		}
		groupConfirmation.get(ticketOrderBundleKey).addSku(skuId);
		// Maps the bundle's product type to the current ticketName field, so a later ticket with
		// the same type overwrites the name.
		groupConfirmation.get(ticketOrderBundleKey).getProductTypeIdAndOrderNameMap().put(ticketOrderBundle.getPassType(), ticketName);

		// Age groups outside these five, including "", are not counted, so a bundle's total can be
		// lower than its number of skus.
		switch (ageGroup) {
		case "adult":
			groupConfirmation.get(ticketOrderBundleKey).incrementAdult();
			break;
		case "child":
			groupConfirmation.get(ticketOrderBundleKey).incrementChild();
			break;
		case "senior":
			groupConfirmation.get(ticketOrderBundleKey).incrementSenior();
			break;
		case "discount":
			groupConfirmation.get(ticketOrderBundleKey).incrementDiscount();
			break;
		case "standard":
			groupConfirmation.get(ticketOrderBundleKey).incrementStandard();
			break;
		}
	}

	/**
	 * Joins caption, mobile name and sub-caption with single spaces. Missing parts become "" while
	 * the spaces stay, so a name alone, "X", gives " X ". A null instance or names map gives "".
	 */
	private String getTicketPassName(ProductInstance productInstance) {

		String ticketName = "";

		if (productInstance != null && productInstance.getNames() != null) {
			Map<String, Name> names = productInstance.getNames();

			String pelretiaMobileName = "";

			if (names.containsKey("pelretiaMobileName") && names.get("pelretiaMobileName") != null
					&& names.get("pelretiaMobileName").getText() != null) {
				pelretiaMobileName = names.get("pelretiaMobileName").getText();
			}

			String captionName = "";

			if (names.containsKey("pelretiaMobileCaption") && names.get("pelretiaMobileCaption") != null
					&& names.get("pelretiaMobileCaption").getText() != null) {
				captionName = names.get("pelretiaMobileCaption").getText();
			}

			String subCaptionName = "";
			if (names.containsKey("pelretiaMobileSubCaption") && names.get("pelretiaMobileSubCaption") != null
					&& names.get("pelretiaMobileSubCaption").getText() != null) {
				subCaptionName = names.get("pelretiaMobileSubCaption").getText();
			}

			ticketName = captionName + " " + pelretiaMobileName + " " + subCaptionName;
		}

		return ticketName;
	}

	/*
	 * Gets entitlement category ID.
	 */
	private String getEntitlementCategoryId(final EntitlementData data) {
		// A missing category or id gives "", which no case in getDataEvent's switch matches.
		String categoryId = "";
		if (data.getCategory() != null && data.getCategory().getId() != null) {
			categoryId = data.getCategory().getId();
		}
		return categoryId;
	}

	private String getDateString(final Calendar startDate, final Calendar endDate, boolean isOrder) {


		// Orders and single entitlements use different date patterns from resources.
		// SimpleDateFormat formats in the default time zone, which initParkDate set to the park's
		// zone.
		String date = isOrder ? context.getString(R.string.dated_ticket_format_shdr) : context.getString(R.string.valid_end_date_format);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date);
		String trueDate = "";
		// If either date is null the result is "". Calendar.equals compares the instant and the
		// calendar settings, so only a truly identical start and end collapse to one date.
		if (startDate != null && endDate != null) {
			if (isOrder && !startDate.equals(endDate)) {
				trueDate = context.getString(R.string.ticket_and_passes_date_format_from) + simpleDateFormat.format(startDate.getTime()) + "\n" + context.getString(R.string.ticket_and_passes_date_format_to) + simpleDateFormat.format(endDate.getTime());
			} else {
				trueDate = simpleDateFormat.format(endDate.getTime());
			}
		}
		return trueDate;
	}

	private TicketPassTabType getTicketTabType(EntitlementData data, String categoryId) throws ParseException {
		initParkDate();

		// Both flags need an ACTIVE status, a park date and a start date, so any other status
		// always lands in PAST_TAB.
		Boolean isDateIncludeTodaysDate =
				data.getStatus() == EntitlementData.Status.ACTIVE && parkDate != null
						&& data.getValidStartDate().isPresent()
						&& TicketsAndPassesStringUtils.isTodayDate(TicketsAndPassesStringUtils.getFormattedCalendar(
								TicketsAndPassesStringUtils.getValidStartDateByFormat(data.getValidStartDate().get())), parkDate);
		Boolean laterThanToday =
				data.getStatus() == EntitlementData.Status.ACTIVE
						&& parkDate != null && data.getValidStartDate().isPresent()
						&& TicketsAndPassesStringUtils.getFormattedCalendar(TicketsAndPassesStringUtils.getValidStartDateByFormat(data.getValidStartDate()
						.get())).after(parkDate);

		// Pass orders have no current tab: a start of today or later puts them in UPCOMING_TAB.
		// Other entitlements starting today go to CURRENT_TAB, later ones to UPCOMING_TAB, and
		// earlier ones to PAST_TAB.
		if (data.isOrder() && ("AnnualPass".equalsIgnoreCase(categoryId)
				|| "SeasonalPass".equalsIgnoreCase(categoryId))) {
			if (isDateIncludeTodaysDate || laterThanToday) {
				return TicketPassTabType.UPCOMING_TAB;
			} else {
				return TicketPassTabType.PAST_TAB;
			}

		} else {
			if (isDateIncludeTodaysDate) {
				return TicketPassTabType.CURRENT_TAB;
			} else if (laterThanToday) {
				return TicketPassTabType.UPCOMING_TAB;
			} else {
				return TicketPassTabType.PAST_TAB;
			}
		}
	}


	private void initParkDate() throws ParseException {
		// Changes the default time zone of the whole process, not only this class.
		// Calendar.getInstance and every SimpleDateFormat here then work in park time.
		TimeZone.setDefault(DisneyThemePark.SHDR.getTimeZone());
		parkDate = Calendar.getInstance();
	}


	/**
	 * Query the calendars in the mobileProductInstance response and store it in a map with id being the key.
	 */
	private void buildCalenderDates(EntitlementData entitlement,
																	Map<String, ProductInstance> result,
																	Map<String, List<CalendarItemData>> calendarItems,
																	Map<String, List<CalendarLegendData>> calendarLegends)
			throws ParseException {
		ProductInstance mobileProductInstance = result.get(entitlement.getProductInstanceId());
		String queryId;
		// The query id keys both output maps. Entitlements that share a confirmation number write
		// to the same key, so the last one processed wins.
		if (entitlement.getOrderConfirmationNumber().isPresent()) {
			queryId = entitlement.getOrderConfirmationNumber().or("");
		} else {
			queryId = entitlement.getVisualId().or("");
		}

		if (mobileProductInstance != null) {
			Optional<List<CalendarResponse>> calendars = mobileProductInstance.getCalendars();
			Map<String, Name> calendarNames = mobileProductInstance.getNames();
			if (calendars.isPresent()) {
				List<CalendarLegendData> legends = new ArrayList<>();
				List<CalendarItemData> calendarsByEntitlement = Lists.newArrayList();
				Calendar blockOutCalendarStartDate = null;
				Calendar blockOutCalendarEndDate = null;

				// Each calendar becomes one CalendarItemData and one legend entry, in response
				// order; legends are sorted at the end.
				for (CalendarResponse calendar : calendars.get()) {
					//parse calendar data
					CalendarItemData dataItem = new CalendarItemData(calendar.getId(), calendar.getTypeValiditySchedule(),
							calendar.getColor(), calendar.getStartDate(), calendar.getEndDate(), Optional.fromNullable(calendar.getDates()));

					String color;

					// Without an explicit color, the color is looked up from the visit-day type of
					// the calendar's validity schedule.
					if (dataItem.getColor().isPresent()) {
						color = dataItem.getColor().get();
					} else {
						color = CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.findById(dataItem.getTypeValiditySchedule()));
					}
					// The blocked-out calendar is narrowed in place first, so the next lines read
					// its rewritten start and end, not the values from the response.
					if (VisitDayName.BLOCKED_OUT.getId().equalsIgnoreCase(dataItem.getTypeValiditySchedule())) {
						buildBlockOutDate(entitlement, dataItem);

						// These read the start and end as buildBlockOutDate just rewrote them, so
						// the block-out window is the narrowed one. An absent end leaves the end
						// null. When several calendars are blocked out, the last one's window
						// applies.
						blockOutCalendarStartDate = TicketsAndPassesStringUtils.getFormattedCalendar(dataItem.getStartDate().get());
						blockOutCalendarEndDate = dataItem.getEndDate().isPresent()
								? TicketsAndPassesStringUtils.getFormattedCalendar(dataItem.getEndDate().get()) : null;
					}
					// Block-out calendars stay in the list alongside the others; only their dates
					// and bounds have been rewritten.
					calendarsByEntitlement.add(dataItem);
					// The legend text comes from the product's names map under the calendar id; a
					// calendar with no entry gets a null label.
					if (calendarNames != null && calendarNames.containsKey(calendar.getId())) {
						legends.add(new CalendarLegendData(calendarNames.get(dataItem.getId()).getText(), color, dataItem.getTypeValiditySchedule()));
					} else {
						legends.add(new CalendarLegendData(null, color, dataItem.getTypeValiditySchedule()));
					}
				}

				// Final copies are needed because the anonymous Predicate below can only capture
				// effectively final locals.
				final Calendar tmpStartCalendar = blockOutCalendarStartDate;
				final Calendar tmpEndCalendar = blockOutCalendarEndDate;

				List<CalendarItemData> calendarAfterFilterBlockOut = Lists.newArrayList();

				// Every calendar, not only the blocked-out one, has its dates cut to the block-out
				// window. With no blocked-out calendar both bounds are null, and the outcome then
				// rests on checkWhetherDateInDateRange.
				for (CalendarItemData calendarItemData : calendarsByEntitlement) {
					calendarItemData.setDates(FluentIterable.from(calendarItemData.getDates()).filter(new Predicate<String>() {
						@Override
						public boolean apply(final String date) {
							// A single unparsable date is logged through ExceptionHandler and
							// dropped, without ending the whole build.
							try {
								return TicketsAndPassesStringUtils.checkWhetherDateInDateRange(TicketsAndPassesStringUtils.getFormattedCalendar(date), tmpStartCalendar, tmpEndCalendar);
							} catch (ParseException e) {
								final ExceptionHandler exceptionHandler = ExceptionHandler.parse(e);
								exceptionHandler.handleException();
								return false;
							}
						}
					}).toList());
					calendarAfterFilterBlockOut.add(calendarItemData);
				}
				calendarItems.put(queryId, calendarAfterFilterBlockOut);
				Collections.sort(legends);
				calendarLegends.put(queryId, legends);
			}
		}
	}

	/**
	 * Narrows a blocked-out calendar to the span worked out from the entitlement's validity, the
	 * calendar's own bounds and today, stores that span back as yyyy-MM-dd strings, and keeps only
	 * the dates inside it.
	 */
	private void buildBlockOutDate(EntitlementData entitlement, CalendarItemData calendarsByEntitlement) throws ParseException {
		List<String> dates = calendarsByEntitlement.getDates();
		List<String> datesNoBlockOut = Lists.newArrayList();

		Calendar originStartDate = restructureStartDate(entitlement, calendarsByEntitlement);
		Calendar originEndDate = restructureEndDate(entitlement, calendarsByEntitlement);

		calendarsByEntitlement.setStartDate(Optional.fromNullable(
				TicketsAndPassesStringUtils.getFormattedCalendarString(originStartDate, "yyyy-MM-dd")));
		calendarsByEntitlement.setEndDate(Optional.fromNullable(
				TicketsAndPassesStringUtils.getFormattedCalendarString(originEndDate, "yyyy-MM-dd")));

		// When either bound is missing, the date list is left as it was, though the start and end
		// above have already been rewritten.
		if (originStartDate != null && originEndDate != null) {
			for (String date : dates) {
				if (TicketsAndPassesStringUtils.checkWhetherDateInDateRange(TicketsAndPassesStringUtils.getFormattedCalendar(date), originStartDate, originEndDate)) {
					datesNoBlockOut.add(date);
				}
			}
			calendarsByEntitlement.setDates(datesNoBlockOut);
		}
	}

	/**
	 * Here endCalendar holds the calendar's start date. The entitlement start is compared with it,
	 * and the result is compared again with parkDate, so today's date from initParkDate always
	 * takes part.
	 */
	private Calendar restructureStartDate(EntitlementData entitlement, CalendarItemData calendarsByEntitlement) throws ParseException {
		Calendar endCalendar = null;
		Calendar entitlementStartDate = null;
		if (calendarsByEntitlement != null) {
			if (entitlement.getValidStartDate().isPresent()) {
				entitlementStartDate = TicketsAndPassesStringUtils.getFormattedCalendar(entitlement.getValidStartDate().get());
			}

			if (calendarsByEntitlement.getStartDate().isPresent()) {
				endCalendar = TicketsAndPassesStringUtils.getFormattedCalendar(calendarsByEntitlement.getStartDate().get());
			}
		}
		entitlementStartDate = TicketsAndPassesStringUtils.compareCalendar(entitlementStartDate, endCalendar);
		entitlementStartDate = TicketsAndPassesStringUtils.compareCalendar(entitlementStartDate, parkDate);
		return entitlementStartDate;
	}

	/**
	 * Uses the entitlement end date when it is before the calendar end date, otherwise the calendar end date.
	 */
	private Calendar restructureEndDate(EntitlementData entitlement, CalendarItemData calendarsByEntitlement) throws ParseException {
		Calendar endCalendar = null;
		Calendar entitlementStartDate = null;
		if (calendarsByEntitlement != null) {
			if (entitlement.getValidEndDate().isPresent()) {
				entitlementStartDate = TicketsAndPassesStringUtils.getFormattedCalendar(entitlement.getValidEndDate().get());
			}

			if (calendarsByEntitlement.getEndDate().isPresent()) {
				endCalendar = TicketsAndPassesStringUtils.getFormattedCalendar(calendarsByEntitlement.getEndDate().get());
			}
		}
		// For example, an entitlement ending on day 12 and a calendar ending on day 20 gives day
		// 12. Calendar.before returns false for a null argument, so a missing calendar end yields
		// null even when the entitlement has an end.
		if (entitlementStartDate == null || !entitlementStartDate.before(endCalendar)) {
			entitlementStartDate = endCalendar;
		}
		return entitlementStartDate;
	}


	/**
	 * Parse the entitlement category data.
	 */
	private void parseTicketAndPassData(final List<Entitlement> allTicketData) {
		// Each enum constant runs in declaration order over the same list, so later passes see
		// what earlier ones did.
		ParseEntitlementDataType[] values = ParseEntitlementDataType.values();
		for (ParseEntitlementDataType v : values) {
			v.execute(allTicketData);
		}

	}

	/**
	 * Blockout dates are given as midnight in the park's time zone (+08:00).
	 */
	private boolean isTodayBlockout(final List<String> blockDateList) {
		if (blockDateList != null && !blockDateList.isEmpty()) {
			// Today is formatted in the default time zone, which initParkDate set to park time,
			// and given the fixed midnight suffix. The match is exact string equality, so entries
			// written in any other form never match.
			String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Time.getNow().getTime()) + "T00:00:00+08:00";

			return blockDateList.contains(todayDate);
		}
		return false;
	}


}
