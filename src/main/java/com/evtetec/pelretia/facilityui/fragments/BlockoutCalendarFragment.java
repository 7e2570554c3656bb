/*
 * Shows a calendar of blocked-out days for whichever pass filter is chosen from a row of toggle
 * buttons. Checking a button asks the blockout manager for that pass's dates over the configured
 * number of days. The answer arrives as a bus event and is merged into runs of consecutive days.
 * The calendar's adapter reads that range list whenever the calendar is told its data changed. At
 * most one filter button stays checked, and the chosen filter survives recreation through the
 * saved state bundle.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.activities.ParkHoursAnalyticsPage;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.views.ExpandableFlowLayout;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;
import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.configurations.BlockoutCalendarConfiguration;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Calendar with a list of blockout dates for selectable annual passes.
 */
public class BlockoutCalendarFragment extends BaseFragment implements ParkHoursAnalyticsPage {

  /**
   * Set by the injection call in onCreate, before onCreateView or any event handler reads them.
   */
  @Inject
  protected AnnualPassBlockoutManager annualPassBlockoutManager;
  @Inject
  protected Time time;
  /**
   * Filter choices shown as buttons in this order; the first one is the default selection, so the
   * list must not be empty when the view is built.
   */
  @Inject
  protected List<ParkHoursHeader.Filter> blockoutItems;

