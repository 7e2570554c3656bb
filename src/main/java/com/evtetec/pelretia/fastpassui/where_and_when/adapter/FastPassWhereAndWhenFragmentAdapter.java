/*
 * Drives the where-and-when screen list. It keeps one flat list of view-type items and hands each
 * create and bind to the delegate adapter registered under that item's view-type number. The list
 * grows in stages: the party row from the constructor, then a loading row, then the calendar in
 * place of that loading row. After a date is picked, a loading row appears again and is then
 * replaced by a header, the parks and possibly a warning. Calendar picks, park taps and the header
 * link come back through the listener interfaces this class implements and are forwarded to the
 * fragment's listener. Park reloading is posted to an inner Handler that holds the adapter weakly,
 * so that list change runs on a later turn of the looper.
 */
package com.evtetec.pelretia.fastpassui.where_and_when.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassPartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarViewType;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassDisneyCalendarAdapter;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassParkAdapter;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassWarningTextAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class FastPassWhereAndWhenFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements HeaderAdapter.FastPassHeaderAdapterListener, FastPassDisneyCalendarAdapter.FastPassDisneyCalendarAdapterListener,
    FastPassParkAdapter.FastPassParkAdapterListener {

  /**
   * Display order of the rows; every position the RecyclerView sees is an index into this list, so
   * each change must be matched by a notify call for the same positions.
   */
  private final List<RecyclerViewType> items = Lists.newArrayList();
  /**
   * Parks currently shown, kept apart so they can be removed from items as a group; empty whenever
   * no park section is on screen.
   */
  private final List<FastPassPark> availableParks = Lists.newArrayList();
  private final HeaderAdapter.HeaderViewType parkSelectionHeader;
  private final FastPassWarningTextAdapter.FastPassWarningTextViewType warningTextViewType;
  private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
  private final FastPassPartyAdapter.MemberViewViewType partyView;
  private final FastPassWhereAndWhenFragmentAdapterListener listener;
  private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
  /**
   * Null until setDatePeriodAvailable first runs; setAvailableParks and setAvailableParksError
   * call dismissLoading on it, so that call must come first.
   */
  private FastPassDisneyCalendarViewType disneyCalendarViewType;
  private final Handler handler;

  public FastPassWhereAndWhenFragmentAdapter(Context context, FastPassWhereAndWhenFragmentAdapterListener listener, Time time, boolean isPelretia) {
    this.listener = listener;

    // Each key must equal the getViewType() value of the items its delegate draws, as 10021 does
    // for the warning type; a type with no key gets null from the lookups in onCreateViewHolder
    // and onBindViewHolder.
    this.delegateAdapters = new SparseArrayCompat<>(5);
    this.delegateAdapters.put(10003, new FastPassPartyAdapter());
    this.delegateAdapters.put(10004, new FastPassDisneyCalendarAdapter(context, this, time,isPelretia));
    this.delegateAdapters.put(10000, new FastPassParkAdapter(context, this));
    this.delegateAdapters.put(10005, new FastPassLoadingAdapter<>(true));
    this.delegateAdapters.put(10006, new HeaderAdapter<>(this));
    this.delegateAdapters.put(10021, new FastPassWarningTextAdapter());

    this.partyView = new FastPassPartyAdapter.MemberViewViewType();
    // The party row is added first and stays at position 0, since later changes only append other
    // rows or remove them.
    this.items.add(partyView);
    this.parkSelectionHeader = new HeaderAdapter.HeaderViewType(context.getString(R.string.fp_tv_eligible_park_select_park),
        context.getString(R.string.fp_tv_eligible_park_select_park_hours), context.getString(R.string.fp_accessibility_select_theme_park));
    this.warningTextViewType = new FastPassWarningTextAdapter.FastPassWarningTextViewType(context.getString(R.string.fp_any_parks_unavailable_warning));

    // Built without a looper argument, so its messages run on the looper of the thread that
    // constructs the adapter.
    this.handler = new FastPassWhereAndWhenFragmentAdapterHandler(this);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return this.delegateAdapters.get(viewType).onCreateViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    RecyclerViewType item = this.items.get(position);
    // The delegate is picked by the same view type the RecyclerView used to create this holder.
    this.delegateAdapters.get(viewType).onBindViewHolder(holder, item);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  public void setFastPassParty(List<FastPassPartyMemberModel> members) {
    this.partyView.clearAndAddAllParty(members);
    notifyItemChanged(items.indexOf(this.partyView));
  }

  public void setDatePeriodAvailable(FastPassDisneyCalendarViewType viewType) {
    // Swaps in the new calendar and drops every other stage row, leaving the party row followed by
    // the calendar; one full refresh covers all of it. On the first call the field is null, and
    // removing null finds nothing.
    this.items.remove(this.disneyCalendarViewType);
    this.items.add(viewType);
    this.items.remove(this.loadingItem);
    this.items.remove(this.parkSelectionHeader);
    this.items.remove(this.warningTextViewType);
    this.items.removeAll(availableParks);
    this.availableParks.clear();
    this.disneyCalendarViewType = viewType;
    notifyDataSetChanged();
  }

  @Override
  public void onDateSelected(Date date, boolean preSeleccionado) {
    this.listener.onDateSelectionChanged(date, preSeleccionado);
  }

  public void setAvailableParks(final List<FastPassPark> availableParks, boolean disableScrollToParkList) {
    // The loading row leaves first, then the calendar's own loading overlay is cleared and that
    // row is rebound.
    int loadingViewTypeIndex = items.indexOf(loadingItem);
    items.remove(loadingItem);
    notifyItemRemoved(loadingViewTypeIndex);

    this.disneyCalendarViewType.dismissLoading();
    notifyItemChanged(items.indexOf(disneyCalendarViewType));

    this.availableParks.clear();
    this.availableParks.addAll(availableParks);
    items.add(parkSelectionHeader);
    items.addAll(availableParks);
    // The header plus one row per park; a warning, if any, adds one more.
    int notifyCount = 1 + this.availableParks.size();

    // Finds the first park whose isAvailable() is false, and the warning goes just above it.
    // Example: three parks with the second unavailable give [party, calendar, header, park1,
    // warning, park2, park3], and five rows are announced from position 2.
    Optional<FastPassPark> availableParksOptional = FluentIterable.from(availableParks)
        .firstMatch(isFastPassParkAvailablePredicate());

    if (availableParksOptional.isPresent()) {
      FastPassPark park = availableParksOptional.get();
      int index = items.indexOf(park);
      items.add(index, warningTextViewType);
      notifyCount += 1;
    }
    // The header starts the appended block, so its index is where the insertion is announced.
    int insertedIndex = items.indexOf(parkSelectionHeader);
    notifyItemRangeInserted(insertedIndex, notifyCount);

    // Scrolls to the header only when there are parks and the caller did not turn scrolling off.
    if (!this.availableParks.isEmpty() && !disableScrollToParkList) {
      this.listener.scrollToPosition(insertedIndex);
    }
  }

  /**
   * Same teardown as the start of setAvailableParks, but no park section is added.
   */
  public void setAvailableParksError() {
    int loadingViewTypeIndex = items.indexOf(loadingItem);
    items.remove(loadingItem);
    notifyItemRemoved(loadingViewTypeIndex);

    this.disneyCalendarViewType.dismissLoading();
    notifyItemChanged(items.indexOf(disneyCalendarViewType));
  }

  @Override
  public void onParkSelected(FastPassPark park) {
    this.listener.onParkSelected(park);
  }

  public void showLoadingFastPassEligibleDates() {
    this.items.add(loadingItem);
    notifyDataSetChanged();
  }

  /**
   * Only posts a message; the rows change when the handler runs it.
   */
  public void showLoadingFastPassEligibleParks(Date selectedDate) {
    Message message = Message.obtain();
    Bundle bundle = new Bundle();
    bundle.putSerializable("selected_date", selectedDate);
    message.setData(bundle);
    this.handler.sendMessage(message);
  }

  @Override
  public void onLinkPressed() {
    this.listener.goToParkHoursScreen();
  }

  public void hideLadingFastPassEligibleDates() {
    int position = items.indexOf(loadingItem);
    items.remove(loadingItem);
    notifyItemRemoved(position);
  }

  public interface FastPassWhereAndWhenFragmentAdapterListener {
    void onDateSelectionChanged(Date selectedDate, boolean isPreselected);

    void onParkSelected(FastPassPark park);

    void scrollToPosition(int position);

    void goToParkHoursScreen();
  }

  /**
   * Matches parks whose isAvailable() is false; the argument is dereferenced, so a null park in
   * the list would throw.
   */
  private Predicate<FastPassPark> isFastPassParkAvailablePredicate() {
    return new Predicate<FastPassPark>() {
      @Override
      public boolean apply(@Nullable FastPassPark fastPassPark) {
        return !fastPassPark.isAvailable();
      }
    };
  }

  private static class FastPassWhereAndWhenFragmentAdapterHandler extends Handler {

    /**
     * Weak so a pending message does not keep the adapter reachable; if the adapter has been
     * collected, the message is dropped.
     */
    private final WeakReference<FastPassWhereAndWhenFragmentAdapter> adapterWeakReference;

    public FastPassWhereAndWhenFragmentAdapterHandler(FastPassWhereAndWhenFragmentAdapter adapter) {
      this.adapterWeakReference = new WeakReference<>(adapter);
    }
    @Override
    public void handleMessage(Message msg) {
      FastPassWhereAndWhenFragmentAdapter adapter = this.adapterWeakReference.get();
      if (adapter == null) {
        return;
      }
      // Removes the whole park section in one range announcement. positionStart is read before any
      // removal. Example: a header, a warning and three parks give itemCount 3 + 1 + 1 = 5
      // starting at the header's index.
      if (!adapter.availableParks.isEmpty()) {
        int positionStart = adapter.items.indexOf(adapter.parkSelectionHeader);
        int itemCount = adapter.availableParks.size();
        if (adapter.items.contains(adapter.parkSelectionHeader)) {
          adapter.items.remove(adapter.parkSelectionHeader);
          itemCount += 1;
        }
        if (adapter.items.contains(adapter.warningTextViewType)) {
          adapter.items.remove(adapter.warningTextViewType);
          itemCount += 1;
        }
        adapter.items.removeAll(adapter.availableParks);
        adapter.availableParks.clear();
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
      }
      // The loading row goes at the end, where the park section was, and the fragment is asked to
      // scroll to it.
      adapter.items.add(adapter.loadingItem);

      int loadingIndex = adapter.items.indexOf(adapter.loadingItem);
      adapter.notifyItemInserted(loadingIndex);
      adapter.listener.scrollToPosition(loadingIndex);
    }
  }
}
