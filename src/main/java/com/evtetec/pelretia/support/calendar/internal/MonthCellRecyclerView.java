/*
 * Shows one month as a seven-column grid in which positions 0 to 6 are weekday headers and later
 * positions are dates taken from MonthModel by the same position. init must run before the grid
 * lays out, because the adapter reads the model, the style factory and both date formatters that
 * init creates. Each date cell is bound with the style MonthCellStyleFactory picks and a selected
 * flag from comparing its day with the SelectionManager's selected date. A click reaches
 * setSelectDate, which forwards to the SelectionManager only when that date's style is selectable.
 * setSelectionManager should be called before cells are created, since view holders keep the
 * manager they were built with.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;
import com.evtetec.pelretia.support.calendar.configurations.CalendarConfiguration;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The MonthCellRecyclerView is responsible for displaying a single month of dates.
 * It consists in a RecyclerView using {@link GridLayoutManager} with 7 columns (one for each
 * day of the week).
 *
 * The {@link MonthModel} computes the dates shown in a month. Each
 * cell corresponds to a single date, identified by its position.
 */
public class MonthCellRecyclerView extends RecyclerView {

	/**
	 * Filled by MonthModel.loadDayHeaders in init and read by adapter positions 0 to 6, one label
	 * per grid column.
	 */
	private final String[] dayLabels = new String[7];
	/**
	 * Formats the visible number of each date cell, while accessibleDateFormatter below produces
	 * its spoken label; both use the configuration's time zone and the style factory's locale.
	 */
	private SimpleDateFormat dateFormatter;
	private SimpleDateFormat accessibleDateFormatter;
	private MonthModel monthModel;
	private MonthCellStyleFactory monthCellStyleFactory;
	private MonthModeRecyclerView.SelectionManager selectionManager;

	public MonthCellRecyclerView(Context context) {
		this(context, null, 0);
	}

