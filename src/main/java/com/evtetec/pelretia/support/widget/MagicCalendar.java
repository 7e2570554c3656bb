/*
 * Shows a range of days two ways: a horizontal RecyclerView of day cells driven by
 * CalendarAdapter, and a MonthViewCalendar built in setAdapter from the same dates. A tap in
 * either view ends in one of the two selectionChange methods, which update the month and year
 * header through setMonthText and pass the date to the OnSelectionListener set on the widget.
 * Switching views runs a height animation on the container layout: onAnimationStart flips
 * calendarViewShowed and reports the new state, and onAnimationEnd hides whichever view is no
 * longer current. DateInfo equality is by calendar day through Time, so a plain Date can be used
 * to find or select an entry.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.Resources;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.anim.ResizeHeightAnimation;
import com.evtetec.pelretia.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Calendar widget that switches between a horizontally scrolling date
 * carousel and a month view.
 */
@Deprecated
public class MagicCalendar extends LinearLayout implements Animation.AnimationListener,
    MonthViewCalendar.CalendarScrollPageListener {

	private View containerLayout;
	private View dateMonthDivider;
  private CalendarAdapter calendar;
  private RecyclerView container;
  private TextView txtSelectADate;
  private MonthViewCalendar customCalendarPicker;
  private OnSelectionListener selectionListener;
  private LinearLayoutManager layoutManager;
  private int days;
  /**
   * True while the carousel is the current view and false while the month view is; every
   * Carousel/MonthView branch in this class reads this flag.
   */
  private boolean calendarViewShowed = false;
	private View imgCalendar;
	private ResizeHeightAnimation resizeAnimation;
	/**
	 * Set only by setInitialCalendarState so that its zero-length animation applies a state
	 * without onAnimationStart flipping calendarViewShowed; onAnimationEnd clears it.
	 */
	private boolean initAnimation = false;
	private boolean scrollOnSelect;
	private boolean searchMode = false;
	private boolean showMonthYearInMontView = false;
	private boolean allowSelectablePastDatesInMonthView = false;
	private int leftTitleMarginInMonthView = 0;
	private Time time;

	/**
	 * Compared with the selected date in the idle scroll handler; while the selected date is on
	 * this day, scrolling leaves the header text unchanged.
	 */
	private Date tomorrowDate;

	private DateStyle selectedDateStyle;
	private DateStyle notSelectedDateStyle;

	private TimeZone timeZone;

	/**
	 * In search mode, false right-aligns the month header and true leaves its alignment rule
	 * alone.
	 */
	private boolean monthViewVisibility;
	private RecyclerView.OnScrollListener scrollListener;
  private static String DAY_OF_WEEK_FORMAT = "EEE";

  protected MagicCalendar() {
    super(null);
  }

  public MagicCalendar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  
  public static enum MagicCalendarState {
  	Carousel, MonthView
  }

  
  public static enum DateStyle {
  	NORMAL(R.style.Avenir_Roman_B2_W, R.style.Avenir_Roman_B2_B),
  	BOLD(R.style.Avenir_Heavy_B1_W_Bold, R.style.Avenir_Heavy_B1_B_Bold);

      int selectedStyle;
      int notSelectedStyle;

      DateStyle(int selectedStyle, int notSelectedStyle) {
          this.selectedStyle = selectedStyle;
          this.notSelectedStyle = notSelectedStyle;
      }
      
      public int getSelectedStyle() {
      	return selectedStyle;
      }
      
      public int getNotSelectedStyle() {
      	return notSelectedStyle;
      }
  }
  
  
  /**
   * Interface for calendar selection listener
   */
  public interface OnSelectionListener {
    void onSelect(Date date);

    /**
     * Told when the calendar switches between the carousel and the month view.
     */
    default void onCalendarStateChange(MagicCalendarState state) {
    }
  }
  
  
  /**
   * Builds the month view's per-day settings with one entry per carousel date. Each entry is keyed
   * by that date in the widget time zone and carries the selector drawable, both text style ids
   * and the date's current enabled flag. It reads days and calendar, so setAdapter must assign
   * both first.
   */
  public Map<CalendarInfo, DayParams> getPeriodDummyDataSet() {
    Map<CalendarInfo, DayParams> dummyDataSet = new HashMap<>();
    int notSelectedDateStyle = this.notSelectedDateStyle.getNotSelectedStyle();
    int selectedDateStyle = this.selectedDateStyle.getSelectedStyle();
    // get the CalendarInfo objects to hold date references.
    Calendar calendarOld = Calendar.getInstance(timeZone);
    DayParams mDay;

    for (int i = 0; i < days; i++) {
      mDay = new DayParams(R.drawable.magic_calendar_day_selector, notSelectedDateStyle, selectedDateStyle,
        calendar.getElement(i).getEnabled());
      calendarOld.setTime(calendar.datesList.get(i).date);
      // calendarOld is reused on every pass, so each key gets its own clone; without it every key
      // would share one Calendar left at the last date.
      Calendar calendarObj = (Calendar) calendarOld.clone();
      dummyDataSet.put(new CalendarInfo(calendarObj), mDay);
    }
    return dummyDataSet;
  }


  
  public void setAdapter(CalendarAdapter adapter) {
  	// Detaches the previous adapter so its cell taps stop calling back into this widget.
  	if (calendar != null) {
  		calendar.setSelectionListener(null);
  	}
  	// Cached here because getPeriodDummyDataSet, called just below, loops over this count.
  	days = adapter.getItemCount();
    calendar = adapter;
    CalendarParams.Builder params =
        new CalendarParams.Builder().withDayParamsAllDays(getPeriodDummyDataSet())
            .withWeekNameFormat(CalendarParams.DayOfWeekFormat.MED_LENGTH).withNumMonths(6)
            .withMonthYearInfo(showMonthYearInMontView).withTimeZone(timeZone)
        .withSelectablePastDates(allowSelectablePastDatesInMonthView).withCalendarTitleLeftMargin(leftTitleMarginInMonthView)
        .withListener(new MonthViewCalendar.CalendarListener() {
          // A day picked in the month view also becomes the carousel's selection and goes to the
          // outer listener.
          @Override
          public void onDateSelected(Calendar selectedDay) {
            selectionChange(selectedDay.getTime());
          }
        });
    customCalendarPicker.createCalendarView(params.build());
    customCalendarPicker.setPageCalendarlistener(this);
    
    // Carousel taps call selectionChange() only while the carousel is showing.
    calendar.setSelectionListener(new OnSelectionListener() {
			@Override
      public void onSelect(Date date) {
				if (calendarViewShowed) {
					selectionChange();
				}
      }
    });
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    container.setLayoutManager(layoutManager);
    container.setAdapter(calendar);
    // Removing the earlier listener stops repeated setAdapter calls from stacking several scroll
    // handlers on the same RecyclerView.
    if (scrollListener != null) {
      container.removeOnScrollListener(scrollListener);
    }
    scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// When scrolling stops, the header follows the selected date if it is on screen,
				// and otherwise the cell found by findMiddleDatePosition.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					int firstVisibleItemPosition = findSelectedDatePositionIfVisible();
					
					if (firstVisibleItemPosition < 0) {
						firstVisibleItemPosition = findMiddleDatePosition(recyclerView);
					}
					
					if (firstVisibleItemPosition >= 0 && !time.isSameDay(getSelectedDate(), tomorrowDate)) {
						if (calendarViewShowed) {
							DateInfo dateInfo = calendar.getElement(firstVisibleItemPosition);
							setMonthText(dateInfo.date);
						}
					}
				}
			}
    };
    container.addOnScrollListener(scrollListener);
    // Starts the header at the first date, so the adapter must hold at least one date or
    // getElement(0) throws.
    setMonthText(adapter.getElement(0).date);
  }
  
  /**
	 * Controls monthView calendar icon visibility
	 * @param visibility
	 */
  private void setMonthViewVisibility(int visibility) {
  	imgCalendar.setVisibility(visibility);
  }
  

  /**
   * True when the date is shown and disableDates turned it off; a date outside the shown period is
   * not blocked out.
   */
  public boolean isBlockOut(Date date) {
    if (calendar == null) {
      return false;
    }
    // Linear scan; the first entry on the same day as the argument decides the result.
    for (DateInfo dateInfo : calendar.datesList) {
      if (dateInfo.equals(date)) {
        return !dateInfo.getEnabled();
      }
    }
    return false;
  }

  /**
	 * Public access to disable a number of dates
	 * 
	 * @param dates
	 */
	public void disableDates(List<Date> dates) {
		for (int i = 0; i < calendar.datesList.size(); i++) {
			final DateInfo date = calendar.datesList.get(i);
			final boolean oldEnabledStatus = date.getEnabled();
			date.setEnabled(!Iterables.tryFind(dates, new Predicate<Date>() {
				@Override
        public boolean apply(Date dateInfo) {
					return date.equals(dateInfo);
				}
			}).isPresent());
			if (oldEnabledStatus != date.getEnabled()) {
				calendar.notifyItemChanged(i);
			}
		}
	}
  
	/**
	 * Find and return the date position of the central date if several are shown
     *
     * @param recycler the calendar list
	 * @return the position
	 */
	private int findMiddleDatePosition(RecyclerView recycler) {
		// Integer division picks the child index, so a first visible position of 4 and a last of 8
		// give (8 - 4) / 2 = 2. The result is the adapter position of the RecyclerView's third
		// attached child.
		View child = recycler.getChildAt((int)Math.ceil((layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2));
		return recycler.getChildPosition(child);
	}
	
	/**
	 * Return the date position if the selected date is visible
	 * @return the position
	 */
  private int findSelectedDatePositionIfVisible() {
  	// getSelectedDateIndex gives -1 when nothing is selected, so that case also returns -1.
  	final int position = calendar.getSelectedDateIndex();
  	if (position >= layoutManager.findFirstVisibleItemPosition() && position <= layoutManager.findLastVisibleItemPosition()) {
  		return position;
  	}
  	return -1;
  }
  

  /**
   * Set month text info
   * 
   * @param date
   */
  protected void setMonthText(Date date) {
  	TextView txtMonth = (TextView) this.findViewById(R.id.selected_date_month);
  	String tmpMonth = formatDate(date, R.string.month_date_format);
  	// Upper-cases only the first letter of the formatted month, so a month formatted as "march" is
  	// shown as "March".
  	final String month = tmpMonth.substring(0, 1).toUpperCase() + tmpMonth.substring(1);
  	final String year = formatDate(date, R.string.year_date_format);
  	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)txtMonth.getLayoutParams();
  	// In search mode with a date, the prompt is shown, and the month text is right-aligned unless
  	// monthViewVisibility is set; otherwise the prompt is hidden and the text left-aligned.
  	if (searchMode && date != null) {
  		txtSelectADate.setVisibility(View.VISIBLE);
	  	if (!monthViewVisibility) {
	  		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	  	}
  	} else {
  		txtSelectADate.setVisibility(View.GONE);
  		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
  	}
  	txtMonth.setLayoutParams(params);
  	// The month_date string gets the month and year as its two format arguments and is rendered as
  	// HTML.
  	txtMonth.setText(Html.fromHtml(String.format(getResources().getString(R.string.month_date), month, year)));
  }
  
  private String formatDate(Date date, int pattern) {
    // Built on each call from a pattern resource and set to the widget's time zone, so the header
    // and the month view read days in the same zone.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(pattern));
    simpleDateFormat.setTimeZone(timeZone);
    return simpleDateFormat.format(date);
  }

  /**
   * Interface for selection listener
   * 
   * @param selectionListener
   */
  public void setSelectionListener(OnSelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * Get the selected date and notify listener
   */
  protected void selectionChange() {
    // Null until a cell has been chosen, in which case nothing happens.
    Integer position = calendar.getSelectedItemIndex();
    final Date selectedDate = getSelectedDate();
    if (position != null) {
    	if (scrollOnSelect) {
        scrollToSelection();
    	}
    	// Set the new month text
	    setMonthText(selectedDate);
      // The outer listener hears of a disabled date only when the adapter allows disabled dates to
      // be tapped.
      if (selectionListener != null && (calendar.getElement(position).getEnabled() || calendar.isDateTappable())) {
        selectionListener.onSelect(selectedDate);
      }
    }
  }
  
  /**
   * Entry point for picks from the month view: updates the header, moves the carousel selection
   * and then notifies the outer listener.
   */
  protected void selectionChange(Date date) {
  	setMonthText(date);
  	calendar.setSelectedDate(date);
  	if (selectionListener != null) {
  	  selectionListener.onSelect(date);
  	}
  }

  /**
   * Scroll the list view to position the selected item to the center of the
   * screen (horizontally)
   */
  private void scrollToSelection() {
    // Centres the selection by shifting it by its offset from the middle visible position times an
    // estimated cell width. With visible positions 2 to 6 the middle is 4; a selection at 7 gives
    // an offset of 3, and a 600 px container gives 600 / (6 - 2) = 150 px per cell, so it scrolls
    // 450 px.
    int firstVisibleItemPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
    int offSetInItems = calendar.getSelectedItemIndex() - firstVisibleItemPosition;
    if (container.getChildAt(0) != null) {
      int offsetInPx = (container.getWidth() / (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) * offSetInItems);
      container.smoothScrollBy(offsetInPx,0);
    }
  }

  public Date getSelectedDate() {
    return calendar.getSelectedDate();
  }
  
  /**
   * Set the selected date in the calendar
   * 
   * @param date
   */
  public void setSelectedDate(Date date) {
  	// Only the view that is current gets the new date. The carousel then scrolls to the adapter's
  	// selected index, which the month-view branch leaves as it was.
  	if (calendarViewShowed) {
	  	calendar.setSelectedDate(date);
  	} else {
    	Calendar calendarObj = Calendar.getInstance(timeZone);
      calendarObj.setTime(date);
      customCalendarPicker.setSelectedDate(calendarObj);
  	}
    layoutManager.scrollToPosition(calendar.getSelectedDateIndex());
  }
  
  /**
   * Set the search mode message
   * 
   * @param text
   */
  public void setSelectedDateMessage(String text) {
  	txtSelectADate.setText(text);
  }
  

  public void setInitialCalendarState(MagicCalendarState state) {
  	// Zero duration makes the resize apply at once, and initAnimation keeps onAnimationStart from
  	// flipping the chosen state. The view to be hidden is INVISIBLE until onAnimationEnd sets it
  	// to GONE.
  	resizeAnimation.setDuration(0);
  	AnimationSet animation = new AnimationSet(false);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(this);
		animation.addAnimation(resizeAnimation);
  	if (state == MagicCalendarState.MonthView) {
  		container.setVisibility(View.INVISIBLE);
			customCalendarPicker.setVisibility(View.VISIBLE);
			dateMonthDivider.setVisibility(View.GONE);
			calendarViewShowed = false;
  	} else {
  	  customCalendarPicker.setVisibility(View.INVISIBLE);
  	  container.setVisibility(View.VISIBLE);
  	  dateMonthDivider.setVisibility(View.VISIBLE);
			calendarViewShowed = true;
  	}
  	initAnimation = true;
  	containerLayout.startAnimation(animation);
  }

  public void setScrollOnSelect(boolean scrollOnSelect) {
  	this.scrollOnSelect = scrollOnSelect;
  }
  
	@Override
  public void onAnimationStart(Animation animation) {
		// For animations other than the initial one, each run toggles between carousel and month
		// view and reports the new state, Carousel when the flag is now true.
		if (!initAnimation) {
			calendarViewShowed = !calendarViewShowed;
			if (selectionListener != null) {
				selectionListener.onCalendarStateChange(calendarViewShowed ? MagicCalendarState.Carousel : MagicCalendarState.MonthView);
			}
		}
  	if (getSelectedDate() != null) {
  	  setMonthText(getSelectedDate());
  	}
  }

	@Override
  public void onAnimationEnd(Animation animation) {
		// The outgoing view is removed from layout only after the animation, so it stays in place
		// while the height changes.
		if (calendarViewShowed) {
			container.setVisibility(View.VISIBLE);
			customCalendarPicker.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.GONE);
			customCalendarPicker.setVisibility(View.VISIBLE);
		}
		initAnimation = false;
  }

	@Override
  public void onAnimationRepeat(Animation animation) { }

	@Override
  public void onCalendarPageScrolled(String monthText, String yearText) {
			final TextView txtMonth = (TextView) this.findViewById(R.id.selected_date_month);
  	txtMonth.setText(Html.fromHtml(String.format(getResources().getString(R.string.month_date), monthText, yearText)));
  }
  
  /**
   * Class defining a view holder for calendar adapter
   */
  public static class CalendarViewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView number;
		CustomCalendarCell view;
		DateInfo date;

		public CalendarViewHolder(View itemView) {
			super(itemView);
			this.name = (TextView)itemView.findViewById(R.id.calendar_cell_name);
			this.number = (TextView)itemView.findViewById(R.id.calendar_cell_number);
			this.view = (CustomCalendarCell) itemView;
			itemView.setTag(this);
		}
  }

  /**
   * Calendar list adapter
   */
  public static class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

    private List<DateInfo> datesList;
    private List<CustomCalendarCell> cellsList;
    private Context context;
    private Integer selectedDate;
    private OnSelectionListener selectionListener;
    private boolean dateTappable;
    private Time time;

		private boolean isFilterApplied;

		/**
		 *
		 * @param datesList
		 * @param context
		 *
		 * @deprecated Use {@link #CalendarAdapter(List, Context, Time)} passing a {@link Time}.
		 */
		@Deprecated
		public CalendarAdapter(List<DateInfo> datesList, Context context) {
			this(datesList, context, new Time());
		}

		public CalendarAdapter(List<DateInfo> datesList, Context context, Time time) {
			// A null Time fails here with a NullPointerException carrying this message, before any
			// field is set.
			Preconditions.checkNotNull(time, "Time cannot be null");

			this.datesList = datesList;
			this.context = context;
			this.cellsList = new ArrayList<>();
			this.time = time;
		}

		@Override
		public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			CustomCalendarCell cell = new CustomCalendarCell(context);
			cellsList.add(cell);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the index set in onBindViewHolder, so the click follows whichever date
					// the recycled cell now shows.
					int i = ((CustomCalendarCell)v).getIndex();
					if (datesList.get(i).enabled || dateTappable) {
						selectedDate = i;
						selectionChange(i);
					}
				}
			});
			return new CalendarViewHolder(cell);
		}

    /**
     * Leaves exactly one entry selected and rebinds every cell so the old and new selections both
     * redraw, then reports the chosen date.
     */
    protected void selectionChange(int position) {
      for (int i = 0; i < datesList.size(); i++) {
        DateInfo dateInfo = datesList.get(i);
        dateInfo.selected = i == position ? true : false;
      }
      notifyDataSetChanged();
      if (selectionListener != null) {
        selectionListener.onSelect(datesList.get(position).date);
      }
    }

    public void setSelectionListener(OnSelectionListener selectionListener) {
      this.selectionListener = selectionListener;
    }

		@Override
		public void onBindViewHolder(CalendarViewHolder holder, int position) {
			DateInfo dateInfo = datesList.get(position);
			Date date = dateInfo.date;
			holder.date = dateInfo;
			holder.view.setIndex(position);
			// Day name uses the "EEE" pattern and the number uses "d"; the full long date becomes
			// the content description for accessibility.
			holder.name.setText(time.formatDate(date, DAY_OF_WEEK_FORMAT));
			holder.number.setText(time.formatDate(date, "d"));
			String formattedDate = time.getFullLongTimeFormatter().format(dateInfo.date);
			holder.view.setContentDescription(formattedDate);
			boolean isEnabled = dateInfo.enabled;
			boolean isSelected = dateInfo.selected;

			final Resources resources = context.getResources();
			if (isEnabled && isSelected) {
				if (isFilterApplied) {
					holder.number.setBackgroundResource(R.drawable.rounded_calendar_filtered_cell);
					holder.number.setTextColor(resources.getColor(R.color.calendar_cell_number_enabled_selected_color));
				} else {
					holder.number.setBackgroundResource(R.drawable.rounded_calendar_cell);
					holder.number.setTextColor(resources.getColor(R.color.calendar_cell_number_enabled_selected_color));
				}
			}
			if (isEnabled && !isSelected) {
				if (isFilterApplied) {
					holder.number.setBackgroundResource(0);
					holder.number.setTextColor(resources.getColor(R.color.calendar_cell_number_enabled_filtered_color));
				} else {
					holder.number.setBackgroundResource(0);
					holder.number.setTextColor(resources.getColor(R.color.calendar_cell_number_enabled_color));
				}
			}
			if (!isEnabled && isSelected) {
				holder.number.setBackgroundResource(R.drawable.rounded_calendar_disabled_cell);
				holder.number.setTextColor(resources.getColor(R.color.calendar_cell_number_disabled_selected_color));
			}
			if (!isEnabled && !isSelected) {
				holder.number.setBackgroundResource(0);
				holder.number.setTextColor(resources.getColor(R.color.calendar_cell_number_disabled_color));
			}
		}

    @Override
    public int getItemCount() {
    	return datesList.size();
    }

    
    public boolean isDateTappable() {
    	return dateTappable;
    }
    
		public DateInfo getElement(int position) {
    	return datesList.get(position);
    }

    public Date getSelectedDate() {
      Date date = null;
      if (selectedDate != null) {
        date = datesList.get(selectedDate).date;
      }
      return date;
    }

    public Integer getSelectedItemIndex() {
      return this.selectedDate;
    }
    
    public void setSelectedDate(Date date) {
    	// Selection is matched by calendar day; if several entries fall on that day, the last one
    	// becomes selectedDate. The listener is notified even when the selection did not change.
    	for (int i = 0; i < datesList.size(); i++) {
        DateInfo dateInfo = datesList.get(i);
        dateInfo.selected = dateInfo.equals(date);
        if (dateInfo.selected) {
        	selectedDate = i;
        }
      }
      notifyDataSetChanged();
      if (selectionListener != null) {
        selectionListener.onSelect(getSelectedDate());
      }
    }

    public Integer getSelectedDateIndex() {
    	// Maps no selection to -1 so callers can do range checks without a null test.
    	return selectedDate == null ? -1 : selectedDate;
    }

		/**
		 * Tells the adapter that the filter has been applied to calendar data.
		 *
		 * @param isFilterApplied new filter value.
		 */
		public void setFilterApplied(boolean isFilterApplied) {
			this.isFilterApplied = isFilterApplied;
		}
    
  }

  /**
   * Class holding a date, selected and enabled status
   */
  public static class DateInfo {
    private static String DATE_FORMAT = "yyyy-MM-dd";

    Date date;
    boolean selected;
    boolean enabled;
    Time time;

    public DateInfo(Date date, boolean enabled, Time time) {
      super();
      this.date = date;
      this.enabled = enabled;
      this.time = time;
    }

    /**
     * Produces consecutive days starting from the Calendar that Time supplies; days = 3 gives that
     * day and the next two, all with the same enabled flag.
     */
    public static List<DateInfo> getDatePeriod(int days, boolean enabled, Time time) {
      ArrayList<DateInfo> result = new ArrayList<>();
      Calendar calendar = time.getCalendar();
      for (int i = 0; i < days; i++) {
        result.add(new DateInfo(calendar.getTime(), enabled, time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
      }
      return result;
    }

    @Override
    public boolean equals(Object another) {
    	Date anotherDate;
    	if (another instanceof DateInfo) {
    		anotherDate = ((DateInfo)another).date;
    	} else if (another instanceof Date) {
    		anotherDate = (Date)another;
    	} else {
    		return false;
    	}
      return time.isSameDay(date, anotherDate);
    }

    @Override
    public int hashCode() {
      int result = date.hashCode();
      result = 31 * result + (enabled ? 1 : 0);
      result = 31 * result + (selected ? 1 : 0);
      return result;
    }

    @Override
    public String toString() {
      // Renders the date as year-month-day, for example 2-digit month and day after a 4-digit
      // year.
      return DateFormat.format(DATE_FORMAT, date).toString();
    }
    
    public boolean getEnabled() {
    	return enabled;
    }
    
    public void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }
  }

  /**
   * Class Defining a CalendarCell
   */
  public static class CustomCalendarCell extends LinearLayout {

    private int index;

    /**
     * Vertical cell with 10 dp margins on top, right and bottom and none on the left, converted
     * with the display density, so a density of 2 gives 20 px. Its index is set on bind and read
     * by the adapter's click handler.
     */
    public CustomCalendarCell(Context context) {
      super(context);
      setOrientation(VERTICAL);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
      params.setMargins(0, margin, margin, margin);
      setLayoutParams(params);
			this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(R.layout.custom_calendar_cell, this);
      setClickable(true);
    }

    public int getIndex() {
      return index;
    }

    protected void setIndex(int index) {
      this.index = index;
    }
  }
}
