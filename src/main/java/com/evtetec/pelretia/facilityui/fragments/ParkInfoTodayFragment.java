/*
 * Builds and shows a single scrolling list for today: a date header, the remaining fireworks,
 * parades and shows, then sections of facilities closed for refurbishment, temporary closure,
 * weather or private events, and a closing disclaimer row. Each resume and each applyFilter call
 * asks ParkHoursManager for today's calendar with the current filter. The result comes back
 * through the Otto-subscribed onTodayRetrieved, which clears the adapter and rebuilds its flat
 * list of GenericTodayItem rows. getView then binds each row by its type through a matching view
 * holder. Tapping a row that carries a facility id sends an analytics action built from that row.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.activities.ParkHoursAnalyticsPage;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.facilityui.views.PinnedSectionListView;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * The adapter is an inner class so it can read this fragment's injected Time, ParkHoursConfig,
 * ParkHoursManager and Vendomatic, and its resources, while it builds rows.
 */
public class ParkInfoTodayFragment extends BaseFragment implements ParkHoursAnalyticsPage {

    private PinnedSectionListView todayListView;
    private Loader todayLoader;
    private ParkInfoTodayAdapter todayAdapter;
    private View topGradientView;
    private ParkHoursConfig parkHoursConfig;
    /**
     * Stays null until applyFilter is called, and is passed unchanged to every lookupTodayCalendar
     * call, including the one made on each resume.
     */
    private FacilityFilter filter;

    @Inject
    protected FacilityConfig facilityConfig;

    @Inject
    protected Lazy<FacilityUIManager> facilityManagerLazy;

    @Inject
    protected Time time;

    @Inject
    protected ScheduleDAO scheduleDAO;

    @Inject
    protected Vendomatic vendomatic;

    @Inject
    protected List<ParkHourEntry> parkHours;

