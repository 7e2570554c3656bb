/*
 * Binds the calendar row. It loads the model's dates into the holder, builds a day-mode calendar
 * bounded by the first and last of them, and turns a date pick into a listener callback. The
 * holder's flag separates picks made by the user from those made while binding: it is false during
 * bind, so restoring a saved selection does not fire the listener unless the model is marked
 * preselected. After a pick, the model goes into a loading state and the calendar fades out behind
 * an overlay that swallows taps. lastSelectedDate lives on the adapter, so a repeat pick of the
 * same date is ignored across holders.
 */
package com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarDateInfo;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarViewType;
import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.configurations.StandardCalendarConfiguration;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FastPassDisneyCalendarAdapter implements DelegateAdapter<FastPassDisneyCalendarAdapter.DisneyCalendarViewHolder,
    FastPassDisneyCalendarViewType> {

  /**
   * Highest layout position animated so far. It only grows, so a row fades in the first time it
   * binds at a new highest position and not again when scrolled back to.
   */
  protected int lastPosition = -1;
  protected final FastPassDisneyCalendarAdapterListener fastPassDisneyCalendarAdapterListener;
  protected final Time time;
  protected final Context context;
  /**
   * Service-format key of the last date reported to the listener; a pick with the same key is
   * ignored.
   */
  protected String lastSelectedDate;
  protected int height;
  protected final boolean onProperty;

  public FastPassDisneyCalendarAdapter(Context context,
      FastPassDisneyCalendarAdapterListener fastPassDisneyCalendarAdapterListener, Time time, boolean onProperty) {
    this.fastPassDisneyCalendarAdapterListener = fastPassDisneyCalendarAdapterListener;
    this.time = time;
    this.context = context;
    this.onProperty = onProperty;
    height = ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public DisneyCalendarViewHolder onCreateViewHolder(ViewGroup parent) {
    return new DisneyCalendarViewHolder(parent, this.time);
  }

  @Override
  public void onBindViewHolder(DisneyCalendarViewHolder holder, FastPassDisneyCalendarViewType item) {
    holder.current = item;
    // The container's height is reset to the adapter's height field on every bind; the constructor
    // sets that field to WRAP_CONTENT.
    holder.mainContainer.getLayoutParams().height = height;
    holder.mainContainer.requestLayout();
    // Turned off while bind drives the calendar, so any onDateSelected call raised during binding
    // is ignored unless the model is preselected; it is turned back on at the end of bind.
    holder.isUpdateFromUIFlag.set(false);
    holder.datePeriod.clear();
    holder.datePeriod.addAll(item.dateInfoList);
    // The overlay shows while the model's loading flag is set, which onDateSelected does after a
    // reported pick.
    holder.fadeView.setVisibility(item.loading.get() ? View.VISIBLE : View.GONE);
    holder.setUpCalendar();
    if (item.selectedDate.isPresent()) {
      Calendar calendar = new GregorianCalendar();
      calendar.setTime(item.selectedDate.get());
      holder.disneyCalendar.setSelectedDate(calendar);
    }
    setAnimation(holder.itemView, holder.getLayoutPosition());
    holder.isUpdateFromUIFlag.set(true);
  }

  protected void setAnimation(View view, int position) {
    if (position > lastPosition) {
      Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.abc_fade_in);
      view.startAnimation(animation);
      lastPosition = position;
    }
  }

  public class DisneyCalendarViewHolder extends RecyclerView.ViewHolder implements DisneyCalendarView.OnDateSelectedListener{

    protected FastPassDisneyCalendarViewType current;
    /**
     * True outside of bind; onDateSelected treats a pick as user-made only while it is true.
     */
    protected final AtomicBoolean isUpdateFromUIFlag = new AtomicBoolean(true);
    protected final DisneyCalendarView disneyCalendar;
    protected final View mainContainer;
    /**
     * Holder copy of the model's dates in the order given; the first and last entries bound the
     * calendar, and the category adapter reads it when asked.
     */
    protected final List<FastPassDisneyCalendarDateInfo> datePeriod = Lists.newArrayList();
    protected final View fadeView;

    public DisneyCalendarViewHolder(ViewGroup parent, Time time) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_where_when_item_disney_calender, parent, false));
      this.disneyCalendar = itemView.findViewById(R.id.fp_disney_calendar);
      this.mainContainer = itemView.findViewById(R.id.fp_where_and_when_calendar_container);
      this.fadeView = itemView.findViewById(R.id.fp_view_where_when_disney_calender_item_fade);
      this.fadeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Consume the events and do nothing because this views
          // will only interact when the progress view need to appear
        }
      });
    }

    public void setUpCalendar() {
      try {
        Calendar startDate = new GregorianCalendar();
        // Dates are parsed from each entry's toString() with the service date formatter. An empty
        // list throws at get(0), and that or a parse failure lands in the outer catch, which logs
        // it and leaves the calendar unconfigured.
        startDate.setTime(time.getServiceDateFormatter().parse(datePeriod.get(0).toString()));

        final Calendar endDate = new GregorianCalendar();
        endDate.setTime(time.getServiceDateFormatter().parse(datePeriod.get(datePeriod.size() - 1).toString()));

        CalendarCategoryInformation.Builder nonSelectableCategoryBuilder = new CalendarCategoryInformation.Builder();
        nonSelectableCategoryBuilder.categoryName("noSelectable");

        StandardCalendarConfiguration.Builder standardConfigurationBuilder = new StandardCalendarConfiguration.Builder()
            .startDate(startDate)
            .endDate(endDate)
            .mainHeaderLabel(context.getResources().getString(R.string.calendar_select_a_date))
            .dayModeOn()
            .adapter(new CalendarCategoryAdapter() {
              @Override
              public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation categoryInformation) {
                List<DateRange> dateRangeList = Lists.newArrayList();
                // Only the noSelectable category gets ranges. One range runs from the first
                // disabled date to the end date, so every day from there on is non-selectable.
                // Example: ten dates with the seventh as the first disabled one give a single
                // range from day seven to day ten, even if day eight is enabled.
                if (categoryInformation.getCategoryName() != null
                    && categoryInformation.getCategoryName().equals("noSelectable")) {
                  try {
                    for (FastPassDisneyCalendarDateInfo date : datePeriod) {
                      if (date.getEnabled() == false) {
                        Calendar startDate = new GregorianCalendar();
                        startDate.setTime(time.getServiceDateFormatter().parse(date.toString()));
                        dateRangeList.add(new DateRange(startDate, endDate));
                        break;
                      }
                    }
                  } catch (ParseException e) {
                    // Do nothing
                  }
                }
                return dateRangeList;
              }
            })
            .nonSelectableCategoryDetail(nonSelectableCategoryBuilder.build());

        disneyCalendar.configure(standardConfigurationBuilder.build());
        disneyCalendar.setOnDateSelectedListener(this);

        ObjectAnimator animator = AnimUtils.getFadeInEnableObjectAnimator(disneyCalendar, context.getResources());
        animator.start();
      } catch (Exception e) {
        DLog.e(e.getMessage());
      }
    }

    @Override
    public boolean onDateSelected(Calendar date, CalendarCategoryInformation categoryInformation) {
      String selectedDateKey = time.getServiceDateFormatter().format(date.getTime());
      // Reports only when the holder has a model, the pick came from the user or the model is
      // preselected, and the date differs from the last one reported.
      if (this.current != null && (isUpdateFromUIFlag.get() || this.current.preSelected.get())
          && (lastSelectedDate == null || !lastSelectedDate.equals(selectedDateKey))) {
        boolean isPreselected = this.current.preSelected.get();
        fastPassDisneyCalendarAdapterListener.onDateSelected(date.getTime(), isPreselected);
        lastSelectedDate = selectedDateKey;
        this.current.setSelectedDate(date.getTime());
        // getAndSet clears the preselected mark; a preselected pick keeps the model's position,
        // and any other pick resets it to -1.
        this.current.position = this.current.preSelected.getAndSet(false) ? this.current.position : -1;
        this.fadeView.setVisibility(View.VISIBLE);

        ObjectAnimator animator = AnimUtils.getFadeOutDisableObjectAnimator(disneyCalendar, context.getResources());
        animator.start();

        // Bind reads this flag, so a rebound holder keeps showing the overlay until the model's
        // loading is dismissed.
        this.current.loading.set(true);
      }
      // Always true, whether or not the pick was reported.
      return true;
    }

    @Override
    public void onSelectionCleared() {
      // DO-Nothing
    }

    @Override
    public void onNonSelectableDateTapped() {
      // DO-Nothing
    }
  }

  public interface FastPassDisneyCalendarAdapterListener {
    void onDateSelected(Date date, boolean fromUIEvent);
  }
}