  private ParkHoursHeader.Filter selectedAnnualPass;
  private DisneyCalendarView disneyCalendar;
  /**
   * Merged blocked-out ranges. The adapter hands back this very list, so it is replaced but never
   * left null.
   */
  private List<DateRange> blockedOutDateRangeList;
  /**
   * The toggle currently checked, or null when none is; its tag is the filter it stands for.
   */
  private CompoundButton selectedFilterButton;
  private ExpandableFlowLayout filterContainer;
  /**
   * The span in days for both the calendar's end date and each fetch, so the two always cover the
   * same period.
   */
  private int numberOfBlockoutDays;
  private ScrollView scrollView;
  private View disclaimer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
    numberOfBlockoutDays = getResources().getInteger(R.integer.magic_calendar_number_of_days);
  }

  /**
   * Builds the filter buttons and the calendar, then toggles one button: the restored filter's
   * button if one carries an equal tag, otherwise the first button. That toggle fires the button's
   * listener, which starts the first fetch.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View toReturn = inflater.inflate(R.layout.fragment_park_hours_blockout_calendar, container, false);
    scrollView = (ScrollView) toReturn.findViewById(R.id.block_out_scroll_container);
    filterContainer = (ExpandableFlowLayout) toReturn.findViewById(R.id.filter_container);
    disneyCalendar = (DisneyCalendarView) toReturn.findViewById(R.id.ap_block_out_calendar);
    disclaimer = toReturn.findViewById(R.id.blocked_out_calendar_disclaimer);

    filterContainer.setNotCollapsibleLines(10);
    setBlockOutFilters(filterContainer, blockoutItems);
    // Gives the adapter an empty list to return before any dates have arrived.
    clearBlockOutDates();
    createCalendar();

    if (savedInstanceState != null) {
      selectedAnnualPass = (ParkHoursHeader.Filter) savedInstanceState.getSerializable("blockout_aa_type");
    } else {
      // get(0) throws on an empty filter list.
      selectedAnnualPass = blockoutItems.get(0);
    }
    // findViewWithTag compares tags with equals, so a deserialized filter finds its button only if
    // equals matches it to the original.
    View selectedBlockoutView = filterContainer.findViewWithTag(selectedAnnualPass);
    ToggleButton selectedBlockoutButton;
    if (selectedBlockoutView == null) {
      selectedBlockoutButton = (ToggleButton) filterContainer.getChildAt(0);
    } else {
      selectedBlockoutButton = (ToggleButton) selectedBlockoutView;
    }
    // Toggling fires the listener set in setBlockOutFilters, which records this button and fetches
    // its dates when it ends up checked.
    selectedBlockoutButton.toggle();
    return toReturn;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written only when a pass is selected. The same key is read in onCreateView; a missing key
    // gives null there, the tag lookup finds nothing, and the first button is used.
    if (selectedAnnualPass != null) {
      outState.putSerializable("blockout_aa_type", selectedAnnualPass);
    }
  }

  private void clearBlockOutDates() {
    blockedOutDateRangeList = Lists.newArrayList();
  }

  /**
   * Turns a list of days into ranges of consecutive days and refreshes the calendar. Two dates are
   * joined only when the gap between them is exactly one day, so the input must be in ascending
   * order, and a repeated date starts a new range. Example: D, D+1, D+2, D+5 gives D..D+2 and then
   * D+5..D+5. D+1 and D+2 each rebuild the open range from its start, and the jump to D+5 closes
   * it. A null list keeps the old ranges but still refreshes.
   */
  private void markAsBlockOutDates(final List<Date> blockOutDates) {
    if (blockOutDates != null) {
      blockedOutDateRangeList = Lists.newArrayList();
      Calendar previousSelectedCalendarDate = null;
      DateRange ongoingDateRange = null;
      DateRange previousDateRange = null;
      for (Date date : blockOutDates) {
        Calendar calendarDate = time.getCalendar();
        calendarDate.setTimeInMillis(date.getTime());
        if (previousSelectedCalendarDate != null
            && DisneyCalendarUtils.calculateDaysBetween(previousSelectedCalendarDate, calendarDate) == 1) {
          ongoingDateRange = new DateRange(previousDateRange.getStart(), calendarDate);
        } else {
          // It is a different date range
          if (previousDateRange != null) {
            // Close the previous date range
            blockedOutDateRangeList.add(previousDateRange);
          }
          // A single-day range that later days may extend.
          ongoingDateRange = new DateRange(calendarDate, calendarDate);
        }
        previousSelectedCalendarDate = calendarDate;
        previousDateRange = ongoingDateRange;
      }
      // Last date range
      if (ongoingDateRange != null) {
        blockedOutDateRangeList.add(ongoingDateRange);
      }
    }
    disneyCalendar.onDataSetChange();
  }

  /**
   * The calendar runs from now to numberOfBlockoutDays ahead and has two categories. The adapter
   * finds the blocked-out category by its display string, so both places must use the same
   * resource.
   */
  private void createCalendar() {
    Calendar endDate = new GregorianCalendar();
    endDate.add(Calendar.DATE, numberOfBlockoutDays);

    disneyCalendar.configure(new BlockoutCalendarConfiguration.Builder()
        .goodToGoCategoryInformation(
            new CalendarCategoryInformation.Builder().categoryName(getResources().getString(R.string.good_to_go))
                .build())
        .closeCategoryInformation(
            new CalendarCategoryInformation.Builder().categoryName(getResources().getString(R.string.blocked_out))
                .build()).endDate(endDate).adapter(getBlockoutAdapter()).build());
    disneyCalendar.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {
      @Override
      public void onSelectionCleared() {
        // NO-OP
      }

      @Override
      public boolean onDateSelected(Calendar calendar, CalendarCategoryInformation categoryInformation) {
        return false;
      }

      @Override
      public void onNonSelectableDateTapped() {
        // With the screen reader on, tapping a blocked day scrolls to the disclaimer and moves
        // accessibility focus to it.
        if (AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
          scrollView.scrollTo(0, disclaimer.getTop());
          disclaimer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
      }
    });
  }

  private ParkHoursHeader.Filter getSelectedFilter() {
    return selectedFilterButton == null ? null : (ParkHoursHeader.Filter) selectedFilterButton.getTag();
  }

  /**
   * Adds one toggle per filter, tagged with that filter so the tag lookup and getSelectedFilter
   * can map a button back to its filter. Nothing is added for a null or empty list.
   */
  private void setBlockOutFilters(ViewGroup parent, List<ParkHoursHeader.Filter> filterItems) {
    if (filterItems != null && !filterItems.isEmpty()) {
      final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      for (ParkHoursHeader.Filter item : filterItems) {
        final ToggleButton button = (ToggleButton) inflater.inflate(R.layout.button_park_hour_filter, parent, false);

        String text = getContext().getString(item.getDisplayName());
        button.setTextOff(text);
        button.setTextOn(text);
        button.setText(text);
        button.setTag(item);
        button.setTypeface(DisneyFonts.getAvenirHeavyTypeface(getContext()));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Tapping the checked button again unchecks it: no pass is then selected and the
            // calendar is emptied.
            if (selectedFilterButton == buttonView) {
              if (!isChecked) {
                selectedFilterButton = null;
                clearBlockOutDates();
                disneyCalendar.onDataSetChange();
              }
            } else {
              if (selectedFilterButton == null) {
                selectedFilterButton = buttonView;
              } else {
                // Unchecking the old button re-enters this listener for that button, which sets
                // selectedFilterButton to null and clears the dates. The next line then points it
                // at the new button, so only one button stays checked.
                selectedFilterButton.setChecked(false);
                selectedFilterButton = button;
              }
              selectedAnnualPass = getSelectedFilter();
              // The result comes back through onBlockoutDatesEvent.
              annualPassBlockoutManager.fetchBlockoutDates(selectedAnnualPass, numberOfBlockoutDays);
            }
          }
        });

        parent.addView(button);
      }
    }
  }

  @Subscribe
  public void onBlockoutDatesEvent(AnnualPassBlockoutManager.BlockoutDatesEvent event) {
    // A failed fetch keeps the ranges already shown, but the filter is tracked either way.
    if (event.isSuccess()) {
      markAsBlockOutDates(event.getPayload());
    }
    trackFilterSelectedAnalytics();
  }

  private void trackFilterSelectedAnalytics() {
    // Tracks only while the fragment is visible to the user. The value sent is "Calendar:"
    // followed by the selected filter's display name.
    if (getUserVisibleHint()) {
      final StringBuilder builder = new StringBuilder();
      builder.append("Calendar:");
      builder.append(getSelectedFilter() == null ? null : getString(getSelectedFilter().getDisplayName()));
      analyticsHelper.trackAction("BlockoutDates_ApplyFilter",
          Maps.immutableEntry("link.category", "ParkHoursAndInfo"),
          Maps.immutableEntry("s.list2", builder.toString()));
    }
  }

  /**
   * The adapter reads the field on every call, so replacing blockedOutDateRangeList and calling
   * onDataSetChange is enough to redraw. Every other category gets a new empty list.
   */
  private CalendarCategoryAdapter getBlockoutAdapter() {
    return new CalendarCategoryAdapter() {
      @Override
      public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation categoryInfo) {
        List<DateRange> toReturn;
        if (categoryInfo.getCategoryName().equals(getResources().getString(R.string.blocked_out))) {
          toReturn = blockedOutDateRangeList;
        } else {
          toReturn = Lists.newArrayList();
        }
        return toReturn;
      }
    };
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  @Override
  public String getPageName() {
    return "content/apcalendar";
  }
}