    @Inject
    protected ParkHoursManager parkHoursManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        // Read once per fragment creation; the sorting comparator reads its facility and park
        // orders from this object on every comparison.
        parkHoursConfig = facilityConfig.getParkHoursConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_park_info_today, container, false);
        todayListView = (PinnedSectionListView) rootView.findViewById(R.id.today_list);
        // Turns on nested scrolling so the list can take part in nested scrolling with a parent
        // that supports it.
        ViewCompat.setNestedScrollingEnabled(todayListView, true);
        todayLoader = (Loader) rootView.findViewById(R.id.today_loader);
        topGradientView = rootView.findViewById(R.id.view_top_gradient);

        // A new adapter is made for each created view and stays empty until the first calendar
        // result arrives in onTodayRetrieved.
        todayAdapter = new ParkInfoTodayAdapter();
        todayListView.setAdapter(todayAdapter);
        todayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GenericTodayItem item = (GenericTodayItem) parent.getItemAtPosition(position);
                // Only rows built from a Facility carry an id: event rows and closed-facility
                // rows. Header, message and divider rows have none, so taps on them are ignored.
                if (item.getfacilityId() != null && !item.getfacilityId().isEmpty()) {
                    facilityManagerLazy.get().getFinderItemByFacilityId(item.getfacilityId());
                    // entity.type is the event's section string (for example "parades") for EVENT
                    // rows and ATTRACTIONS for every closure row. oneSourceId keeps the id text
                    // before the first semicolon, so an id "123;x" gives "123". The refurb flag is
                    // "1" only for REFURB rows, so temporarily closed, weather and private-event
                    // rows all send "0".
                    analyticsHelper.trackAction("TodayEventDetails",
                            Maps.immutableEntry("link.category", "TimesGuide"),
                            (item.getType() == ParkInfoTodayAdapter.EVENT) ? Maps.immutableEntry("entity.type", item.getEventType()) : Maps.immutableEntry("entity.type", FacilityType.FacilityTypes.ATTRACTIONS.name()),
                            Maps.immutableEntry("page.detailName", item.getTitle()),
                            Maps.immutableEntry("location", item.getPark()),
                            Maps.immutableEntry("oneSourceId", item.getfacilityId().split(";")[0]),
                            (item.getType() == ParkInfoTodayAdapter.REFURB) ? Maps.immutableEntry("refurb", "1") : Maps.immutableEntry("refurb", "0"));
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests a fresh calendar on every resume, so returning to the screen rebuilds the list
        // with whatever filter was last applied.
        parkHoursManager.lookupTodayCalendar(this.filter);
    }

    @Subscribe
    public void onTodayRetrieved(ParkHoursManager.TodayCalendarEvent todayCalendarEvent) {
        // clearList does not notify the list view. Each branch below ends with
        // notifyDataSetChanged: processEvents calls it on success, and the error branch calls it
        // directly.
        todayAdapter.clearList();
        if (todayCalendarEvent.isSuccess()) {
            // On success the rows are rebuilt in display order: the date header, the event
            // sections, the closure sections and the trailing divider.
            todayAdapter.setEvents(todayCalendarEvent);
        } else {
            // On failure the list holds just one message row with the error title and subtitle.
            // That row sits at position 0, so it is the row that gets pinned.
            todayAdapter.setErrorMessage();
            todayAdapter.notifyDataSetChanged();
        }
        // Runs for success and failure alike, so the loader is always swapped for the list once
        // any result arrives.
        refreshScreen();
    }

    private void refreshScreen() {
        todayLoader.setVisibility(View.GONE);
        todayListView.setVisibility(View.VISIBLE);
        todayLoader.clearAnimation();
    }

    private class ParkInfoTodayAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * These values double as the view type ids returned by getItemViewType. They must stay
         * within 0 to 7, because getViewTypeCount reports 8 types and ListView rejects types
         * outside that range.
         */
        private static final int TODAY_SECTION_DIVIDER = 4;
        private static final int TODAY_MESSAGE = 3;
        private static final int EVENT = 1;
        private static final int REFURB = 2;
        private static final int TODAY_HEADER_SECTION = 0;
        private LayoutInflater mInflater;
        /**
         * The flat row list in display order. It is emptied by clearList and refilled only by
         * setEvents or setErrorMessage.
         */
        private List<GenericTodayItem> items = new ArrayList<GenericTodayItem>();
        private ParkHoursManager.TodayCalendarEvent todayCalendarEvent;
        /**
         * Kept after setEvents so that getView can later look up each row's schedules when it
         * binds the hours text.
         */
        private SchedulesEvent schedules;
        private static final int PRIVATE_EVENT = 5;
        private static final int INCLEMENT_WEATHER = 6;
        private static final int TEMPORARILY = 7;


        public ParkInfoTodayAdapter() {
            mInflater = LayoutInflater.from(getActivity().getBaseContext());
        }

        /**
         * The calendar event and its schedules must be stored before processEvents runs, because
         * isAllSchedulesExpired reads schedules. The date header is added first, so it becomes the
         * pinned row at position 0.
         */
        public void setEvents(ParkHoursManager.TodayCalendarEvent todayCalendarEvent) {
            this.todayCalendarEvent = todayCalendarEvent;
            schedules = todayCalendarEvent.getSchedulesEvent();
            addDateHeader();
            processEvents();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's own type picks both the layout to inflate and the holder to cast to.
            // Because ListView recycles views per view type, a reused convertView always carries
            // the holder created for this same type.
            int type = getItemViewType(position);
            ViewHolder holder;
            // Event, refurb, private-event, weather and temporary-closure rows share one layout
            // and holder; they differ only in placeholder image and section header.
            if (convertView == null) {
                switch (type) {
                    case TODAY_HEADER_SECTION:
                        convertView = mInflater.inflate(R.layout.today_item_header, parent, false);
                        holder = new HeaderViewHolder(convertView);
                        break;
                    case EVENT:
                    case REFURB:
                    case PRIVATE_EVENT:
                    case INCLEMENT_WEATHER:
                    case TEMPORARILY:
                        convertView = mInflater.inflate(R.layout.today_item_event, parent, false);
                        holder = new EventRefurbViewHolder(convertView);
                        break;
                    case TODAY_MESSAGE:
                        convertView = mInflater.inflate(R.layout.item_park_hours_messages, parent, false);
                        holder = new MessageViewHolder(convertView);
                        break;
                    case TODAY_SECTION_DIVIDER:
                        convertView = mInflater.inflate(R.layout.item_park_hours_disclaimer, parent, false);
                        holder = new DisclaimerViewHolder(convertView);
                        break;
                    default:
                        throw new IllegalStateException("Unknown type on park hours!");
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GenericTodayItem todayItem = (GenericTodayItem) getItem(position);

            switch (type) {
                case TODAY_HEADER_SECTION:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.headerView.setText(todayItem.getTitle());
                    // Closure section headers are built with highlightHeader and show orange. The
                    // date header is built with dateView and shows dark blue. Event section
                    // headers have neither flag and show gray.
                    headerViewHolder.headerView.setTextColor(getResources().getColor(
                        (todayItem.isHighlightedHeader ? R.color.text_orange : (todayItem.isDateView ? R.color.text_dark_blue : R.color.text_gray))));
                    break;
                case EVENT:
                    EventRefurbViewHolder eventRefurbViewHolder = (EventRefurbViewHolder) holder;
                    // Titles are trimmed and parsed as HTML, so entity markup in facility names
                    // renders as text.
                    eventRefurbViewHolder.title.setText(Html.fromHtml(todayItem.getTitle().trim()));
                    setVisibility(eventRefurbViewHolder.park, todayItem.getPark());
                    // Hours come from the schedules stored by setEvents; a row whose facility has
                    // no usable schedule gets its hours view hidden.
                    todayItem.setHours(eventRefurbViewHolder.hours, time, schedules, getContext());
                    // An event row with no image URL or a failed load shows the entertainment
                    // placeholder, while closure rows below use the attractions placeholder.
                    Picasso.get()
                        .load(todayItem.getImageUrl())
                        .placeholder(R.drawable.icon_entertainment_blue_bg)
                        .into(eventRefurbViewHolder.imageView);
                    break;
                case REFURB:
                case PRIVATE_EVENT:
                case TEMPORARILY:
                case INCLEMENT_WEATHER:
                    EventRefurbViewHolder eventRefurbViewHolder2 = (EventRefurbViewHolder) holder;
                    eventRefurbViewHolder2.title.setText(Html.fromHtml(todayItem.getTitle().trim()));
                    setVisibility(eventRefurbViewHolder2.park, todayItem.getPark());
                    Picasso.get()
                        .load(todayItem.getImageUrl())
                        .placeholder(R.drawable.icon_attractions_blue_bg)
                        .into(eventRefurbViewHolder2.imageView);
                    todayItem.setHours(eventRefurbViewHolder2.hours, time, schedules, getContext());
                    break;
                case TODAY_MESSAGE:
                    MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                    messageViewHolder.messageTitle.setText(todayItem.getTitle());
                    String subtitle = todayItem.getSubtitle();
                    // The "no more events" message is added with an empty subtitle, so its
                    // subtitle view is hidden; the error message has a subtitle and shows it.
                    if (subtitle != null && !TextUtils.isEmpty(subtitle)) {
                        messageViewHolder.messageSubtitle.setText(todayItem.getSubtitle());
                        messageViewHolder.messageSubtitle.setVisibility(View.VISIBLE);
                    } else {
                        messageViewHolder.messageSubtitle.setVisibility(View.GONE);
                    }
                    break;
                case TODAY_SECTION_DIVIDER:
                    // NOTHING TO DO
                    break;
                default:
                    throw new IllegalStateException("Unknown type on park hours!");
            }

            return convertView;
        }

        public void clearList() {
            items.clear();
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // Only the first row is pinned: the date header after a successful load, or the error
            // message row after a failure.
            return position == 0;
        }

        @Override
        public int getItemViewType(int position) {
            GenericTodayItem item = (GenericTodayItem) getItem(position);
            return item.getType();
        }

        @Override
        public int getViewTypeCount() {
            // Covers view type ids 0 through 7, the highest being TEMPORARILY.
            return 8;
        }

        private void processEvents() {

            // The second argument becomes each row's eventType, which the click handler sends as
            // entity.type. convertEvents also drops expired facilities and sorts what remains.
            List<GenericTodayItem> fireworks = convertEvents(todayCalendarEvent.getFireworks(), "nighttime-spectacular-firework");
            List<GenericTodayItem> parades = convertEvents(todayCalendarEvent.getParades(), "parades");
            List<GenericTodayItem> shows = convertEvents(todayCalendarEvent.getShows(), "shows");

            // Each list is filtered for hidden facilities after conversion, so a section whose
            // rows are all hidden gets no header at all.
            fireworks = filterTodayShowTimeList(fireworks);
            parades = filterTodayShowTimeList(parades);
            shows = filterTodayShowTimeList(shows);

            // The message shows only when all three lists are empty. If any list has rows, each
            // non-empty list gets its own header and rows, and empty ones are skipped.
            if (parades.isEmpty() && shows.isEmpty() && fireworks.isEmpty()) {
                addMessage(getResources().getString(R.string.today_no_more_events), "");
            } else {
                addEventHeader(getResources().getString(R.string.today_fireworks_spectaculars_header_section), fireworks);
                addEventHeader(getResources().getString(R.string.today_parades_header_section), parades);
                addEventHeader(getResources().getString(R.string.today_shows_header_section), shows);
            }

            // Closure sections are added whether or not any events remain, always in the order
            // refurbishment, temporary, weather, private event.
            addFacilitiesSection(todayCalendarEvent.getRefurbs(), REFURB, getResources().getString(R.string.closed_for_refurbishment));
            addFacilitiesSection(todayCalendarEvent.getTemporarilyEvents(), TEMPORARILY, getResources().getString(R.string.temporarily_closed));
            addFacilitiesSection(todayCalendarEvent.getWeatherEvents(), INCLEMENT_WEATHER, getResources().getString(R.string.closed_for_inclement_weather));
            addFacilitiesSection(todayCalendarEvent.getPrivateEvents(), PRIVATE_EVENT, getResources().getString(R.string.closed_for_private_event));

            // Both steps run only on success. The divider row always ends the list and has an
            // empty title; getView renders it purely from the disclaimer layout.
            topGradientView.setVisibility(View.VISIBLE);
            items.add(new GenericTodayItem.Builder("", TODAY_SECTION_DIVIDER).build());
            notifyDataSetChanged();
        }

        private void addFacilitiesSection(List<Facility> facilities, int type, String title) {
            // facilities must not be null, since isEmpty is called on it directly. An empty list
            // adds neither header nor rows.
            if (!facilities.isEmpty()) {
                List<GenericTodayItem> refurbs = Lists.newArrayList();
                GenericTodayItem item;
                for (Facility facility : facilities) {
                    // The park id used for sorting prefers the entertainment venue id, then the
                    // theme park id, then the resort id when both of the others are empty. This
                    // order differs from the one convertToGenericTodayItem uses for events.
                    String facilityParkId = TextUtils.isEmpty(facility.getAncestorEntertainmentVenueId()) ? facility.getAncestorThemeParkId() : facility.getAncestorEntertainmentVenueId();

                    if (TextUtils.isEmpty(facilityParkId)) {
                        facilityParkId = facility.getAncestorResortId();
                    }

                    // The displayed park name comes from ParkHoursManager rather than from the
                    // facility's ancestor fields, while the park id above comes from those fields.
                    item = new GenericTodayItem.Builder(
                        facility.getName(),
                        type)
                        .facilityId(facility.getId())
                        .parkId(facilityParkId)
                        .park(parkHoursManager.getFacilityParkLocation(facility).getPark())
                        .imageUrl(facility.getListImageUrl())
                        .build();

                    refurbs.add(item);
                }
                // The highlighted header is added before its rows; sorting touches only the rows
                // list, so the header stays first in its section.
                items.add(new GenericTodayItem.Builder(title, TODAY_HEADER_SECTION).highlightHeader(true).build());
                sortChineseStringByPinyin(refurbs);
                items.addAll(refurbs);
            }

        }

        private void addEventHeader(String title, List<GenericTodayItem> events) {
            // Sections with no rows are skipped entirely, so no header ever appears without items
            // under it.
            if (!events.isEmpty()) {
                GenericTodayItem genericTodayEventHeader = new GenericTodayItem.Builder(title, TODAY_HEADER_SECTION).build();
                items.add(genericTodayEventHeader);
                items.addAll(events);
            }
        }

        public void setErrorMessage() {
            addMessage(getResources().getString(R.string.today_error_title), getResources().getString(R.string.today_error_subtilte));
        }

        /**
         * Message rows have no facility id, so they are not clickable and are never sorted.
         */
        private void addMessage(String title, String subtitle) {
            GenericTodayItem todayError = new GenericTodayItem.Builder(title, TODAY_MESSAGE).subtitle(subtitle).build();
            items.add(todayError);
        }

        private List<GenericTodayItem> convertEvents(List<Facility> events, String typeEvent) {
            List<GenericTodayItem> todayEvents = new ArrayList<GenericTodayItem>();
            // Expired facilities are removed only from this local copy; the list owned by the
            // calendar event is never modified here.
            ArrayList<Facility> eventsCopy = new ArrayList<Facility>(events);
            Iterator<Facility> iterator = eventsCopy.iterator();
            while (iterator.hasNext()) {
                Facility event = iterator.next();
                if (isAllSchedulesExpired(event)) {
                    iterator.remove();
                    continue;
                }

                // A facility is kept only if its type is ENTERTAINMENT or EVENTS and at least one
                // ancestor name (theme park, entertainment venue or resort) is non-empty. Other
                // facilities are dropped silently.
                if ((event.getType() == Facility.FacilityDataType.ENTERTAINMENT || event.getType() == Facility.FacilityDataType.EVENTS)
                    && (!TextUtils.isEmpty(event.getAncestorThemePark()) || !TextUtils.isEmpty(event.getAncestorEntertainmentVenue()) || !TextUtils.isEmpty(event.getAncestorResort()))) {
                    todayEvents.add(convertToGenericTodayItem(event, typeEvent));
                }
            }
            // Sorting runs before the hidden-facility filter in processEvents, and that filter
            // keeps the relative order.
            sortChineseStringByPinyin(todayEvents);
            return todayEvents;
        }

        private boolean isAllSchedulesExpired(Facility event) {
            // Starts as expired, so a facility counts as expired when schedules is null, when it
            // has no schedules, or when none of its operating or performance schedules passes the
            // future-time check.
            boolean isExpired = true;

            if (schedules != null) {
                List<Schedule> schedulesList = schedules.getSchedulesForFacility(event.getId());
                Iterator<Schedule> scheduleIterator = schedulesList.iterator();

                while (scheduleIterator.hasNext()) {
                    Schedule schedule = scheduleIterator.next();
                    // Only OPERATING and PERFORMANCE_TIME schedules are checked. For example, a
                    // facility with a past OPERATING schedule and a later PERFORMANCE_TIME
                    // schedule whose start passes FinderAdapterUtils.isTimeInFuture is not
                    // expired, and the loop stops at the first such match.
                    if (Schedule.ScheduleType.OPERATING == schedule.getType() || Schedule.ScheduleType.PERFORMANCE_TIME == schedule.getType()) {
                        if (FinderAdapterUtils.isTimeInFuture(null, time.getDate(schedule.getStartDate()))) {
                            isExpired = false;
                            break;
                        }
                    } else {
                        // Schedules of any other type are removed through the iterator of the list
                        // returned by getSchedulesForFacility, which keeps the iteration valid
                        // while it skips them.
                        scheduleIterator.remove();
                    }
                }
            }

            return isExpired;
        }


        private GenericTodayItem convertToGenericTodayItem(Facility event, String typeEvent) {

            String parkId;
            String parkTitle;

            // The location shown on an event row prefers the land, chosen by its name being
            // non-empty, then the theme park, venue and resort, chosen by their ids. For example,
            // an event with an empty land but a theme park id shows the theme park name.
            if (!TextUtils.isEmpty(event.getAncestorLand())) {
                parkId = event.getAncestorLandId();
                parkTitle = event.getAncestorLand();
            } else if (!TextUtils.isEmpty(event.getAncestorThemeParkId())) {
                parkId = event.getAncestorThemeParkId();
                parkTitle = event.getAncestorThemePark();
            } else if (!TextUtils.isEmpty(event.getAncestorEntertainmentVenueId())) {
                parkId = event.getAncestorEntertainmentVenueId();
                parkTitle = event.getAncestorEntertainmentVenue();
            } else {
                parkId = event.getAncestorResortId();
                parkTitle = event.getAncestorResort();
            }

            return new GenericTodayItem.Builder(
                event.getName(),
                EVENT)
                .eventType(typeEvent)
                .facilityId(event.getId())
                .parkId(parkId)
                .imageUrl(event.getListImageUrl())
                .park(parkTitle)
                .build();
        }

        private void addDateHeader() {
            // The date header's text is the current time from Time's calendar, formatted with the
            // pattern in today_tab_date_format.
            SimpleDateFormat formatter = time.createFormatter(getResources().getString(R.string.today_tab_date_format));
            String date = formatter.format(time.getCalendar().getTime());
            GenericTodayItem today = new GenericTodayItem.Builder(date, TODAY_HEADER_SECTION).dateView(true).build();
            items.add(today);
        }

        // Configured facility order first, then park order, then Chinese titles by pinyin
        private void sortChineseStringByPinyin(List<GenericTodayItem> facilitiesList) {
            // Rows whose facility id appears in the configured facility order come first, in that
            // list's order. Two rows that both lack such an id compare equal here, because both
            // indexOf results are -1, and fall through to the park comparison.
            final List<String> facilitySortOrder = parkHoursConfig.getFacilitySortOrder();

            Collections.sort(facilitiesList, new Comparator<GenericTodayItem>() {
                @Override
                public int compare(GenericTodayItem o1, GenericTodayItem o2) {
                    ComparisonChain comparisonChain = ComparisonChain.start()
                        .compareTrueFirst(facilitySortOrder.contains(o1.getfacilityId()), facilitySortOrder.contains(o2.getfacilityId()))
                        .compare(facilitySortOrder.indexOf(o1.getfacilityId()), facilitySortOrder.indexOf(o2.getfacilityId()));
                    int result = comparisonChain.result();

                    if (result != 0) {
                        return result;
                    }

                    // Compares positions in the configured park order. A park missing from that
                    // list gets -1 and so sorts before every listed park. For example, with the
                    // order [A, B], rows in parks C, B, A sort as C, A, B.
                    int compare = parkHoursConfig.getParksSortOrder().indexOf(o1.getParkId()) - parkHoursConfig.getParksSortOrder().indexOf(o2.getParkId());

                    if (compare != 0) {
                        return compare;
                    }

                    String name1 = o1.getTitle();
                    String name2 = o2.getTitle();

                    // As the final tie-break, titles starting with a Chinese character come before
                    // the others. Titles are then compared with all ASCII punctuation removed,
                    // using SimplifiedChineseSorter's comparator.
                    ComparisonChain chain = ComparisonChain.start()
                        .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(name1), SimplifiedChineseSorter.isChineseCharStart(name2))
                        .compare(name1 == null ? null : name1.replaceAll("[\\p{Punct}]", ""), name2 == null ? null : name2.replaceAll("[\\p{Punct}]", ""), SimplifiedChineseSorter.getChineseStringComparator());

                    return chain.result();

                }

            });
        }

    }

    /**
     * A marker type so that getView can hold any row's holder in one variable and store it as the
     * view tag.
     */
    public interface ViewHolder {
    }

    private class HeaderViewHolder implements ViewHolder {

        TextView headerView;

        public HeaderViewHolder(View convertView) {
            // The left padding is set to 48 raw pixels, not density-scaled units, and the other
            // three sides keep the layout's values.
            convertView.setPadding(48, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
            headerView = (TextView) convertView.findViewById(R.id.park_hours_item_header);
        }

    }

    private class EventRefurbViewHolder implements ViewHolder {

        CircleImageView imageView;
        TextView title;
        TextView hours;
        TextView park;

        public EventRefurbViewHolder(View convertView) {
            imageView = (CircleImageView) convertView.findViewById(R.id.today_image);
            title = (TextView) convertView.findViewById(R.id.today_event_title);
            hours = (TextView) convertView.findViewById(R.id.today_hours);
            park = (TextView) convertView.findViewById(R.id.today_park);
        }
    }

    private class MessageViewHolder implements ViewHolder {

        TextView messageSubtitle;
        TextView messageTitle;

        public MessageViewHolder(View convertView) {
            messageTitle = (TextView) convertView.findViewById(R.id.park_hours_message_title);
            messageSubtitle = (TextView) convertView.findViewById(R.id.park_hours_message_subtitle);
        }

    }

    private class DisclaimerViewHolder implements ViewHolder {

        TextView disclaimerView;

        public DisclaimerViewHolder(View convertView) {
            // The disclaimer text comes from the layout; this reference is never written to during
            // binding.
            convertView.setPadding(48, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
            disclaimerView = (TextView) convertView.findViewById(R.id.park_disclaimer_message);

        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public String getPageName() {
        return "content/timesguide";
    }

    /**
     * Stores the filter for later resumes and starts a lookup right away. The list is rebuilt when
     * the result reaches onTodayRetrieved.
     */
    public void applyFilter(FacilityFilter facilityFilter) {
        this.filter = facilityFilter;
        parkHoursManager.lookupTodayCalendar(this.filter);
    }

    /**
     * A null view is ignored. Empty or null text hides the view but leaves its old text in place;
     * any other text makes the view visible and replaces its text. Visibility is changed only when
     * it differs.
     */
    private static void setVisibility(TextView textView, String text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setText(text);
            }
        }
    }

    /**
     * One row of the list, whatever its kind. rowType selects the layout, and facilityId drives
     * clicks, schedule lookup, hidden-facility filtering and the configured facility order.
     */
    private static class GenericTodayItem {
        private int rowType;
        private String title;
        private String eventType;
        private String imageUrl;
        private String facilityId;
        private String subtitle;
        private boolean isHighlightedHeader;
        private boolean isDateView;
        private String parkId;
        private String park;

        private GenericTodayItem(Builder builder) {
            this.title = builder.title;
            this.rowType = builder.rowType;
            this.imageUrl = builder.imageUrl;
            this.park = builder.park;
            this.facilityId = builder.facilityId;
            this.eventType = builder.eventType;
            this.subtitle = builder.subtitle;
            this.parkId = builder.parkId;
            this.isHighlightedHeader = builder.isHighlightedHeader;
            this.isDateView = builder.isDateView;
        }

        public int getType() {
            return rowType;
        }

        public String getTitle() {
            return title;
        }

        public String getEventType() {
            return eventType;
        }

        public String getfacilityId() {
            return facilityId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPark() {
            return park;
        }

        public String getParkId() {
            return parkId;
        }

        /**
         * Collects display and spoken strings for this facility's schedules in schedule order.
         * When schedulesEvent is null or nothing qualifies, the hours view is hidden and its
         * content description is set to the empty string.
         */
        public void setHours(TextView hoursPark, Time time, SchedulesEvent schedulesEvent, Context context) {

            ArrayList<String> listSchedules = Lists.newArrayList();
            ArrayList<String> listSchedulesTalkback = Lists.newArrayList();

            String operatingHours = "";
            String operatingHoursTalkback = "";

            if (schedulesEvent != null) {
                for (Schedule schedule : schedulesEvent.getSchedulesForFacility(this.facilityId)) {

                    // OPERATING schedules are always listed as a start–end range. PERFORMANCE_TIME
                    // schedules are listed only when their start passes the future-time check;
                    // other types are ignored.
                    if (Schedule.ScheduleType.PERFORMANCE_TIME.equals(schedule.getType()) || Schedule.ScheduleType.OPERATING.equals(schedule.getType())) {

                        long longStart = schedule.getStartDate();
                        long longEnd = schedule.getEndDate();

                        String start = DateTimeUtil.formatDate12or24Hour(context, time, longStart);
                        String end = DateTimeUtil.formatDate12or24Hour(context, time, longEnd);
                        switch (schedule.getType()) {
                            case OPERATING:
                                formatRangeSchedules(hoursPark.getContext(), start, end, listSchedules, listSchedulesTalkback);
                                break;
                            case PERFORMANCE_TIME:
                                if (FinderAdapterUtils.isTimeInFuture(time.getDate(longStart), null)) {
                                    // When the start and end format to the same string, the time
                                    // is listed once instead of as a range. The break here leaves
                                    // the switch, so formatRangeSchedules is skipped.
                                    if (start.equals(end)) {
                                        listSchedules.add(start);
                                        listSchedulesTalkback.add(start);
                                        break;
                                    }
                                    formatRangeSchedules(hoursPark.getContext(), start, end, listSchedules, listSchedulesTalkback);
                                }
                                break;
                            default:
                                ;
                        }
                    }
                }

                // The visible text is joined by FinderAdapterUtils.getListShowTimeStr, while the
                // accessibility text is comma-joined from the spoken forms.
                if (!listSchedules.isEmpty()) {
                    operatingHours = FinderAdapterUtils.getListShowTimeStr(listSchedules);
                    operatingHoursTalkback = FinderAdapterUtils.joinListWithCommas(listSchedulesTalkback);
                }

            }

            setVisibility(hoursPark, operatingHours);
            hoursPark.setContentDescription(operatingHoursTalkback);
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Builds the display range and its spoken form from the same formatted schedule, so both
         * lists always gain one entry each and stay aligned.
         */
        private void formatRangeSchedules(Context context, String start, String end, List<String> listSchedules, List<String> listSchedulesTalkback) {
            final String formattedSchedule = FinderAdapterUtils.getFormattedSchedule(context, start, end);
            final String formattedTalkback = FinderAdapterUtils.getAccessibleSchedule(context, formattedSchedule);
            listSchedules.add(formattedSchedule);
            listSchedulesTalkback.add(formattedTalkback);
        }


        /**
         * Title and row type are the only required values. Every other field left unset stays null
         * or false, which getView and the click handler read as "not present".
         */
        public static class Builder {
            private int rowType;
            private String title;
            private String eventType;
            private String facilityId;
            private String imageUrl;
            private String park;
            private String subtitle;
            private boolean isHighlightedHeader;
            private boolean isDateView;
            private String parkId;

            public Builder(String title, int rowType) {
                this.title = title;
                this.rowType = rowType;
            }

            public Builder park(String park) {
                this.park = park;
                return this;
            }

            public Builder parkId(String parkId) {
                this.parkId = parkId;
                return this;
            }

            public Builder imageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Builder facilityId(String id) {
                this.facilityId = id;
                return this;
            }

            public Builder eventType(String eventType) {
                this.eventType = eventType;
                return this;
            }

            public Builder subtitle(String subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            public Builder highlightHeader(boolean isHighlightedHeaders) {
                this.isHighlightedHeader = isHighlightedHeaders;
                return this;
            }

            public Builder dateView(boolean isDateView) {
                this.isDateView = isDateView;
                return this;
            }

            public GenericTodayItem build() {
                return new GenericTodayItem(this);
            }
        }
    }

    /**
     * When Vendomatic reports no hidden facilities, the list is returned unchanged. Otherwise the
     * result is Guava's immutable list, which callers here only read or copy with addAll.
     */
    private List<GenericTodayItem> filterTodayShowTimeList(List<GenericTodayItem> list) {
        final List<String> hiddenFacilityIds = vendomatic.getHiddenInFinderFacilities();
        return CollectionsUtils.isNullOrEmpty(hiddenFacilityIds) ? list :
            FluentIterable.from(list).filter(new Predicate<GenericTodayItem>() {
                @Override
                public boolean apply(GenericTodayItem item) {
                    // Matches on PropertyUtil.getChildId of the row's facility id, not on the raw
                    // id.
                    return !hiddenFacilityIds.contains(PropertyUtil.getChildId(item.facilityId));
                }
            }).toList();
    }


}
