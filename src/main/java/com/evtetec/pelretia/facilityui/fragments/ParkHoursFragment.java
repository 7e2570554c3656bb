/*
 * Shows the park hours and closures for one day, with a calendar header for picking the date. The
 * adapter always starts with a header item. Creating the header's view holder, or picking a date
 * on the calendar, calls ParkHoursManager.fetchParkHoursInformation. The result comes back to the
 * @Subscribe handler onFindParkHoursEvent, which removes the previous day's rows, adds the new
 * sections to a staging list and appends that list after the header. Each row type has an int code
 * from getType(), and the same code picks the layout in onCreateViewHolder and the binding in
 * onBindViewHolder.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.activities.ParkHoursAnalyticsPage;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the calendar listener of its own header: onBindViewHolder registers this fragment with
 * the ParkHoursHeader, so date picks arrive in onDateSelected.
 */
public class ParkHoursFragment extends BaseFragment implements ParkHoursAnalyticsPage,
		DisneyCalendarView.OnDateSelectedListener {

	/**
	 * Host activity, set in onAttach; only the early admission row's click uses it.
	 */
	private ParkHoursActions activity;
	private ParkHoursAdapter parkHoursAdapter;
	private Loader parkHoursLoader;
	private ParkHoursConfig parkHoursConfig;
	/**
	 * Defaults to the calendar from Time, and is replaced by the parsed "selectedDate" argument
	 * only when "listDisabled" is true.
	 */
	private Calendar selectedDate;
	/**
	 * Read from the "listDisabled" argument and reset to false by the first onCreateView, so any
	 * later view gets neither the extra padding nor the preset date.
	 */
	private boolean calledFromFPFlow;
	private RecyclerView hoursViewRecycler;
	@Inject
	protected Time time;

	@Inject
	protected ParkHoursManager parkHoursManager;

	@Inject
	protected FacilityConfig facilityConfig;

	@Inject
	protected Lazy<FacilityUIManager> facilityManagerLazy;

	@Inject
	AnnualPassBlockoutManager annualPassBlockoutManager;

	/**
	 * The host activity must implement this interface, or onAttach throws.
	 */
	public interface ParkHoursActions {

		void onParkAdmissionClick();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast at attach time with the host's class name, rather than failing later at the
		// first admission click.
		if (activity instanceof ParkHoursActions) {
			this.activity = (ParkHoursActions) activity;
		} else {
			throw new ClassCastException(activity.getLocalClassName() + " must implement "
					+ ParkHoursActions.class.getName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);

		parkHoursConfig = facilityConfig.getParkHoursConfig();

		SimpleDateFormat formatter = time.getServiceDateFormatter();
		Calendar calendar = time.getCalendar();
		selectedDate = calendar;

		if (getArguments() != null) {
			if (getArguments().containsKey("listDisabled")) {
				calledFromFPFlow = getArguments().getBoolean("listDisabled");
			}
			// The date argument is read only in the listDisabled flow. If parsing fails, the error
			// is logged and selectedDate keeps the calendar set above.
			if (calledFromFPFlow && getArguments().containsKey("selectedDate")) {
				try {
					calendar = time.getCalendar();
					Date date = formatter.parse(getArguments().getString("selectedDate"));
					calendar.setTime(date);
					selectedDate = calendar;
				} catch (ParseException e) {
					DLog.e(e, "Error trying to parse date: %s", getArguments().getString("selectedDate"));
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_park_hours, container, false);
		parkHoursLoader = view.findViewById(R.id.park_hours_loader);
		// A new adapter is made for each view, holding only the ListHeader until the first fetch
		// result arrives.
		parkHoursAdapter = new ParkHoursAdapter();

		hoursViewRecycler = view.findViewById(R.id.park_hours_recycler);
		hoursViewRecycler.addItemDecoration(new
				LineDividerItemDecoration(getContext(), 0, 16));
		hoursViewRecycler.setAdapter(parkHoursAdapter);
		hoursViewRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// After each item animation, sends a focus event to adapter position 1, the first row
		// below the header at position 0. Nothing is sent if that row is not laid out.
		hoursViewRecycler.setItemAnimator(new DefaultItemAnimator() {
			@Override
			public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
				super.onAnimationFinished(viewHolder);
				// Move accessibility focus to the first item below the header
				RecyclerView.ViewHolder holder = hoursViewRecycler.findViewHolderForLayoutPosition(1);
				if (holder != null && holder.itemView != null) {
					holder.itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			}
		});
		// Runs before the view is returned, so the header holder, created when the list is first
		// laid out, fetches hours for the preset date instead of the Time calendar.
		if (calledFromFPFlow) {
			setUpSecondLevelPadding(view);
			parkHoursAdapter.setCalendarDate(selectedDate);
			calledFromFPFlow = false;
		}
		return view;
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public String getPageName() {
		return "content/parkhours";
	}

	/**
	 * Both constructors set the header's date and start a fetch, so each time a header holder is
	 * created a new request goes out.
	 */
	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		ParkHoursHeader filterHeader;

		/**
		 * Used when the adapter has no preset date: shows and fetches the calendar from Time.
		 */
		public HeaderViewHolder(ParkHoursHeader itemView) {
			super(itemView);
			this.filterHeader = itemView;
			Calendar calendar = time.getCalendar();
			this.filterHeader.setCalendarDate(calendar);
			parkHoursManager.fetchParkHoursInformation(calendar.getTime());
		}

		public HeaderViewHolder(ParkHoursHeader itemView, Calendar calendar) {
			super(itemView);
			this.filterHeader = itemView;
			this.filterHeader.setCalendarDate(calendar);
			parkHoursManager.fetchParkHoursInformation(calendar.getTime());
		}
	}

	/**
	 * Holders are recycled, so clearViewHolder must run before the extras are added on each bind.
	 * Otherwise rows from an earlier park would pile up in extraHourItemsContainer.
	 */
	private class ParkHoursViewHolder extends RecyclerView.ViewHolder {

		TextView titleTextView, hoursTextView, parkHourTextView;
		LinearLayout extraHourItemsContainer;

		public ParkHoursViewHolder(View itemView) {
			super(itemView);
			this.parkHourTextView = itemView.findViewById(R.id.park_hours_text_view);
			this.titleTextView = itemView.findViewById(R.id.park_hours_title);
			this.hoursTextView = itemView.findViewById(R.id.park_hours_hours);
			this.extraHourItemsContainer = itemView.findViewById(R.id.park_hours_extra_items);
		}

		void clearViewHolder() {
			extraHourItemsContainer.removeAllViews();
			extraHourItemsContainer.setVisibility(View.GONE);
		}

		void setExtraMagicHours(List<String> extraMagicHours) {
			setExtras(extraMagicHours, R.string.extra_magic_hours);
		}

		void setMagicMorningHours(List<String> extraMorningHours) {
			setExtras(extraMorningHours, R.string.extra_magic_morning_hours);
		}

		void setSpecialTicketedEvent(List<String> specialTicketedEvents) {
			setExtras(specialTicketedEvents, R.string.special_ticketed_event);
		}

		/**
		 * Inflates one row per string, titled with the given string resource, and shows the
		 * container only if at least one row was added. An empty list leaves the container as
		 * clearViewHolder left it. A null list throws. For example, one morning entry and two
		 * magic-hours entries give three rows, morning first, because of the call order in
		 * onBindViewHolder.
		 */
		private void setExtras(List<String> extraOpenHours, int extraString) {
			LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
			if (!extraOpenHours.isEmpty()) {
				for (String value : extraOpenHours) {
					ViewGroup row = (ViewGroup) inflater.inflate(R.layout.item_park_hours_row, extraHourItemsContainer, false);
					TextView extraTitle = row.findViewById(R.id.extra_hours_title);
					TextView extraHours = row.findViewById(R.id.extra_hours_text);
					extraTitle.setText(extraString);
					extraHours.setText(value);
					extraHourItemsContainer.addView(row);
				}
				extraHourItemsContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * facilityId and facilityType are filled in on each bind, and onClick reads them, so a click
	 * works only after the holder has been bound.
	 */
	private class ClosedFacilityItemViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		TextView title, subTitle, hoursTextView;
		CircleImageView imageView;
		String facilityId;
		Facility.FacilityDataType facilityType;

		public ClosedFacilityItemViewHolder(View itemView) {
			super(itemView);
			this.imageView = itemView.findViewById(R.id.park_refub_image);
			this.title = itemView.findViewById(R.id.park_refub_title);
			this.subTitle = itemView.findViewById(R.id.park_refub_subtitle);
			this.hoursTextView = itemView.findViewById(R.id.park_subtitle_hours);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			facilityManagerLazy.get().getFinderItemByFacilityId(facilityId);
			// oneSourceId is the part of facilityId before the first ';'. For example,
			// "123;type=X" gives "123", and an id with no ';' is sent whole. facilityType must be
			// non-null because name() is called on it.
			analyticsHelper.trackAction("TodayEventDetails", Maps.immutableEntry("link.category", "TimesGuide"),
					Maps.immutableEntry("entity.type", facilityType.name()),
					Maps.immutableEntry("page.detailName", title.getText().toString()),
					Maps.immutableEntry("location", subTitle.getText().toString()),
					Maps.immutableEntry("oneSourceId", facilityId.split(";")[0]),
					Maps.immutableEntry("refurb", "1"));
		}
	}

	private class EventHeaderViewHolder extends RecyclerView.ViewHolder {

		TextView title;

		public EventHeaderViewHolder(View itemView) {
			super(itemView);
			this.title = itemView.findViewById(R.id.park_hours_item_header);
		}
	}

	private class MessageViewHolder extends RecyclerView.ViewHolder {

		TextView title, subTitle;

		public MessageViewHolder(View itemView) {
			super(itemView);
			this.title = itemView.findViewById(R.id.park_hours_message_title);
			this.subTitle = itemView.findViewById(R.id.park_hours_message_subtitle);
		}
	}

	/**
	 * The negative codes -123 and -122 keep the header and the disclaimer apart from the positive
	 * data row codes 1, 2, 3, 6 and 8.
	 */
	private class ListHeader implements ParkHoursItem {

		@Override
		public int getType() {
			return -123;
		}
	}

	private class DisclaimerItem implements ParkHoursItem {

		@Override
		public int getType() {
			return -122;
		}
	}

	private class DisclaimerViewHolder extends RecyclerView.ViewHolder {

		TextView disclaimer;

		public DisclaimerViewHolder(View itemView) {
			super(itemView);
			this.disclaimer = itemView.findViewById(R.id.park_disclaimer_message);
		}
	}

	/**
	 * Forwards clicks to the host's onParkAdmissionClick.
	 */
	private class EarlyAdmissionViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		TextView title;

		public EarlyAdmissionViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.park_admission_link);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			activity.onParkAdmissionClick();
		}
	}

	/**
	 * items is what the list shows, and position 0 is always the ListHeader. parkHoursList stages
	 * the rows for the current date and keeps those same objects after they are appended, so
	 * clearList can remove exactly them.
	 */
	private class ParkHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private ParkHoursHeader header;
		/**
		 * Highest position faded in since the last refresh. Only positions above it animate, so
		 * position 0 never does.
		 */
		private int previousPosition = 0;
		private List<ParkHoursItem> parkHoursList = Lists.newArrayList();
		private List<ParkHoursItem> items;
		private Calendar date;

		public ParkHoursAdapter() {
			this.items = Lists.newArrayList();
			items.add(new ListHeader());
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			RecyclerView.ViewHolder viewHolder;
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Each case must match a getType() code. Any other code throws IllegalStateException.
			switch (viewType) {
				case -123:
					ParkHoursHeader parkHoursHeader = (ParkHoursHeader) inflater.inflate(R.layout.park_hours_filters, parent, false);
					viewHolder = date != null ? new HeaderViewHolder(parkHoursHeader, date) : new HeaderViewHolder(parkHoursHeader);
					break;
				case 1:
					viewHolder = new ParkHoursViewHolder(inflater.inflate(R.layout.item_park_hours, parent, false));
					break;
				case 2:
					viewHolder = new EarlyAdmissionViewHolder(inflater.inflate(R.layout.item_park_admission, parent, false));
					break;
				case 3:
					viewHolder = new ClosedFacilityItemViewHolder(inflater.inflate(R.layout.item_park_closed, parent,
							false));
					break;
				case 6:
					viewHolder = new MessageViewHolder(inflater.inflate(R.layout.item_park_hours_messages,
							parent, false));
					break;
				case -122:
					viewHolder = new DisclaimerViewHolder(inflater.inflate(R.layout.item_park_hours_disclaimer,
							parent, false));
					break;
				case 8:
					viewHolder = new EventHeaderViewHolder(inflater.inflate(R.layout.item_park_hours_header, parent, false));
					break;
				default:
					throw new IllegalStateException("Unknown type on park hours!");
			}

			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// getItemViewType returns the same getType() code, so each cast below matches the
			// holder made for that position.
			final ParkHoursItem item = items.get(position);
			switch (item.getType()) {
				case -123:
					HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
					// Keeps the bound header for updateCurrentDateInHeader and registers the
					// fragment for date picks each time the header is bound.
					header = headerViewHolder.filterHeader;
					header.registerCalendarListener(ParkHoursFragment.this);
					break;
				case 1: {
					ParkHoursViewHolder parkHoursViewHolder = (ParkHoursViewHolder) holder;
					ParkHour parkHour = (ParkHour) item;
					parkHoursViewHolder.clearViewHolder();
					parkHoursViewHolder.titleTextView.setText(Html.fromHtml(parkHour.getParkName()));
					parkHoursViewHolder.hoursTextView.setText(parkHour.getOpenHours());
					parkHoursViewHolder.setMagicMorningHours(parkHour.getExtraMorningHours());
					parkHoursViewHolder.setExtraMagicHours(parkHour.getExtraHours());
					parkHoursViewHolder.setSpecialTicketedEvent(parkHour.getSpecialTicketedEvent());
					// Sets text from the string resource id stored in ParkHour.
					parkHoursViewHolder.parkHourTextView.setText(parkHour.getImageStringResource());
				}
				break;
				case 2:
					EarlyAdmissionViewHolder earlyAdmission = (EarlyAdmissionViewHolder) holder;
					EarlyAdmissionItem admissionItem = (EarlyAdmissionItem) item;
					earlyAdmission.title.setText(admissionItem.title);
					AccessibilityUtil.addButtonSuffix(earlyAdmission.title, admissionItem.title);
					break;
				case 3:
					ClosedFacilityItemViewHolder closedFacility = (ClosedFacilityItemViewHolder) holder;
					ClosedFacilityItem closedFacilityItem = (ClosedFacilityItem) item;
					closedFacility.facilityId = closedFacilityItem.getFacilityId();
					closedFacility.facilityType = closedFacilityItem.getFacilityType();
					closedFacility.title.setText(Html.fromHtml(closedFacilityItem.getFacilityName()));
					if (!TextUtils.isEmpty(closedFacilityItem.getParkName())) {
						closedFacility.subTitle.setVisibility(View.VISIBLE);
						closedFacility.subTitle.setText(closedFacilityItem.getParkName());
					} else {
						closedFacility.subTitle.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(closedFacilityItem.getFacilityHours())) {
						closedFacility.hoursTextView.setVisibility(View.VISIBLE);
						closedFacility.hoursTextView.setText(closedFacilityItem.getFacilityHours());
					} else {
						closedFacility.hoursTextView.setVisibility(View.GONE);
					}

					// Uses the item's own placeholder drawable when it is non-zero, and the
					// attractions icon otherwise.
					int placeHolder = R.drawable.icon_attractions_blue_bg;
					if (closedFacilityItem.getPlaceHolderImage() != 0) {
						placeHolder = closedFacilityItem.getPlaceHolderImage();
					}
					Picasso.get().load(closedFacilityItem.getImageUrl()).placeholder(placeHolder).into(closedFacility.imageView);
					break;
				case 6:
					MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
					MessageItem messageItem = (MessageItem) item;
					messageViewHolder.title.setText(messageItem.title);
					messageViewHolder.subTitle.setText(messageItem.subtitle);
					break;
				case 8:
					EventHeaderViewHolder eventHeaderViewHolder = (EventHeaderViewHolder) holder;
					EventHeader eventHeader = (EventHeader) item;
					eventHeaderViewHolder.title.setText(eventHeader.eventType);
					break;
				// The disclaimer's text comes from its layout, so there is nothing to bind.
				case -122:
					break;
				default:
					throw new IllegalStateException("Unknown type on park hours!");
			}
			setAnimation(holder.itemView, position);
		}

		/**
		 * Fades in each newly reached lower row once for 750 ms. For example, after a refresh
		 * binding positions 1 to 5 animates each one and leaves previousPosition at 5. Scrolling
		 * back to 2 does not animate, and binding 6 does.
		 */
		private void setAnimation(View viewToAnimate, int position) {
			if (position > previousPosition) {
				Animation animation = AnimationUtils.loadAnimation(getActivity()
						, android.R.anim.fade_in);
				animation.setDuration(750);
				viewToAnimate.startAnimation(animation);
				previousPosition = position;
			}
		}

		/**
		 * Must be set before the header holder is created to have any effect, since only
		 * onCreateViewHolder reads it.
		 */
		public void setCalendarDate(Calendar calendar) {
			this.date = calendar;
		}

		/**
		 * Each section adder appends a title row and then its items, sorted in place in the
		 * caller's list, and adds nothing for a null or empty list. The call order in
		 * onFindParkHoursEvent sets the order of the sections.
		 */
		public void addRefurbishmentsSection(List<ClosedFacilityItem> refurbList) {
			if (refurbList != null && !refurbList.isEmpty()) {
				parkHoursList.add(new EventHeader(getResources().getString(R.string.closed_for_refurbishment)));
				sortChineseStringByPinyin(refurbList);
				parkHoursList.addAll(refurbList);
			}
		}

		public void addWeatherCloseSection(List<ClosedFacilityItem> closedWeatherList) {
			if (closedWeatherList != null && !closedWeatherList.isEmpty()) {
				parkHoursList.add(new EventHeader(getResources().getString(R.string.closed_for_inclement_weather)));
				sortChineseStringByPinyin(closedWeatherList);
				parkHoursList.addAll(closedWeatherList);
			}
		}

		public void addTemporarilyCloseSection(List<ClosedFacilityItem> closedTemporaryList) {
			if (closedTemporaryList != null && !closedTemporaryList.isEmpty()) {
				parkHoursList.add(new EventHeader(getResources().getString(R.string.temporarily_closed)));
				sortChineseStringByPinyin(closedTemporaryList);
				parkHoursList.addAll(closedTemporaryList);
			}
		}

		public void addPrivateEventsSection(List<ClosedFacilityItem> privateEvents) {
			if (privateEvents != null && !privateEvents.isEmpty()) {
				parkHoursList.add(new EventHeader(getResources().getString(R.string.closed_for_private_event)));
				sortChineseStringByPinyin(privateEvents);
				parkHoursList.addAll(privateEvents);
			}
		}

		/**
		 * Clears any running fade so a recycled view does not carry it into its next position.
		 */
		@Override
		public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
			holder.itemView.clearAnimation();
			super.onViewDetachedFromWindow(holder);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).getType();
		}

		public void addItems(List<ParkHoursItem> items) {
			this.items.addAll(items);
		}

		/**
		 * With no park hours, a "no park hours" message takes their place. Otherwise all parks are
		 * added, followed by the early admission link when the config enables it.
		 */
		public void addParkHours(List<ParkHour> parkHours) {
			if (parkHours.isEmpty()) {
				parkHoursList.add(new MessageItem(getString(R.string.no_park_hours),
						getString(R.string.change_date_try_again)));
			} else {
				parkHoursList.addAll(parkHours);
				if (ParkHoursFragment.this.facilityConfig.getParkHoursConfig().showEarlyAdmission()) {
					parkHoursList.add(new EarlyAdmissionItem());
				}
			}
		}

		/**
		 * removeAll matches by equals, and none of the item classes here override it, so it
		 * removes exactly the staged objects. The notify then starts at the count left over. For
		 * example, with a header and 7 rows, removal leaves 1, and positions 1 to 7 are reported
		 * as removed.
		 */
		public void clearList() {
			if (parkHoursList.size() > 0) {
				items.removeAll(parkHoursList);
				parkHoursAdapter.notifyItemRangeRemoved(getItemCount(), parkHoursList.size());
				parkHoursList.clear();
			}
		}

		/**
		 * The disclaimer is always appended last. For example, with a count of 1 and 5 staged rows
		 * plus the disclaimer, positions 1 to 6 are inserted and the count becomes 7.
		 * previousPosition is reset so the new rows fade in again.
		 */
		public void refreshList() {
			if (parkHoursList.isEmpty()) {
				parkHoursList.add(new MessageItem(getString(R.string.no_schedules_selected_date),
						getString(R.string.change_date_try_again)));
			}
			parkHoursList.add(new DisclaimerItem());
			int currentSize = getItemCount();
			parkHoursAdapter.addItems(parkHoursList);
			parkHoursAdapter.notifyItemRangeInserted(currentSize, parkHoursList.size());
			previousPosition = 0;
			focusFirstItem();
		}

		/**
		 * header is set only in onBindViewHolder, so this needs the header to have been bound at
		 * least once, or it throws.
		 */
		public void updateCurrentDateInHeader(Calendar selectedDate) {
			header.setTextSelectedDate(selectedDate);
		}

		/**
		 * Runs after a 300 ms delay. getChildAt(0) is the first attached child view, which is the
		 * header only while the list is scrolled to the top.
		 */
		private void focusFirstItem() {
			hoursViewRecycler.postDelayed(new Runnable() {
				@Override
				public void run() {
					View v = hoursViewRecycler.getChildAt(0);
					if (v != null) {
						v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					}
				}
			}, 300);
		}

		// Sorts by configured park order, then Chinese-first by pinyin
		private void sortChineseStringByPinyin(final List<ClosedFacilityItem> items) {
			// indexOf gives -1 for a park missing from the configured order, so such items sort
			// before every listed park. For example, with order [A, B], an item in park C scores
			// -1 and one in B scores 1, giving -2, so C comes first. Items in two different
			// unlisted parks both score -1 and are ordered only by name.
			Collections.sort(items, new Comparator<ClosedFacilityItem>() {
				@Override
				public int compare(ClosedFacilityItem o1, ClosedFacilityItem o2) {
					int parkOrder1 = parkHoursConfig.getParksSortOrder().indexOf(o1.getParkId());
					int parkOrder2 = parkHoursConfig.getParksSortOrder().indexOf(o2.getParkId());
					int parkCompareResult = parkOrder1 - parkOrder2;
					if (parkCompareResult == 0) {
						String string1 = o1.getFacilityName();
						String string2 = o2.getFacilityName();
						boolean isString1Hanzi = SimplifiedChineseSorter.isChineseCharStart(string1);
						boolean isString2Hanzi = SimplifiedChineseSorter.isChineseCharStart(string2);
						// Names that start with a Chinese character come before all others, and
						// ties are then broken by SimplifiedChineseSorter's comparator.
						return ComparisonChain.start()
								.compareTrueFirst(isString1Hanzi, isString2Hanzi)
								.compare(string1, string2, SimplifiedChineseSorter.getChineseStringComparator()).result();

					} else {
						return parkCompareResult;
					}
				}
			});
		}
	}

	/**
	 * Row type code, used both as the RecyclerView view type and to choose the binding.
	 */
	public interface ParkHoursItem {

		int getType();
	}

	/**
	 * Title row placed before each closure section.
	 */
	private class EventHeader implements ParkHoursItem {
		String eventType;

		EventHeader(String eventType) {
			this.eventType = eventType;
		}

		@Override
		public int getType() {
			return 8;
		}
	}

	/**
	 * The title is read from resources when the item is built, so the fragment must be attached at
	 * that time.
	 */
	private class EarlyAdmissionItem implements ParkHoursItem {
		String title;

		EarlyAdmissionItem() {
			title = getString(R.string.about_extra_hours);
		}

		@Override
		public int getType() {
			return 2;
		}
	}

	private class MessageItem implements ParkHoursItem {

		String title, subtitle;

		private MessageItem(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		@Override
		public int getType() {

			return 6;
		}
	}

	/**
	 * facilityName must be non-null, and the constructor throws NullPointerException with a
	 * message otherwise. Every other field may be null, and onBindViewHolder hides the subtitle
	 * and hours when they are empty.
	 */
	public static class ClosedFacilityItem implements ParkHoursItem, Serializable {
		private final String facilityName;
		private final String imageUrl;
		private final int placeHolderImage;
		private final String parkName;
		private final String landName;
		private final String facilityId;
		private final String parkId;
		private final String facilityHours;
		private final Facility.FacilityDataType facilityType;

		public ClosedFacilityItem(String parkName, String parkId, String facilityName,
		                          String imageUrl, int placeHolderImage, String facilityId, String landName, String facilityHours, Facility.FacilityDataType facilityType) {
			this.facilityId = facilityId;
			this.parkId = parkId;
			this.parkName = parkName;
			this.facilityName = Preconditions.checkNotNull(facilityName, "Facility for refurbishment cant not be null");
			this.imageUrl = imageUrl;
			this.placeHolderImage = placeHolderImage;
			this.landName = landName;
			this.facilityHours = facilityHours;
			this.facilityType = facilityType;
		}

		public String getParkName() {
			return parkName;
		}

		public String getFacilityName() {
			return facilityName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public int getPlaceHolderImage() {
			return placeHolderImage;
		}

		public String getFacilityId() {
			return facilityId;
		}

		public String getParkId() {
			return parkId;
		}

		public String getFacilityHours() {
			return facilityHours;
		}

		public Facility.FacilityDataType getFacilityType() {
			return facilityType;
		}

		@Override
		public int getType() {
			return 3;
		}
	}

	/**
	 * parkName and openHours are checked for non-null. specialTicketedEvent is copied into an
	 * ImmutableList, which throws on a null list or null elements. The other two lists are kept as
	 * given and must not be null, because setExtras calls isEmpty on them.
	 */
	public static class ParkHour implements ParkHoursItem {
		private final String parkName;
		private final int imageStringResource;
		private final String openHours;
		private final List<String> extraHours;
		private final List<String> extraMorningHours;
		private final List<String> specialTicketedEvent;

		public ParkHour(String parkName, int imageStringResource, String openHours, List<String> extraHours,
		                List<String> extraMorningAfterClosingDate, List<String> specialTicketedEvent) {
			this.parkName = Preconditions.checkNotNull(parkName);
			this.imageStringResource = imageStringResource;
			this.openHours = Preconditions.checkNotNull(openHours);
			this.extraHours = extraHours;
			this.extraMorningHours = extraMorningAfterClosingDate;
			this.specialTicketedEvent = ImmutableList.copyOf(specialTicketedEvent);
		}

		public String getParkName() {
			return parkName;
		}

		public String getOpenHours() {
			return openHours;
		}

		public List<String> getExtraHours() {
			return extraHours;
		}

		public int getImageStringResource() {
			return imageStringResource;
		}

		public List<String> getExtraMorningHours() {
			return extraMorningHours;
		}

		public List<String> getSpecialTicketedEvent() {
			return specialTicketedEvent;
		}

		@Override
		public int getType() {
			return 1;
		}
	}

	@Override
	public boolean onDateSelected(Calendar calendar, CalendarCategoryInformation info) {
		Date date = calendar.getTime();
		parkHoursManager.fetchParkHoursInformation(date);
		parkHoursAdapter.updateCurrentDateInHeader(calendar);
		SimpleDateFormat formatter = time.createFormatter(getResources().getString(R.string.today_tab_date_format));
		hoursViewRecycler.announceForAccessibility(formatter.format(date));
		analyticsHelper.trackAction("Calendar", Maps.immutableEntry("cal.date",
				time.formatDate(date, "yyyy/MM/dd")), Maps.immutableEntry("cal.window",
				String.valueOf(time.daysBetween(new Date(), date))));
		return true;
	}

	/**
	 * Taps on dates that cannot be selected are ignored.
	 */
	@Override
	public void onNonSelectableDateTapped() {

	}

	/**
	 * A cleared selection leaves the list as it is.
	 */
	@Override
	public void onSelectionCleared() {

	}

	/**
	 * The old rows are removed even when the fetch fails, so a failure leaves only the header. The
	 * loader is hidden in both cases.
	 */
	@Subscribe
	public void onFindParkHoursEvent(ParkHoursManager.ParkHoursEvent event) {
		parkHoursAdapter.clearList();
		if (event.isSuccess()) {
			parkHoursAdapter.addParkHours(event.getParkHours());
			parkHoursAdapter.addRefurbishmentsSection(event.getRefurbs());
			parkHoursAdapter.addTemporarilyCloseSection(event.getTemporarilyEvents());
			parkHoursAdapter.addWeatherCloseSection(event.getWeatherEvents());
			parkHoursAdapter.addPrivateEventsSection(event.getPrivateEvents());
			parkHoursAdapter.refreshList();
		}

		parkHoursLoader.setVisibility(View.GONE);
		parkHoursLoader.clearAnimation();
	}

	/**
	 * Adds the arrow_down_height dimension and the theme's actionBarSize to the existing top
	 * padding, and sets the other three sides to 0. For example, with a top of 0, an arrow of 24
	 * px and an action bar of 112 px, the top padding becomes 136 px.
	 */
	private void setUpSecondLevelPadding(View view) {
		int padding = view.getPaddingTop();
		padding = (int) (padding + getResources().getDimension(R.dimen.arrow_down_height));
		TypedValue tv = new TypedValue();
		getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		padding = padding + TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		view.setPadding(0, padding, 0, 0);
	}
}
