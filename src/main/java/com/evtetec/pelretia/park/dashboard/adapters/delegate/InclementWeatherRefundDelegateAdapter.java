/*
 * Shows the dashboard's inclement-weather refund notices for one row position. The notice list
 * comes from ACPUtils once, at construction. Each bind filters it to notices that are visible,
 * inside their valid time window, assigned to the item's position, allowed for the login state and
 * allowed for the location. The row is hidden when nothing passes. Notices that pass go into a new
 * InclementWeatherRefundListViewAdapter on the row's expanded list view, whose clicks reach the
 * InclementWeatherRefundListener found from the row's context.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.DashboardNotice;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.InclementWeatherRefundListViewAdapter;
import com.evtetec.pelretia.park.dashboard.models.InclementWeatherRefundItem;
import com.evtetec.pelretia.park.views.FullyExpandedListView;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class InclementWeatherRefundDelegateAdapter implements
		DelegateAdapter<InclementWeatherRefundDelegateAdapter.ViewHolder, InclementWeatherRefundItem> {

	private Context context;
	private DisneyLocale locale;
	private final NavigationEntriesProvider navigationEntriesProvider;
	private GeoLocationUtil geoLocationUtil;
	private Time time;
	private ACPUtils acpUtils;
	private AuthenticationManager authenticationManager;
	/**
	 * Fetched once in the constructor, so every bind filters this same reference.
	 */
	private List<DashboardNotice> noticeACPContent;

	@Inject
	public InclementWeatherRefundDelegateAdapter(Context context,
												 Time time,
												 DisneyLocale locale,
												 NavigationEntriesProvider navigationEntriesProvider,
												 GeoLocationUtil geoLocationUtil,
												 ACPUtils acpUtils,
												 AuthenticationManager authenticationManager) {
		this.context = context;
		this.locale = locale;
		this.navigationEntriesProvider = navigationEntriesProvider;
		this.geoLocationUtil = geoLocationUtil;
		this.time = time;
		this.acpUtils = acpUtils;
		this.authenticationManager = authenticationManager;
		this.noticeACPContent = acpUtils.getDashboardNoticeContents();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, InclementWeatherRefundItem item) {

		List<DashboardNotice> dashboardNoticeList = getValidData(noticeACPContent, item);
		// GONE keeps the row in the dashboard but lets it take no space.
		if (item == null || CollectionsUtils.isEmpty(dashboardNoticeList)) {
			viewHolder.itemView.setVisibility(View.GONE);
		} else {
			viewHolder.itemView.setVisibility(View.VISIBLE);
			// A fresh list adapter is built on every bind, so its sorted copy always reflects the
			// current filter result.
			InclementWeatherRefundListViewAdapter adapter = new InclementWeatherRefundListViewAdapter(
					dashboardNoticeList, context, navigationEntriesProvider, viewHolder.listener, geoLocationUtil);
			viewHolder.inclementWeatherRefundListView.setAdapter(adapter);
		}
	}

	private List<DashboardNotice> getValidData(List<DashboardNotice> data, InclementWeatherRefundItem item) {
		// The conditions are checked in order and stop at the first false one, so date parsing
		// runs only for visible notices.
		return FluentIterable
				.from(data)
				.filter(notice -> notice.isVisible()
						&& isEffectiveDate(notice)
						&& isCurrentRow(notice, item.getPosition())
						&& isLogin(notice)
						&& isInPark(notice, item.isInPark()))
				.toList();
	}

	private boolean isCurrentRow(DashboardNotice notice, int position) {
		return notice.getPosition() == position;
	}

	private boolean isLogin(DashboardNotice notice) {
		// Notices without the login flag always pass. Flagged ones need both an authenticated user
		// and a validated guest token.
		return !notice.isNeedLogin() || (authenticationManager.isUserAuthenticated() &&
				authenticationManager.isGuestTokenValidated());
	}

	private boolean isInPark(DashboardNotice notice, boolean isCurrent) {
		// A notice that needs in-property presence passes if the device is inside park bounds or
		// the item itself reports being in park.
		return !notice.isNeedInProperty() || (geoLocationUtil.isInParkBounds(context.getApplicationContext()) || isCurrent);
	}

	private boolean isEffectiveDate(DashboardNotice notice) {

		// A missing start or end date makes the notice ineffective. Both bounds are exclusive:
		// with start 1000 ms and end 5000 ms, a clock at 3000 passes, while exactly 1000 or 5000
		// fails.
		if (null != notice && null != notice.getValidStartDate() && null != notice.getValidEndDate()) {
			long startDate = formatDate(notice.getValidStartDate());
			long endDate = formatDate(notice.getValidEndDate());

			if (System.currentTimeMillis() > (startDate) && System.currentTimeMillis() < (endDate)) {
				return true;
			}
		}

		return false;
	}

	private long formatDate(String date) {
		try {
			// A new formatter is built on each call. The pattern reads the trailing Z as a
			// literal, and the GMT zone makes the text be taken as UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			java.util.Date date1 = sdf.parse(date.trim());
			return date1.getTime();
		} catch (ParseException e) {
			ExceptionHandler.normal(e).handleException();
		}

		// After a parse failure is reported, the current time stands in for that bound, so the
		// window check compares against roughly the moment of parsing.
		return System.currentTimeMillis();
	}

	/**
	 * Implemented by the host context; it receives the built navigation entry and the notice's
	 * analytics action when a row is tapped.
	 */
	public interface InclementWeatherRefundListener{
		void reminderClicked(NavigationEntry navigationEntry, String analyticsAction);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private InclementWeatherRefundListener listener;
		private FullyExpandedListView inclementWeatherRefundListView;

		public ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_inclement_weather_refund_layout, parent, false));
			listener = getInclementWeatherRefundListener(itemView.getContext());
			inclementWeatherRefundListView = itemView.findViewById(R.id.inclement_weather_refund_listview);
		}

		/**
		 * Uses the context itself if it implements the listener, otherwise its base context one
		 * wrapper down. The cast then requires the chosen context to implement the interface.
		 */
		private InclementWeatherRefundListener getInclementWeatherRefundListener(Context context) {
			return (InclementWeatherRefundListener) (!(context instanceof InclementWeatherRefundListener)
					&& context instanceof ContextWrapper?((ContextWrapper)context).getBaseContext():context);
		}
	}
}
