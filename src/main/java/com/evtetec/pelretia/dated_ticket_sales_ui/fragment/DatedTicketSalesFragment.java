/*
 * Shows a calendar of days with dated tickets and lists the ticket products that match the chosen
 * day and party size. Data loaded through DatedTicketSalesFragmentDataManager becomes a date-keyed
 * map of discount groups. updateUI checks that map, resolves the tier for selectedDate, then posts
 * updateDatedTicketsUI, which toggles the Today and Pick a date options, draws the calendar and
 * legends, and rebuilds the product list. Calendar taps and radio changes go back through
 * selectedDate and updateUI, while party-mix text changes rebuild the list directly. The chosen
 * date and button states are saved to and restored from shared preferences, and analytics actions
 * are sent for date choices, the about button and checkout.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.PartyMixActions;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.SelectedProductsUIHelper;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketOptionListAdapter;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesActions;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesPartyMixFragment;
import com.evtetec.pelretia.base_sales_ui_lib.manager.TicketSalesFragmentDataEvent;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.AnimationControls;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.TicketSalesAnalyticsUtil;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponentProvider;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedCalendarResourceBundle;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketProductServiceResponseImpl;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DisplayPriceKey;
import com.evtetec.pelretia.dated_ticket_sales_ui.ui.providers.DatedBrickTitleCreator;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.support.widget.MonthViewCalendar;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model.PolicyImpl;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;

public class DatedTicketSalesFragment extends BaseSelectionFragment {

	/**
	 * Child party-mix fragment added in onCreate; its party counts decide whether any products are
	 * listed and feed every analytics product string.
	 */
	private PartyMixActions partyMixActions;
	/**
	 * Chosen visit day, normalized to midnight in the calendar's time zone so it can be used as a
	 * key into the discount group calendar map; null while no day is chosen, and cleared by
	 * updateTicketTierName when the map no longer holds it.
	 */
	private Calendar selectedDate;
	private MonthViewCalendar monthViewCalendar;
	private RadioButton btnToday;
	private RadioButton btnPickDate;
	private LinearLayout selectTicketSelectionHeaderLayout;
	private RelativeLayout dateOptionsLayout;
	private AnimationControls animationControls;
	private LinearLayout calendarContainerLayout;
	/**
	 * Button states read by restoreGuestSelection and applied to the radio buttons in
	 * setupDateOptionsSelection; they stay false when nothing was saved.
	 */
	private boolean isTodayChecked;
	private boolean isPickDateChecked;
	private RadioGroup dateOptionsRadioGroup;
	/**
	 * Set by a calendar tap and consumed once by displayCalendarForDatedTicket, which then skips
	 * rebuilding the calendar that already shows the tapped day.
	 */
	private boolean isOnlyDateChanged;
	private ViewGroup calendarLegendViewGroup;
	/**
	 * Display price id of the discount group on selectedDate; it is the key used to find the
	 * calendar legend and so the ticket tier.
	 */
	private String selectedPriceId;
	/**
	 * Tier of the selected day, or null when no day is chosen or its legend has no guest-facing
	 * tier name; it picks the highlighted legend and is passed when requesting products.
	 */
	private TicketTierName ticketTierName;
	private Button aboutTieredDayTicketButton;
	private View selectYourTicketTitle;
	private View dividerAfterCalendar;
	/**
	 * Host activity, cast in onAttach; it supplies the party-mix fragment, product parameters,
	 * strings and the about screen.
	 */
	private TicketSalesActions actionListener;
	private DatedTicketSalesFragmentDataManager datedFragmentManager;
	private PaymentMethodsManager paymentMethodsManager;
	private DatedTicketSalesUIComponent datedTicketSalesUIComponent;

	/**
	 * Builds the fragment with its arguments stored in a Bundle, enums by name; sessionId and
	 * sellableOnDate are not checked and may be null, while the other four values fail fast with a
	 * NullPointerException.
	 */
	public static DatedTicketSalesFragment newInstance(ProductCategoryType productCategoryType, WebStoreId webStoreId,
			String destinationId, AffiliationType affiliationType, String sessionId, Calendar sellableOnDate) {

		Preconditions.checkNotNull(productCategoryType, "categoryType == null");
		Preconditions.checkNotNull(webStoreId, "webStoreId == null");
		Preconditions.checkNotNull(destinationId, "destinationId == null");
		Preconditions.checkNotNull(affiliationType, "affiliationType == null");

		DatedTicketSalesFragment fragment = new DatedTicketSalesFragment();
		Bundle args = new Bundle();
		args.putString("key_product_category_type", productCategoryType.name());
		args.putString("key_web_store_id", webStoreId.name());
		args.putSerializable("key_sellable_on_date", sellableOnDate);
		args.putString("key_destination_id", destinationId);
		args.putString("key_affiliation_type", affiliationType.name());
		args.putString("key_session_id", sessionId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The radio buttons used by setupDateOptionsSelection come from the list header, so the
		// header must already be inflated when this runs.
		super.onActivityCreated(savedInstanceState);
		setupDateOptionsSelection();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must implement DatedTicketSalesUIComponentProvider, or this cast
		// throws; the component supplies both managers used below.
		datedTicketSalesUIComponent = ((DatedTicketSalesUIComponentProvider) getActivity().getApplication())
				.getDatedTicketSalesUIComponent();
		datedFragmentManager = datedTicketSalesUIComponent.getDatedTicketSalesFragmentDataManager();
		paymentMethodsManager = datedTicketSalesUIComponent.getPaymentMethodsManager();
		// actionListener is already set here because onAttach runs before onCreate; the returned
		// fragment is kept as partyMixActions and hosted as a child in the placeholder view.
		TicketSalesPartyMixFragment partyMixFragment =
				(TicketSalesPartyMixFragment) actionListener.getPartyMixFragment(getWebStoreId());
		partyMixActions = partyMixFragment;
		getChildFragmentManager().beginTransaction().add(R.id.ticket_sales_party_mix_placeholder,
				partyMixFragment, null).commit();
		// Always fetches payment methods fresh; the outcome is delivered to onPaymentMethodsEvent.
		paymentMethodsManager.noCache().fetchPaymentMethods();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement TicketSalesActions is rejected at attach time with a
			// message naming the required interface, instead of failing later at first use.
			actionListener = (TicketSalesActions) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement "
					+ TicketSalesActions.class.getSimpleName());
		}
	}

	@Override
	@Subscribe
	public void onFragmentDataCompletedEvent(TicketSalesFragmentDataEvent event) {
		super.onFragmentDataCompletedEvent(event);
	}

	@Override
	protected TicketOptionListAdapter getNewAdapter(Context context, int layoutId,
			TicketSalesConfigManager configurationData, TicketSalesAnalyticsHelper analyticsHelper,
			FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
			TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener) {
		// The context and layoutId arguments are not used: the adapter is built from the activity
		// and the layout provider's brick layout, and its cards get titles from
		// DatedBrickTitleCreator.
		SelectedProductsUIHelper selectedProductsUIHelper = new SelectedProductsUIHelper(
				flippedViewVisibilityNotifier, analyticsHelper,
				new DatedBrickTitleCreator());
		return new TicketOptionListAdapter(getActivity(), ticketSalesLayoutProvider.getBrickListItemLayoutID(),
				configurationData, checkoutButtonListener, selectedProductsUIHelper);
	}

	@Override
	protected TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId) {
		return new TicketSalesLayoutProvider(webStoreId);
	}

	@Override
	protected View getTicketOptionListFooterView(LayoutInflater inflater) {
		// no footer view for dated tickets
		return null;
	}

	@Override
	protected View getTicketOptionListHeaderView(LayoutInflater inflater, ListView listView) {
		// Inflated against the list for layout params but not attached; the list adds it as its
		// header.
		View viewHeader = inflater.inflate(R.layout.dated_ticket_sales_fragment_ticket_selection_header, listView,
				false);
		// Created with the header, so it exists before updateDatedTicketsUI or the radio listener
		// ask it to animate or report progress.
		animationControls = new AnimationControls();
		selectTicketSelectionHeaderLayout = (LinearLayout) viewHeader
				.findViewById(R.id.dated_ticket_sales_fragment_ticket_selection_header);
		calendarContainerLayout = (LinearLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.calendar_container);
		dateOptionsLayout = (RelativeLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.today_pick_date);
		btnToday = (RadioButton) dateOptionsLayout.findViewById(R.id.btn_today);
		btnPickDate = (RadioButton) dateOptionsLayout.findViewById(R.id.btn_pick_date);
		dateOptionsRadioGroup = (RadioGroup) dateOptionsLayout.findViewById(R.id.group_day_pick_date);
		monthViewCalendar = (MonthViewCalendar) selectTicketSelectionHeaderLayout.findViewById(R.id.month_view_calendar);
		calendarLegendViewGroup = (LinearLayout) selectTicketSelectionHeaderLayout
				.findViewById(R.id.ticket_selection_calendar_legends_view_group);
		aboutTieredDayTicketButton = (Button) selectTicketSelectionHeaderLayout
				.findViewById(R.id.btn_about_tiered_day_ticket);
		selectYourTicketTitle = selectTicketSelectionHeaderLayout.findViewById(R.id.select_your_ticket_title);
		dividerAfterCalendar = selectTicketSelectionHeaderLayout.findViewById(R.id.divider_after_calendar);
		// The date options stay hidden until updateDatedTicketsUI finds a calendar to show.
		dateOptionsLayout.setVisibility(View.GONE);
		return viewHeader;
	}

	@Override
	protected void updateUI() {
		// Skipped while the fragment is not visible, so nothing is drawn in the background.
		if (!isVisible()) {
			return;
		}
		Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMap = datedFragmentManager
				.getCalendarForDatedTickets(getServiceResponse());
		// An absent or empty map shows the no-tickets message and stops, which also guarantees the
		// posted work below sees at least one key when it reads the first date's time zone.
		if (!discountGroupCalendarMap.isPresent() || discountGroupCalendarMap.get().isEmpty()) {
			displayErrorLoadingMessage(getString(R.string.shdr_ticket_sales_no_tickets_available));
			return;
		}

		setPartyMixListener();
		selectTicketSelectionHeaderLayout.setVisibility(View.VISIBLE);
		partyMixActions.getView().setVisibility(View.VISIBLE);

		// Must run before the posted UI update, because the legend highlight and the product
		// request both read ticketTierName.
		updateTicketTierName();

		// Runs the calendar and list update on a later pass of this thread's message loop, after
		// the visibility changes above have been handled.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				updateDatedTicketsUI();
			}
		});
	}


	@Override
	protected final void loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters requestParameters) {
		// Bypasses any cached result so each load asks for fresh ticket data.
		datedFragmentManager.noCache().loadTicketSalesFragmentData(requestParameters);
	}

	/**
	 * Reads the time zone from the first key, so the map must not be empty (iterator.next throws
	 * otherwise), then looks for today's midnight among the keys; e.g. keys for 12 and 13 March
	 * with today being 12 March return true.
	 */
	private boolean isTodayAvailable(DiscountGroupForCalendarsMap.DiscountGroupCalendarMap discountGroupCalendarMap) {
		TimeZone timeZoneForCalendar = discountGroupCalendarMap.keySet().iterator().next().getTimeZone();
		Calendar currentDate = getCurrentDateAtThePark(timeZoneForCalendar);
		return discountGroupCalendarMap.containsKey(currentDate);
	}

	private void updateDatedTicketsUI() {
		Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMap = datedFragmentManager
				.getCalendarForDatedTickets(getServiceResponse());
		if (!discountGroupCalendarMap.isPresent()) {
			return;
		}
		dateOptionsLayout.setVisibility(View.VISIBLE);
		// When today is sellable the radio group is shown and the checked button decides: Today
		// fades the calendar out, Pick a date shows it, and with neither checked the calendar is
		// left as it is.
		if (isTodayAvailable(discountGroupCalendarMap.get())) {
			dateOptionsRadioGroup.setVisibility(View.VISIBLE);
			if (btnToday.isChecked()) {
				animationControls.hideViewWithObjectAnimator(calendarContainerLayout, AnimationControls.Direction.FADE_OUT,
						getActivity(), null);
			} else if (btnPickDate.isChecked()) {
				showCalendar();
			}
		} else {
			// Today cannot be offered, so it is unchecked and the radio group hidden, and the
			// calendar is always shown.
			btnToday.setChecked(false);
			dateOptionsRadioGroup.setVisibility(View.GONE);
			showCalendar();
		}
		dividerAfterCalendar.setVisibility(View.VISIBLE);
		updateListWithDatedTicketSelection();
	}

	private void updateTicketTierName() {
		Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMap = datedFragmentManager
				.getCalendarForDatedTickets(getServiceResponse());
		if (!discountGroupCalendarMap.isPresent()) {
			return;
		}
		// The tier is always recomputed from scratch, so a stale tier never survives a date
		// change.
		selectedPriceId = null;
		ticketTierName = null;
		if (selectedDate != null) {
			final DiscountGroup selectedDiscountGroup = discountGroupCalendarMap.get().get(selectedDate);
			// A restored or earlier date that the current map no longer sells is dropped, which
			// later keeps the product list empty until a new day is chosen.
			if (selectedDiscountGroup == null) {
				selectedDate = null;
			} else {
				selectedPriceId = selectedDiscountGroup.getDisplayPriceId();
			}
		}

		if (TextUtils.isEmpty(selectedPriceId)) {
			return;
		}

		Map<DisplayPriceKey, Price> displayPricesMap = datedFragmentManager.getDisplayPriceMap(getServiceResponse());
		Map<String, TicketSelectionCalendarLegend> calendarLegend = datedFragmentManager.getAvailableDatedCalendarLegend(
				displayPricesMap);
		// Legends are keyed by display price id; the guest-facing tier name must match a
		// TicketTierName constant exactly, as valueOf throws IllegalArgumentException otherwise.
		TicketSelectionCalendarLegend legend = calendarLegend.get(selectedPriceId);
		Optional<String> guestFacingTierName = legend.getGuestFacingTierName();
		if (guestFacingTierName.isPresent()) {
			ticketTierName = TicketTierName.valueOf(guestFacingTierName.get());
		}
	}

	private void showCalendar() {
		// With a day already chosen the calendar just fades in; with none, once the fade-in ends
		// the list scrolls so the date options reach the top.
		if (selectedDate != null) {
			displayCalendarForDatedTicketWithLegend(null);
		} else {
			displayCalendarForDatedTicketWithLegend(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					smoothScroll(dateOptionsLayout.getTop());
				}
			});
		}
	}

	private void displayCalendarForDatedTicketWithLegend(final AnimatorListenerAdapter animatorListenerAdapter) {
		// The calendar is drawn first, then the legends are highlighted for the current tier, then
		// the about button is filled in.
		displayCalendarForDatedTicket(animatorListenerAdapter);
		updateCalendarLegendsForDatedTickets();
		updateAboutTieredDayTicketsButton();
	}

	private void updateAboutTieredDayTicketsButton() {

		// The service response must be a DatedTicketProductServiceResponseImpl, or this cast
		// throws a ClassCastException.
		final DatedTicketProductServiceResponseImpl serviceResponse =
				(DatedTicketProductServiceResponseImpl) getServiceResponse();
		TextView startingPricePerTicket = (TextView) selectTicketSelectionHeaderLayout
				.findViewById(R.id.starting_price_per_ticket_note);

		PolicyImpl policyImpl = serviceResponse.getDatedTicketPolicies().get(
				"mobile-theme-park-calendar-short-description");

		// Fallback note text built from a host-supplied string resource with the child height
		// upper bound as its format argument; it is used only when the short-description policy is
		// absent.
		String legendPricePerDay = getString(actionListener.getLegendPricePerDayStringId(),
				ticketSalesConfigManager.getUpperBoundForChildHeightMeters());
		String policyDescription;
		if (policyImpl != null) {
			policyDescription = policyImpl.getPolicyDescriptionMap().get(
					PolicyGroup.PolicyDescriptionKey.CALENDAR_SHORT_DESCRIPTION);
		} else {
			policyDescription = legendPricePerDay;
		}

		// The policy text may hold HTML markup, so it is rendered through Html.fromHtml rather
		// than set as plain text.
		startingPricePerTicket.setText(Html.fromHtml(policyDescription));

		aboutTieredDayTicketButton.setText(getString(R.string.ticket_sales_dated_tickets_about_button_title));
		aboutTieredDayTicketButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String aboutTieredTicketContentText;
				// The full description is looked up at click time from the same response captured
				// above; without that policy the about screen gets an empty string.
				PolicyImpl policyImpl = serviceResponse.getDatedTicketPolicies().get(
						"mobile-theme-park-calendar-description");

				if (policyImpl != null) {
					aboutTieredTicketContentText = policyImpl.getPolicyDescriptionMap().get(
							PolicyGroup.PolicyDescriptionKey.CALENDAR_DESCRIPTION);
				} else {
					aboutTieredTicketContentText = "";
				}
				actionListener.showAboutTierTicketsFragment(actionListener
						.getAboutTierTicketsContent(aboutTieredTicketContentText));
				sendAnalyticsAboutTieredDay();
			}
		});
		aboutTieredDayTicketButton.setVisibility(View.VISIBLE);
	}

	private void updateCalendarLegendsForDatedTickets() {
		// Legend views are created only once, on the first call; later calls only move the
		// highlight.
		if (calendarLegendViewGroup.getChildCount() == 0) {
			datedFragmentManager.getLegendStrategy(getServiceResponse()).showLegend(calendarLegendViewGroup);
		}
		// A child is marked selected when its tag equals the current tier; Objects.equal also
		// matches a null tier with a child whose tag is null.
		for (int i = 0; i < calendarLegendViewGroup.getChildCount(); i++) {
			calendarLegendViewGroup.getChildAt(i).setSelected(
					Objects.equal(calendarLegendViewGroup.getChildAt(i).getTag(), ticketTierName));
		}

	}

	private void displayCalendarForDatedTicket(final AnimatorListenerAdapter animatorListenerAdapter) {
		// After a calendar tap the calendar already shows the new day, so the rebuild is skipped
		// once and the flag reset for the next call.
		if (isOnlyDateChanged) {
			isOnlyDateChanged = false;
			return;
		}
		Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMap = datedFragmentManager
				.getCalendarForDatedTickets(getServiceResponse());

		if (!discountGroupCalendarMap.isPresent()) {
			return;
		}
		DiscountGroupForCalendarsMap.DiscountGroupCalendarMap calendarMap = discountGroupCalendarMap.get();
		// The walk below needs the keys in ascending date order, so a map that is not sorted fails
		// here with a ClassCastException.
		if (!(calendarMap instanceof SortedMap)) {
			throw new ClassCastException(calendarMap.getClass().getSimpleName() + " should be instance of SortedMap");
		}

		TimeZone timeZoneForCalendar = calendarMap.keySet().iterator().next().getTimeZone();
		Map<CalendarInfo, DayParams> dayParamsMap = new HashMap<>();

		Map<DisplayPriceKey, Price> displayPricesMap = datedFragmentManager.getDisplayPriceMap(getServiceResponse());
		Map<String, DatedCalendarResourceBundle> availableDatedCalendarsResourceStringMap = datedFragmentManager
				.getAvailableDatedCalendarResources(displayPricesMap);

		// The range runs from today at the park to the last day of the month holding the last
		// sellable date; e.g. with the last key on 15 March the walk ends on 31 March, so that
		// month is filled out.
		Calendar currentDate = getCurrentDateAtThePark(calendarMap.firstKey().getTimeZone());
		Calendar lastAvailableDate = (Calendar) calendarMap.lastEntry().getKey().clone();
		lastAvailableDate.set(Calendar.DAY_OF_MONTH, lastAvailableDate.getActualMaximum(Calendar.DAY_OF_MONTH));

		DatedCalendarResourceBundle datedCalendarResourceBundle = availableDatedCalendarsResourceStringMap.get(
				"UNAVAILABLE");
		int drawable = datedCalendarResourceBundle.getDrawableResourceId();
		int textColor = datedCalendarResourceBundle.getNonSelectedFontStyle();
		int textSelectedColor = datedCalendarResourceBundle.getSelectedFontStyle();

		// One shared DayParams for every day without a matching price style, built from the
		// "UNAVAILABLE" resource bundle.
		DayParams dayParamsUnavailable = new DayParams(drawable, textColor, textSelectedColor, false);

		// The iterator moves forward only, together with currentDate, so each map entry is visited
		// at most once across the whole walk.
		Iterator<Map.Entry<Calendar, DiscountGroup>> iterator = calendarMap.entrySet().iterator();
		Map.Entry<Calendar, DiscountGroup> currentEntry = null;

		// walk every day up to the end of the last available month; days missing from the map are unavailable
		while (currentDate.getTimeInMillis() <= lastAvailableDate.getTimeInMillis()) {
			DayParams dayParams;
			Calendar calendarDate = null;
			if (calendarMap.containsKey(currentDate)) {
				if (currentEntry == null) {
					currentEntry = iterator.next();
				}
				// Skips entries dated before currentDate, such as days earlier than today, so the
				// entry reached is the one for currentDate.
				while (currentEntry.getKey().getTimeInMillis() < currentDate.getTimeInMillis()) {
					currentEntry = iterator.next();
				}
				// The map's own key object is used here; for missing days a clone is taken because
				// currentDate is changed by add below.
				calendarDate = currentEntry.getKey();
				datedCalendarResourceBundle = availableDatedCalendarsResourceStringMap.get(
						currentEntry.getValue().getDisplayPriceId());
				// A day whose display price id has no resource bundle is drawn as unavailable;
				// e.g. with keys on 10, 11 and 13 March and today being 10 March, 12 March and 14
				// to 31 March get the unavailable style.
				if (datedCalendarResourceBundle != null) {
					dayParams = new DayParams(datedCalendarResourceBundle.getDrawableResourceId(),
							datedCalendarResourceBundle.getNonSelectedFontStyle(),
							datedCalendarResourceBundle.getSelectedFontStyle());
				} else {
					dayParams = dayParamsUnavailable;
				}
			} else {
				calendarDate = (Calendar) currentDate.clone();
				dayParams = dayParamsUnavailable;
			}
			dayParamsMap.put(new CalendarInfo(calendarDate), dayParams);
			currentDate.add(Calendar.DAY_OF_MONTH, 1);
		}

		final CalendarParams.Builder builder = new CalendarParams.Builder();
		// The calendar shows two months in the first key's time zone and marks selectedDate, and
		// its taps come back through calendarListener.
		CalendarParams calendarParams = builder.withDayParamsAllDays(dayParamsMap).withNumMonths(2)
				.withListener(calendarListener).withWeekNameFormat(CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER)
				.withCalendarTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin))
				.withMonthYearInfo(true).withTimeZone(timeZoneForCalendar).withLocale(Locale.getDefault())
				.withSelectedCalendarDate(selectedDate).build();

		monthViewCalendar.createCalendarView(calendarParams);

		// The animator listener, when given, runs after the fade-in; showCalendar uses it to
		// scroll.
		animationControls.showViewWithObjectAnimator(calendarContainerLayout, AnimationControls.Direction.FADE_IN,
				getActivity(), animatorListenerAdapter);
	}

	@Subscribe
	public void onPaymentMethodsEvent(PaymentMethodsManager.PaymentMethodsEvent event) {
		ArrayList<PaymentType> supportedPaymentTypeListFetched = null;
		// On success the list is given to the host and stored under "SUPPORTED_PAYMENT_TYPES" for
		// later failures.
		if (event.isSuccess()) {
			supportedPaymentTypeListFetched = (ArrayList<PaymentType>) event.getPayload();
			actionListener.setSupportedPaymentTypeList(supportedPaymentTypeListFetched);
			SharedPreferenceUtility.putObject(getContext(), "SUPPORTED_PAYMENT_TYPES", supportedPaymentTypeListFetched, ArrayList.class);
		} else {
			DLog.e("Can't fetch dynamic payment methods successfully.");
			// On failure the stored list is read back as payment type names and turned into enum
			// values with valueOf; if nothing was stored the host is not told and the field below
			// becomes null.
			List<String> paymentTypeNames = (List<String>) SharedPreferenceUtility.getObject(getContext(), "SUPPORTED_PAYMENT_TYPES", null, ArrayList.class);
			if (paymentTypeNames != null) {
				supportedPaymentTypeListFetched = new ArrayList<>();
				for (String paymentTypeName : paymentTypeNames) {
					supportedPaymentTypeListFetched.add(PaymentType.valueOf(paymentTypeName));
				}
				actionListener.setSupportedPaymentTypeList(supportedPaymentTypeListFetched);
			}
		}
		// Set on both paths, so a failed fetch with no stored list clears the inherited field.
		supportedPaymentTypeList = supportedPaymentTypeListFetched;
	}

	private void setPartyMixListener() {
		// Only afterTextChanged matters: any change in the party counts rebuilds the product list
		// for the current date and tier, without redrawing the calendar.
		partyMixActions.setTextChangeListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateListWithDatedTicketSelection();
			}
		});
	}

	private final MonthViewCalendar.CalendarListener calendarListener = new MonthViewCalendar.CalendarListener() {
		@Override
		public void onDateSelected(Calendar calendar) {
			// since the date selected by the user would have a time stamp, check equality
			// using same date format so that time stamp is not considered for comparison
			Calendar calendarDate = (Calendar) calendar.clone();
			// Formats and parses with the service date format in the calendar's own time zone;
			// e.g. 14:30 on 12 March comes back as 00:00 on 12 March, which then matches the map
			// keys.
			SimpleDateFormat sdf = getDateFormat(calendar.getTimeZone());
			try {
				calendarDate.setTime(sdf.parse(sdf.format(calendarDate.getTime())));
			} catch (ParseException e) {
			}
			// Calendar.equals compares the full calendar state, so a tap on the day already chosen
			// is ignored and no analytics are sent.
			if (calendarDate.equals(selectedDate)) {
				DLog.i("Same date selected. No need to update the UI");
			} else {
				selectedDate = calendarDate;
				isOnlyDateChanged = true;
				// The flag set above makes this update keep the calendar as it is while the tier,
				// legends and product list follow the new day; the scroll is posted so it runs
				// after that update.
				updateUI();
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						smoothScroll(calendarContainerLayout.getTop());
					}
				});
				sendAnalyticsDateSelectedOnCalendar();
			}
		}
	};

	private void updateListWithDatedTicketSelection() {
		if (!isVisible()) {
			return;
		}

		// The list is always cleared first, so each return below leaves an empty list with the
		// title hidden.
		clearTickets();
		selectYourTicketTitle.setVisibility(View.GONE);

		// Products are listed only when data has loaded, at least one ticket is in the party, and
		// a day is chosen.
		if (getServiceResponse() == null || partyMixActions.getParties().getTotalNumberOfTickets() < 1) {
			return;
		}

		if (selectedDate == null) {
			return;
		}

		// The host turns parties, date and tier into product parameters; each is looked up for the
		// day and only non-empty results reach the adapter.
		List<TicketProductParameters> ticketProductsParametersSet = actionListener.
				getDatedTicketProducts(partyMixActions.getParties(), selectedDate, ticketTierName);
		for (TicketProductParameters ticketProductParameters : ticketProductsParametersSet) {
			addDatedTicketProductsIfPresent(ticketProductParameters, selectedDate);
		}

		// The title appears only when at least one product was added.
		if (!getAdapter().isEmpty()) {
			selectYourTicketTitle.setVisibility(View.VISIBLE);
		}

		getAdapter().notifyDataSetChanged();

	}

	private void addDatedTicketProductsIfPresent(TicketProductParameters ticketProductParameters, Calendar calendar) {
		ImmutableList<SelectedTicketProducts> selectedTicketProducts = datedFragmentManager
				.getSelectedDatedTicketProducts(ticketProductParameters, getServiceResponse(), calendar);

		if (!selectedTicketProducts.isEmpty()) {
			getAdapter().addAll(selectedTicketProducts);
		}
	}

	private void clearTickets() {
		if (!isVisible()) {
			return;
		}
		getAdapter().clear();
	}

	private void smoothScroll(int offset) {
		// Measures how far the first visible row has scrolled above the top; when it is already
		// past offset nothing happens, otherwise position 0 is scrolled over 300 ms to top
		// -offset, e.g. offset 200 moves the header up so its 200-pixel point meets the top.
		if (-getListView().getChildAt(0).getTop() > offset) {
			return;
		}
		getListView().smoothScrollToPositionFromTop(0, -offset, 300);
	}

	@Override
	protected void saveGuestSelection() {

		SharedPreferenceUtility
				.putBoolean(getActivity(), "key_checked_state_today_button", btnToday.isChecked());
		SharedPreferenceUtility.putBoolean(getActivity(), "key_checked_state_pick_date_button", btnPickDate.isChecked());
		if (selectedDate != null) {
			// When Today is checked the date itself is not stored, because restoreGuestSelection
			// recomputes today instead of reusing a stale day.
			if (!btnToday.isChecked()) {
				SimpleDateFormat sdf = getDateFormat(selectedDate.getTimeZone());
				SharedPreferenceUtility.putString(getActivity(), "key_selected_date", sdf.format(selectedDate.getTime()));
			}
			SharedPreferenceUtility.putString(getActivity(), "key_selected_date_timezone", selectedDate.getTimeZone()
					.getID());

			// If either button is hidden (today was not sellable), the pick-date state is forced
			// to true so a restore treats the saved day as a picked date.
			if (btnPickDate.getVisibility() != View.VISIBLE || btnToday.getVisibility() != View.VISIBLE) {
				SharedPreferenceUtility.putBoolean(getActivity(), "key_checked_state_pick_date_button", true);
			}

		} else {

			// No chosen day: both date keys are written as null so an older date is not restored.
			SharedPreferenceUtility.putString(getActivity(), "key_selected_date", null);
			SharedPreferenceUtility.putString(getActivity(), "key_selected_date_timezone", null);
		}
	}

	@Override
	protected void restoreGuestSelection() {
		isTodayChecked = SharedPreferenceUtility.getBoolean(getActivity(), "key_checked_state_today_button", false);
		isPickDateChecked = SharedPreferenceUtility.getBoolean(getActivity(), "key_checked_state_pick_date_button", false);
		String savedDate = SharedPreferenceUtility.getString(getActivity(), "key_selected_date", null);
		String savedTimeZoneId = SharedPreferenceUtility.getString(getActivity(), "key_selected_date_timezone", null);
		TimeZone timeZone;
		// Without a saved zone id, the device's default zone is used.
		if (!Strings.isNullOrEmpty(savedTimeZoneId)) {
			timeZone = TimeZone.getTimeZone(savedTimeZoneId);
		} else {
			timeZone = TimeZone.getDefault();
		}
		selectedDate = null;
		// Today takes priority over a saved date; a saved date that fails to parse leaves
		// selectedDate null.
		if (isTodayChecked) {
			selectedDate = getCurrentDateAtThePark(timeZone);
		} else if (!Strings.isNullOrEmpty(savedDate)) {
			try {
				SimpleDateFormat sdf = getDateFormat(timeZone);
				Date date = sdf.parse(savedDate);
				Calendar newCal = Calendar.getInstance(timeZone);
				newCal.setTime(date);
				selectedDate = (Calendar) newCal.clone();
			} catch (ParseException e) {
			}
		}
		// The price id is cleared here; updateTicketTierName sets it and the tier again from the
		// loaded map.
		selectedPriceId = null;
	}

	private void setupDateOptionsSelection() {
		btnToday.setChecked(isTodayChecked);
		btnPickDate.setChecked(isPickDateChecked);
		dateOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Today is handled only while it is visible and no calendar animation is running;
				// it sets selectedDate to today's midnight in the time zone of the first calendar
				// key.
				if (btnToday.isChecked() && btnToday.getVisibility() == View.VISIBLE &&
						!animationControls.isAnimationInProgress()) {
					selectedDate = null;
					Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMap =
							datedFragmentManager.getCalendarForDatedTickets(getServiceResponse());
					// Without calendar data selectedDate stays null and no update or analytics are
					// sent.
					if (!discountGroupCalendarMap.isPresent()) {
						return;
					}

					TimeZone timeZoneForCalendar = discountGroupCalendarMap.get().keySet().iterator().next()
							.getTimeZone();
					selectedDate = getCurrentDateAtThePark(timeZoneForCalendar);
					updateUI();
					sendAnalyticsToday();
				} else if (btnPickDate.isChecked() && !animationControls.isAnimationInProgress()) {
					selectedDate = null;
					updateUI();
					sendAnalyticsPickADate();
				} else {
					// Any other change, such as one while an animation runs, just refreshes
					// without touching selectedDate.
					updateUI();
				}
			}
		});
	}

	private Calendar getCurrentDateAtThePark(TimeZone timeZoneForCalendar) {
		Preconditions.checkNotNull(timeZoneForCalendar, "timeZoneForCalendar can not be null");
		Calendar currentDate = Calendar.getInstance(timeZoneForCalendar);
		// Setting HOUR and AM_PM to 0 together gives midnight, e.g. 3:45 PM on 12 March becomes
		// 12:00 AM on 12 March in that zone, which is the form the calendar keys are compared in.
		currentDate.set(Calendar.HOUR, 0);
		currentDate.set(Calendar.MINUTE, 0);
		currentDate.set(Calendar.SECOND, 0);
		currentDate.set(Calendar.MILLISECOND, 0);
		currentDate.set(Calendar.AM_PM, 0);
		return currentDate;
	}

	/**
	 * Uses the device locale for storing and comparing dates; the analytics calls pass Locale.US
	 * so their text does not depend on the device locale.
	 */
	private SimpleDateFormat getDateFormat(TimeZone timeZone) {
		Locale locale = Locale.getDefault();
		return getDateFormat(timeZone, locale);
	}

	private SimpleDateFormat getDateFormat(TimeZone timeZone, Locale locale) {
		Time time = new Time(timeZone, locale);
		return time.getServiceDateFormatter();
	}

	/**
	 * Requires a chosen day; sends the same checkout fields twice, as strings for the tracked
	 * action and with numbers as numbers for the timed TimeToPurchase action.
	 */
	@Override
	protected void sendAnalyticCardCheckout(String cardTypeOpened, SelectedTicketProducts selectedTicketProducts) {
		Map<String, String> data = ticketSalesAnalyticsHelper.getDefaultContext();
		data.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
		data.put("link.category", "TktSales");
		data.put("ticket.days",
				String.valueOf(selectedTicketProducts.getNumberOfSelectedDays()));
		data.put("ticket.tier", selectedTicketProducts.getAnalyticsTierName());
		data.put("store", "Consumer");
		data.put("cardtype", cardTypeOpened);
		data.put("cartopen", String.valueOf(1));
		data.put("cartadd", String.valueOf(1));
		data.put("checkout", String.valueOf(1));
		data.put("cal.date",
				getDateFormat(selectedDate.getTimeZone(), Locale.US).format(selectedDate.getTime()));
		// Day count between the selected date and the current moment in the same zone, as computed
		// by DateUtils.subtractDays.
		data.put("cal.window",
				String.valueOf(DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone()))));
		ticketSalesAnalyticsHelper.trackAction("ticketsales.checkout", data);

		Map<String, Object> timedAnalyticsData = new HashMap<>();
		timedAnalyticsData.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
		timedAnalyticsData.put("link.category", "TktSales");
		timedAnalyticsData.put("ticket.days",
				selectedTicketProducts.getNumberOfSelectedDays());
		timedAnalyticsData.put("ticket.tier",
				selectedTicketProducts.getAnalyticsTierName());
		timedAnalyticsData.put("store", "Consumer");
		timedAnalyticsData.put("cardtype", cardTypeOpened);
		timedAnalyticsData.put("cartopen", 1);
		timedAnalyticsData.put("cartadd", 1);
		timedAnalyticsData.put("checkout", 1);
		timedAnalyticsData.put("cal.date",
				getDateFormat(selectedDate.getTimeZone(), Locale.US).format(selectedDate.getTime()));
		timedAnalyticsData.put("cal.window",
				DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone())));
		ticketSalesAnalyticsHelper.trackTimedActionStart("TimeToPurchase",
				timedAnalyticsData);
	}

	@Override
	protected void sendAnalyticsTrackState() {

		// Fills the format with the ticket count and a price of "0.00"; e.g. three tickets give
		// "Tix;:::MYW;3;0.00".
		String productString = String.format("Tix;:::%1$s;%2$s;%3$s",
				"MYW",
				partyMixActions.getParties().getTotalNumberOfTickets(), "0.00");

		Map<String, String> data = ticketSalesAnalyticsHelper.getDefaultContext();

		data.put("&&products", productString);
		ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/choosetkts",
				getClass().getSimpleName(), data);

	}

	@Override
	protected CharSequence getTitle() {
		return getText(R.string.ticket_sales_title);
	}

	/**
	 * Called right after the Today branch sets selectedDate, which supplies the zone; the date
	 * sent is the current moment with a window of 0 days.
	 */
	private void sendAnalyticsToday() {
		String productString = String.format("Tix;:::%1$s;%2$s;%3$s",
				"MYW",
				partyMixActions.getParties().getTotalNumberOfTickets(), "0.00");

		Map<String, String> data = analyticsHelper.getDefaultContext();
		data.put("&&products", productString);
		data.put("link.category", "TktSales");
		data.put("ticket.tier",
				ticketTierName != null ? ticketTierName.getAnalyticsTierName() : "");
		data.put("store", "Consumer");
		data.put("cal.date",
				getDateFormat(selectedDate.getTimeZone(), Locale.US).format(new Date()));
		data.put("cal.window", "0");
		analyticsHelper.trackAction("ticketsales.Today", data);
	}

	/**
	 * Sent after the date was cleared, so it carries no date, window or tier.
	 */
	private void sendAnalyticsPickADate() {
		String productString = String.format("Tix;:::%1$s;%2$s;%3$s",
				"MYW",
				partyMixActions.getParties().getTotalNumberOfTickets(), "0.00");

		Map<String, String> data = analyticsHelper.getDefaultContext();
		data.put("&&products", productString);
		data.put("link.category", "TktSales");
		data.put("store", "Consumer");
		analyticsHelper.trackAction("ticketsales.PickADate", data);
	}

	/**
	 * Sent after a new calendar day is stored; the tier may still be empty if that day's legend
	 * has no tier name.
	 */
	private void sendAnalyticsDateSelectedOnCalendar() {
		String productString = String.format("Tix;:::%1$s;%2$s;%3$s",
				"MYW",
				partyMixActions.getParties().getTotalNumberOfTickets(), "0.00");

		Map<String, String> data = analyticsHelper.getDefaultContext();
		data.put("&&products", productString);
		data.put("link.category", "TktSales");
		data.put("ticket.tier",
				ticketTierName != null ? ticketTierName.getAnalyticsTierName() : "");
		data.put("store", "Consumer");
		data.put("cal.date",
				getDateFormat(selectedDate.getTimeZone(), Locale.US).format(selectedDate.getTime()));
		data.put("cal.window",
				String.valueOf(DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone()))));
		analyticsHelper.trackAction("ticketsales.CalPickADate", data);
	}

	/**
	 * Sent on each click of the about button, marked as a product view.
	 */
	private void sendAnalyticsAboutTieredDay() {
		String productString = String.format("Tix;:::%1$s;%2$s;%3$s",
				"MYW",
				partyMixActions.getParties().getTotalNumberOfTickets(), "0.00");

		Map<String, String> data = analyticsHelper.getDefaultContext();
		data.put("&&products", productString);
		data.put("link.category", "TktSales");
		data.put("prodview", String.valueOf(1));
		data.put("store", "Consumer");
		analyticsHelper.trackAction("ticketsales.about", data);
	}
}