	public MonthCellRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}

	public void initialize() {
		// Seven columns put adapter position p in column p % 7, so positions 0 to 6 form the
		// header row and every later row is one week.
		setLayoutManager(new GridLayoutManager(getContext(), 7));
		setAdapter(new GridAdapter());
		addItemDecoration(new SimpleDividerItemDecoration(getContext()));
	}

	/**
	 * Sets this month page's outer margins and padding and hides the container itself from
	 * accessibility. For a month separation of 8px, the first page gets a 32px start margin and
	 * the last page a 32px end margin, or 16px when months in the past are shown; a single page
	 * (position 0, numPages 1) gets both.
	 */
	private void stylize(int position, int numPages, boolean displayMonthsInPast) {
		int extraWideSpacing = getResources().getDimensionPixelSize(R.dimen.calendar_view_separation_wide);
		int thinSpacing = getResources().getDimensionPixelSize(R.dimen.calendar_view_separation_thin);
		int defaultMonthSeparation = getResources().getDimensionPixelSize(R.dimen.calendar_month_separation);

		int separationStart = defaultMonthSeparation;
		int separationEnd = defaultMonthSeparation;

		//add extra month separation for the first and last pages only
		if (position == 0) {
			separationStart *= 4;
		}
		if (position == numPages - 1) {
			separationEnd *= displayMonthsInPast ? 2 : 4;
		}

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(separationStart, 0, separationEnd, 0);
		setLayoutParams(params);

		setPadding(extraWideSpacing, thinSpacing, extraWideSpacing, extraWideSpacing);

		ViewUtil.setBorder(getContext(), this, R.dimen.calendar_month_border_width, R.color.calendar_border_color,
				R.dimen.button_radius);
		// Only this container is left out; each cell sets its own accessibility importance in
		// MonthCellView.bind.
		setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	/**
	 * Must run before the grid is laid out, since getItemCount and binding use the fields set
	 * here.
	 */
	public void init(CalendarConfiguration calendarConfiguration, Calendar currentDate, MonthCellStyleFactory styleFactory,
			int position, int numPages, boolean displayMonthsInPast) {

		stylize(position, numPages, displayMonthsInPast);

		TimeZone timezone = calendarConfiguration.getTimeZone();
		monthModel = new MonthModel(currentDate);
		monthModel.loadDayHeaders(dayLabels, getResources().getString(calendarConfiguration.getMonthModeDateHeaderFormatId()), styleFactory.getLocale());
		// The rebind requested here runs on a later layout pass, so the style factory and
		// formatters assigned below are in place by the time cells bind.
		getAdapter().notifyItemRangeChanged(0, monthModel.getTotalDaysShown(), null);

		monthCellStyleFactory = styleFactory;

		dateFormatter = new SimpleDateFormat(getResources().getString(calendarConfiguration.getDateFormatId()), styleFactory.getLocale());
		dateFormatter.setTimeZone(timezone);

		accessibleDateFormatter = new SimpleDateFormat(getResources().getString(calendarConfiguration
				.getAccessibleDateFormatId()), styleFactory.getLocale());
		accessibleDateFormatter.setTimeZone(timezone);
	}

	/**
	 * Delegates to the model built in init, so it needs init to have run.
	 */
	public Calendar getFirstDayOfMonth() {
		return monthModel.getFirstDayOfMonth();
	}

	/**
	 * Waits the given delay so the cells exist, then maps the day to its adapter position and
	 * looks up the child at that same index; if no child is there, nothing is announced.
	 */
	public void focusDayOfMonth(final int dayOfMonth, int delay) {
		postDelayed(new Runnable() {

			@Override
			public void run() {
				int position = monthModel.getDayOfMonthPosition(dayOfMonth);
				if (getLayoutManager().getChildAt(position) == null) {
					return;
				}
				View view = getLayoutManager().getChildAt(position);
				if (view != null) {
					view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			}
		}, delay);
	}

	/**
	 * Holds one MonthCellView; the click listener resolves the cell's date at click time, so a
	 * recycled holder always acts on the date it currently shows.
	 */
	private class DayViewHolder extends RecyclerView.ViewHolder {
		private final MonthCellView monthCellView;

		DayViewHolder(final View view, final MonthModeRecyclerView.SelectionManager selectionManager) {
			super(view);
			this.monthCellView = (MonthCellView) view;
			this.monthCellView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on the already selected cell is ignored, so the manager is not
					// notified twice for one date.
					if (v.isSelected()) {
						return;
					}
					int position = getLayoutManager().getPosition(monthCellView);
					Calendar calendar = monthModel.getDate(position);
					setSelectDate(calendar, true);

					// With the screen reader reported on, the manager captured when this holder
					// was built gets an extra notification after the selection attempt.
					if (AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
						selectionManager.onNonInteractiveDateClicked();
					}
				}
			});
		}

		void bind(String label, String accessibilityLabel, MonthCellViewStyle styleType, boolean selected) {
			monthCellView.bind(label, accessibilityLabel, styleType, selected);
		}
	}

	/** The adapter used to bind each position of the grid and maps each one to its corresponding layout. */
	private class GridAdapter extends RecyclerView.Adapter<DayViewHolder> {

		GridAdapter() {
			// Ids equal positions (see getItemId), so each grid slot keeps one id across rebinds.
			setHasStableIds(true);
		}

		@Override
		public DayViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
			return new DayViewHolder(new MonthCellView(viewGroup.getContext()), selectionManager);
		}

		@Override
		public void onBindViewHolder(DayViewHolder viewHolder, int position) {
			if (isDayHeader(position)) {
				// Headers get no accessibility label, so MonthCellView sets no content description
				// for them.
				viewHolder.bind(dayLabels[position], null, monthCellStyleFactory.getDayHeaderStyle(), false);
				return;
			}
			Calendar calendar = monthModel.getDate(position);

			// The selected flag is true only when the cell's day matches the manager's selected
			// date, so the manager must be set before binding.
			viewHolder.bind(dateFormatter.format(calendar.getTime()), getAccessibilityLabel(calendar),
					monthCellStyleFactory.getStyleType(monthModel, calendar),
					DisneyCalendarUtils.isTheSameDay(calendar, selectionManager.getSelectedDate()));
		}

		@Override
		public int getItemCount() {
			// Includes the seven header cells, since date positions start at 7 and map directly
			// through monthModel.getDate.
			return monthModel.getTotalDaysShown();
		}

		private boolean isDayHeader(int position) {
			return position < 7;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	private String getAccessibilityLabel(Calendar calendar) {
		return accessibleDateFormatter.format(calendar.getTime());
	}

	/**
	 * Draws a line below the day header row of the grid.
	 */
	private class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
		/**
		 * Loaded once from the calendar_divider drawable; its intrinsic height sets the line
		 * thickness.
		 */
		private Drawable divider;

		SimpleDividerItemDecoration(Context context) {
			divider = ContextCompat.getDrawable(context, R.drawable.calendar_divider);
		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// The line spans the grid's width inside its left and right padding.
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			//child 1 belongs to the day header row, so its bottom is the divider top
			View child = parent.getChildAt(1);

			// Before at least two children are laid out there is no header bottom to draw under,
			// so nothing is drawn.
			if (child != null) {
				int top = child.getBottom();
				int bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
	}

	/**
	 * Read by binding and by setSelectDate; view holders created earlier keep the value passed at
	 * their creation.
	 */
	public void setSelectionManager(MonthModeRecyclerView.SelectionManager selectionManager) {
		this.selectionManager = selectionManager;
	}

	/**
	 * Only dates whose style is selectable are forwarded; for example a past date gets the
	 * disabled style, whose selectable flag is false, so a click on it changes nothing. Requires
	 * init for the style factory and model.
	 */
	public void setSelectDate(Calendar calendar, boolean fromUserAction) {
		if (monthCellStyleFactory.getStyleType(monthModel, calendar).isSelectable()) {
			selectionManager.selectDate(calendar, fromUserAction);
		}
	}
}
