/*
 * Shows a flat list of RecyclerViewType items in a RecyclerView. Each item is drawn by a delegate
 * adapter looked up in a sparse array, keyed by the view-type code that the item returns. Items
 * are only appended at the end or removed, through two helpers that keep the change notifications
 * in step with the list. Callbacks from the time selector, group and offer delegates are forwarded
 * to a single actions listener. Subclasses supply the group delegate and decide how experience
 * groups are added and removed.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.adapter.EmptyListDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.FastPassExperienceImageHeaderDelegateAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;
import com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters.TimeSelectionAdapter;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Base adapter class.
 * All the items added will be added to the end of the list (by adding/removing list from current state).
 * 
 */
public abstract class FastPassBaseTimeAndExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastPassExperienceGroupAdapter.FastPassExperienceGroupAdapterActions,
        FastPassExperienceOfferAdapter.ExperienceOfferAdapterActions,
        TimeSelectionAdapter.TimeSelectionListener {

    /**
     * Receives every offer, experience and time callback that this adapter forwards.
     */
    private final FastPassBaseTimeAndExperienceAdapterActions actions;
    /**
     * Backing list for positions; getItemCount, getItemViewType and binding all read it by index.
     */
    protected final List<RecyclerViewType> items = Lists.newArrayList();
    protected final List<FastPassOfferByGroup> groups;
    // section header (Select an Experience)
    protected SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType selectExperienceTitle;
    /**
     * Maps each view-type code to the delegate that creates and binds views for items reporting
     * that code.
     */
    protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    private final TimeSelectionAdapter timeSelectionAdapter;
    private final RecyclerViewType experienceImageHeader;
    private final EmptyListDelegateAdapter.EmptyListViewType noInventoryViewType;

    public FastPassBaseTimeAndExperienceAdapter(Context context,
                                                FastPassBaseTimeAndExperienceAdapterActions actions,
                                                FastPassPark fastPassPark,
                                                Map<String, ParkEntry> entries) {
        this.actions = actions;

        groups = Lists.newArrayList();

        delegateAdapters = new SparseArrayCompat<DelegateAdapter>(7);
        // Every item's getViewType must return one of these keys. For example,
        // experienceImageHeader returns 10022, so it is drawn by the image header delegate
        // registered here.
        delegateAdapters
                .put(10022, new FastPassExperienceImageHeaderDelegateAdapter(context,
                        R.layout.fp_time_and_experience_time_header,
                        entries.get(fastPassPark.getDbId())));
        delegateAdapters
                .put(10005, new FastPassLoadingAdapter<>());
        timeSelectionAdapter = new TimeSelectionAdapter(context, this);
        delegateAdapters.put(10025, timeSelectionAdapter);
        // The subclass hook runs inside this constructor, so its implementation must not rely on
        // fields the subclass initialises itself.
        delegateAdapters.put(10026, getFastPassExperienceGroupAdapter(context));
        delegateAdapters.put(10027, new FastPassExperienceOfferAdapter(context, this));
        delegateAdapters.put(10028, new SelectAnExperienceTitleAdapter(context));
        delegateAdapters
                .put(10010, new HeaderDescriptionAdapter<>(context));
        delegateAdapters
                .put(10007, new EmptyListDelegateAdapter());
        // A single shared instance with no data of its own, so list lookups match only this
        // object.
        experienceImageHeader = new RecyclerViewType() {
            @Override
            public int getViewType() {
                return 10022;
            }
        };
        Resources resources = context.getResources();
        // Created once and reused, so the contains check in addNoInventoryView finds it and the
        // view is never added twice.
        noInventoryViewType = new EmptyListDelegateAdapter.EmptyListViewType(
                resources.getString(R.string.fp_empty_experiences_availability));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If viewType has no registered key, get returns null and this call fails.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        RecyclerViewType item = items.get(position);
        // The delegate registered for the item's type receives the item unchanged, so it must
        // accept that item class.
        delegateAdapters.get(viewType).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void offerSelected(FastPassOffer offer, FastPassOfferTime offerTime, View itemContainer) {
        actions.offerSelected(offer, offerTime, itemContainer);
    }

    @Override
    public void experienceSelected(FastPassOffer offer) {
        actions.experienceSelected(offer);
    }

    public void addExperienceImageHeader() {
        addItemToLastPosition(experienceImageHeader);
    }

    /**
     * Returns the selected time, or null when these times are already listed or there are none.
     * Example: if nothing is selected yet, the first time is marked selected, index 0 is stored,
     * and that time is returned.
     */
    public FastPassParkTime addAvailableTimes(FastPassParkAvailableTimes parkAvailableTimes) {
        FastPassParkTime selectedTime = null;

        if (items.indexOf(parkAvailableTimes) == -1 && !parkAvailableTimes.getTimes().isEmpty()) {
            addItemToLastPosition(parkAvailableTimes);

            if (parkAvailableTimes.hasSelectedItem()) {
                selectedTime = parkAvailableTimes.getSelectedItem();
            } else {
                //by default time at 0 will be selected
                FastPassParkTime fastPassParkTime = parkAvailableTimes.getTimes().get(0);
                fastPassParkTime.setSelected(true);
                // Keeps the stored index in step with the per-time flag, so hasSelectedItem and
                // getSelectedItem agree later.
                parkAvailableTimes.setSelectedItemIndex(0);
                selectedTime = fastPassParkTime;
            }
        }

        return selectedTime;
    }

    public void addNoInventoryView() {
        if (!items.contains(noInventoryViewType)) {
            addItemToLastPosition(noInventoryViewType);
        }
    }

    public abstract void addExperiences(List<FastPassOfferByGroup> groups);
    public abstract void removeExperiences();

    public FastPassParkAvailableTimes getParkAvailableTimes(){
        return timeSelectionAdapter.getAvailableTimes();
    }

    @Override
    public void timeSelected(FastPassParkTime time) {
        // Disables the time buttons before reporting the pick, so no second tap gets through until
        // enableTimes(true) is called.
        enableTimes(false);
        actions.timeSelected(time);
    }

    protected void addItemToLastPosition(RecyclerViewType viewType){
        // The size is read before adding because the new item lands at that index, which the
        // insert notification needs.
        final int insertPosition = items.size();
        if(items.add(viewType)){
            notifyItemInserted(insertPosition);
        }
    }

    protected void removeItem(RecyclerViewType viewType){
        // The position is read before removal so the notification gets the item's old index.
        // remove(Object) drops the first equal element, the same one indexOf found.
        final int position = items.indexOf(viewType);
        if(position != -1){
            items.remove(viewType);
            notifyItemRemoved(position);
        }
    }

    public void enableTimes(boolean enable){
        timeSelectionAdapter.enableTimes(enable);
    }

    public interface FastPassBaseTimeAndExperienceAdapterActions {
        void offerSelected(FastPassOffer offer, FastPassOfferTime offerTime, View itemContainer);
        void experienceSelected(FastPassOffer offer);
        void timeSelected(FastPassParkTime time);
    }

    public abstract FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(Context context);
}
