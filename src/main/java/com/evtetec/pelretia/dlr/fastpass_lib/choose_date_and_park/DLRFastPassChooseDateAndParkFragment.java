/*
 * Shows a scrolling list where the user picks a visit date and then a park, storing each choice in
 * the shared session. When pre-arrival is on, it shows either a today/tomorrow picker or a
 * calendar of eligible dates; otherwise it lists parks for the date already chosen, taken from the
 * session or requested from the manager. A date change triggers a parks request whose result
 * arrives through the bus subscriber onDlrParksDates, which fills the park list. Picking a park
 * writes the park and date into the session, then either routes to conflict resolution or reports
 * the choice to the activity. The selected date lives in the session as a string in the service
 * date format, which getSelectedDate parses back.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter.DLRFastPassChooseDateAndParkAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter.DLRFastPassTodayTomorrowAdapterListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter.DLRFastPassWhereAndWhenFragmentAdapterListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassParksDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTransformer;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassCustomLayoutManagerSelectDatePark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * This is a fragment that displays the views for selecting a date and a park.
 */
public class DLRFastPassChooseDateAndParkFragment extends DLRFastPassBaseFragment implements
		DLRFastPassTodayTomorrowAdapterListener, DLRFastPassWhereAndWhenFragmentAdapterListener {

	@Inject
	Time time;
	@Inject
	DLRFastPassManager fastPassManager;
	@Inject
	DLRFastPassNetworkReachabilityManager networkReachabilityController;
	@Inject
	DLRFastPassInteractionEnforcementManager singleActionManager;
	@Inject
	DLRFastPassFeatureToggle dlrFeatureToggle;

	/**
	 * Set in onCreateView, so onCreateView must run before onActivityCreated attaches the adapter
	 * to it.
	 */
	private RecyclerView recyclerView;
	/**
	 * The host activity, cast without a check, so it must implement this interface; onParkSelected
	 * also casts it to the conflict-resolution listener.
	 */
	private FastPassChoosePartyFragment.FastPassChoosePartyActions actions;
	/**
	 * Latest parks payload, from a bus event or from the session; it stays null until one of them
	 * supplies it.
	 */
	private DLRFastPassParksDates parksDates;
	private DLRFastPassChooseDateAndParkAdapter chooseDateAndParkAdapter;
	private DLRFastPassSession session;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actions = (FastPassChoosePartyFragment.FastPassChoosePartyActions) getActivity();

		session = (DLRFastPassSession) actionListener.getSession();
		List<FastPassPartyMemberModel> partyMembers = session.getPartyMembersCopy();
		DLRFastPassEligibleDates dates = session.getDlrEligibleDates();
		// A single eligible date marks the party as single-date; for example, a list holding one
		// date gives true and a list of three gives false.
		boolean isSinglePartyDate = false;
		if (dates != null) {
			isSinglePartyDate = dates.getDates().size() == 1;
		} else {
			// With no eligible dates in the session, the screen falls back to a one-entry list
			// holding today's trimmed date and treats it as single-date.
			isSinglePartyDate = true;
			dates = new DLRFastPassEligibleDates();
			List<Date> todayList = new ArrayList<>();
			todayList.add(time.getNowTrimed());
			dates.setDates(todayList);
		}
		chooseDateAndParkAdapter = new DLRFastPassChooseDateAndParkAdapter(getActivity(), time, this, this,
				networkReachabilityController, singleActionManager, dlrFeatureToggle, isSinglePartyDate);

		chooseDateAndParkAdapter.setFastPassParty(partyMembers);
		recyclerView.setAdapter(chooseDateAndParkAdapter);
		// A default of now is written only when the session has no date, so a date chosen earlier
		// survives re-creation; reload is false, so no focus change is requested.
		if (session.getSelectedDate() == null) {
			setSelectedDate(time.getCalendar().getTime(), false);
		}

		chooseDateAndParkAdapter.removeLoader();
		if (dlrFeatureToggle.hasPreArrival()) {
			getActivity().setTitle(R.string.dlr_fp_choose_date_park);

			if (dlrFeatureToggle.isTodayTomorrow()) {
				String selectedDate = session.getSelectedDate();
				chooseDateAndParkAdapter.showTodayTomorrow(selectedDate);
			} else {
				String selectedDate = session.getSelectedDate();
				chooseDateAndParkAdapter.showCalendar(dates, selectedDate);
			}

		} else {
			getActivity().setTitle(R.string.dlr_fp_choose_park);
			parksDates = session.getParksDates();
			if (parksDates != null) {
				chooseDateAndParkAdapter.addParks(parksDates.getParks());
			} else {
				// With no cached parks, a request is sent for the selected party members and date;
				// the parks are added later in onDlrParksDates.
				fastPassManager.getDlrParksDates(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener),
						session.getSelectedDate());
			}
		}
		trackState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fp_select_date_and_location_fragment, container, false);

		FastPassCustomLayoutManagerSelectDatePark customLayoutManager = new FastPassCustomLayoutManagerSelectDatePark(getActivity(),
				ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
		customLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_main);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Adds a 20-pixel gap below the item at adapter position 1 only (see
		// VerticalSpaceItemDecoration).
		recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(20));
		recyclerView.setLayoutManager(customLayoutManager);

		return view;
	}

	@Override
	public void onParkSelected(FastPassPark park) {
		trackLocationSelection(park);

		// When offline, only the network banner is shown and the session is left untouched.
		if (networkReachabilityController.hasConnection()) {

			// Reformats the selected date with the service formatter's pattern, so the string
			// matches what the session already stores.
			String selected = time.formatDate(getSelectedDate(), time.getServiceDateFormatter().toPattern());
			// Falls back to the session's parks when no event payload has arrived, as in the path
			// where the parks were already cached.
			if (parksDates == null) {
				parksDates = session.getParksDates();
			}

			// The detailed park record is looked up by the tapped park's id, and its conflicts are
			// read a few lines below.
			session.setSelectedDLRPark(parksDates.getParks().get(park.getId()));
			session.setParksDates(parksDates);
			session.setPark(park);
			session.setSelectedParkAndDate(park, selected);

			dlrFeatureToggle.setParksAndDates(parksDates, park);

			// A park with conflicts diverts to level-2 resolution and returns early only when the
			// selected party members are among the conflicts; otherwise the flow continues to
			// dateAndParkSelected.
			if (park.hasConflicts()) {
				List<DLRFastPassPartyMemberConflict> partyMemberConflicts = session.getSelectedDLRPark()
						.getConflicts();
				if (DLRFastPassNotSoFastTransformer.hasSelectedPartyMemberConflicts(session.getPartyMembers(),
						partyMemberConflicts)) {
					((FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener) actions)
							.solveLevel2Conflicts();
					return;
				}
			}

			actions.dateAndParkSelected(park, selected);

		} else {
			networkReachabilityController.showNetworkBanner();
		}
	}

	@Override
	public void onDateSelectionChanged(Date date, boolean userAction) {
		trackDateSelection("SelectDate", date);
		// Stores the new date with reload false, so no focus is requested on the park section
		// title.
		setSelectedDate(date, false);

		SimpleDateFormat sd = time.getServiceDateFormatter();

		// Formats in the device's default time zone, the same way setSelectedDate does, so the
		// request string matches the stored date.
		sd.setTimeZone(TimeZone.getDefault());
		String selected = sd.format(date);
		// Offline with a date other than today: no request is sent, and after 200 ms the banner is
		// shown and the loader and calendar are reset. Offline requests for today, and all online
		// requests, go to the manager.
		if (!networkReachabilityController.hasConnection() && !time.isToday(date.getTime())) {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					networkReachabilityController.showNetworkBanner();
					chooseDateAndParkAdapter.removeLoader();
					chooseDateAndParkAdapter.enableDisneyCalendar();
				}
			}, 200);
		} else {
			fastPassManager.getDlrParksDates(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener),
					selected);
		}
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
		((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
	}

	@Override
	public void handleNoDateInCalendarView() {
		// A null event is passed because this error does not come from a network response.
		showGenericErrorBanner(null);
	}

	@Override
	protected String getHeaderContentDescription() {
		if (dlrFeatureToggle.hasPreArrival()) {
			return getString(R.string.dlr_fp_accessibility_choose_date_and_park);
		} else {
			return getString(R.string.dlr_fp_accessibility_choose_a_park);
		}
	}

	@Override
	public void scrollToPosition(final int position) {
		recyclerView.smoothScrollToPosition(position);
	}

	@Override
	public boolean onBackPressed() {
		// Clears the park choice but keeps the selected date, so returning to this step still
		// shows the same day.
		session.cleanParkAndDateSelection();

		String requestId = session.getRequestId();
		session.clearLockedOffers();
		session.setSelectedParkAndDate(null, session.getSelectedDate());
		session.setSelectedDLRPark(null);
		// The pending offer set is cancelled on the server only when a request id exists, and the
		// id is then cleared so it cannot be cancelled twice.
		if (!TextUtils.isEmpty(requestId)) {
			fastPassManager.cancelOfferSet(requestId);
			session.setRequestId(null);
		}
		return false;
	}

	@Subscribe
	public void onDlrParksDates(final DLRFastPassParksDatesEvent event) {
		parksDates = event.getPayload();
		chooseDateAndParkAdapter.removeLoader();
		chooseDateAndParkAdapter.enableDisneyCalendar();
		if (event.isSuccess()) {
			chooseDateAndParkAdapter.addParks(parksDates.getParks());
		} else {
			showGenericErrorBanner(event);
		}
	}

	/**
	 * Sends page-state analytics: party size, store, an optional inventory alert, the selected
	 * date as yyyy-MM-dd, and the window between the trimmed selected date and today.
	 */
	public void trackState() {
		Date nowTrimed = time.getNowTrimed();
		SimpleDateFormat format_choosedate = time.createFormatter("yyyy-MM-dd");

		List<Map.Entry<String, String>> contextData = Lists.newArrayList();
		contextData.add(DLRFastPassAnalyticsConstants.getProductString(session.getPartyMembers().size(),
				"NoneSpecified"));
		contextData.add(DLRFastPassAnalyticsConstants.STORE_FASTPASS);
		// The alert entry is added only when the adapter holds a non-empty inventory message.
		if (!TextUtils.isEmpty(chooseDateAndParkAdapter.getInventoryMessage())) {
			contextData.add(Maps.immutableEntry("alert.message",
					chooseDateAndParkAdapter.getInventoryMessage()));
		}
		contextData.add(Maps.immutableEntry("cast.guest", "0"));
		contextData.add(Maps.immutableEntry(
				"search.partysize", String.valueOf(session.getPartyMembers()
						.size())));
		contextData.add(Maps.immutableEntry("search.date",
				format_choosedate.format(getSelectedDate())));
		contextData.add(Maps.immutableEntry(
				"search.window", DLRFastPassAnalyticsUtils.getTimeWindow(
						time.trimTime(getSelectedDate()), nowTrimed)));
		contextData.add(Maps.immutableEntry("location", "None"));

		// Copies the list into an array because trackStateWithSTEM takes the entries as an array.
		Map.Entry<String, String>[] data = new Map.Entry[contextData.size()];
		contextData.toArray(data);
		analyticsHelper.trackStateWithSTEM("tools/fastpass/selecttime",
				getClass().getSimpleName(), data);
	}

	/**
	 * Sends the same fields as trackDateSelection, plus the tapped park's name resolved from its
	 * string resource.
	 */
	public void trackLocationSelection(FastPassPark park) {

		SimpleDateFormat format_choosedate = time.createFormatter("yyyy-MM-dd");

		Map<String, String> data = analyticsHelper.getDefaultContext();
		data.put("&&products",
				DLRFastPassAnalyticsConstants.getProductStringValue(session.getPartyMembers().size(),
						"NoneSpecified"));
		data.put("link.category", "FastPass");
		data.put("store", "FastPass");
		data.put("cast.guest", "0");
		data.put("search.date",
				format_choosedate.format(getSelectedDate()));
		data.put("search.partysize",
				String.valueOf(session.getPartyMembers().size()));
		data.put(
				"search.window",
				DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(getSelectedDate()), time.getNowTrimed()));
		data.put("location",
				getString(park.getName()));

		analyticsHelper
				.trackAction("SelectLocation", data);
	}

	/**
	 * Reports a date pick under the given action name; search.window compares the trimmed chosen
	 * date with today's trimmed date.
	 */
	public void trackDateSelection(String action, Date selectedDate) {

		Date nowTrimed = time.getNowTrimed();
		SimpleDateFormat format_choosedate = time.createFormatter("yyyy-MM-dd");

		Map<String, String> data = analyticsHelper.getDefaultContext();
		data.put("&&products",
				DLRFastPassAnalyticsConstants.getProductStringValue(session.getPartyMembers().size(),
						"NoneSpecified"));
		data.put("link.category", "FastPass");
		data.put("store", "FastPass");
		data.put("cast.guest", "0");
		data.put("search.date",
				format_choosedate.format(selectedDate));
		data.put("search.partysize",
				String.valueOf(session.getPartyMembers().size()));
		data.put("search.window",
				DLRFastPassAnalyticsUtils.getTimeWindow(time.trimTime(selectedDate), nowTrimed));

		analyticsHelper
				.trackAction(action, data);
	}

	/**
	 * Parses the session's date string; on a ParseException it reports the error and returns
	 * today's trimmed date instead.
	 */
	@Override
	public Date getSelectedDate() {
		try {
			String selectedDate = session.getSelectedDate();
			SimpleDateFormat sd = time.getServiceDateFormatter();
			return sd.parse(selectedDate);
		} catch (ParseException e) {
			ExceptionHandler.parse(e).handleException();
		}
		return time.getNowTrimed();
	}

	/**
	 * Keeps the currently selected park and replaces only the date string in the session.
	 */
	@Override
	public void setSelectedDate(Date date, final boolean reload) {
		SimpleDateFormat sd = time.getServiceDateFormatter();
		sd.setTimeZone(TimeZone.getDefault());
		String selected = sd.format(date);
		session.setSelectedParkAndDate(session.getSelectedPark(), selected);

		if (reload) {
			// Passes 2000 when the today/tomorrow picker is active and 4100 otherwise.
			chooseDateAndParkAdapter.giveParkSectionTitleFocus(dlrFeatureToggle.isTodayTomorrow() ? 2000 : 4100);

		}
	}

	@Override
	public void goToParkHoursScreen() {
	}

	/**
	 * Adds space only below the child at adapter position 1; every other child keeps zero offsets.
	 */
	private class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

		private final int mVerticalSpaceHeight;

		VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
			this.mVerticalSpaceHeight = mVerticalSpaceHeight;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (parent.getChildAdapterPosition(view) == 1) {
				outRect.bottom = mVerticalSpaceHeight;
			}
		}
	}
}
