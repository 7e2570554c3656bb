/*
 * Keeps the dashboard's RecyclerView rows in one flat items list and reports each insert, removal
 * and change to the view. init walks the dashboard's sections once. Plain items are appended, and
 * each item with view type 15014 gets a DashboardSectionViewModel keyed by its configuration,
 * whose initial rows are appended unless the section's entry toggle is off. A section's dynamic
 * rows sit right after its last initial row, so most placement is worked out from where those
 * initial rows currently are. Loading shows a loader and runs the section's command, and
 * insertSectionDynamicRows later swaps the loader for the results or a placeholder.
 * refreshUIWithRemoteConfigChanged re-reads the toggles and removes, restores or rebuilds initial
 * rows to match.
 */
package com.evtetec.pelretia.park.dashboard.adapters;

import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.park.dashboard.Dashboard;
import com.evtetec.pelretia.park.dashboard.DashboardSectionViewModel;
import com.evtetec.pelretia.park.dashboard.commons.InnerCardLoader;
import com.evtetec.pelretia.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA;
import com.evtetec.pelretia.park.dashboard.models.AnchorPointItem;
import com.evtetec.pelretia.park.dashboard.models.ClickToActionItem;
import com.evtetec.pelretia.park.dashboard.models.DashboardEmptyItem;
import com.evtetec.pelretia.park.dashboard.models.EntryToggle;
import com.evtetec.pelretia.park.dashboard.models.LoaderItem;
import com.evtetec.pelretia.park.dashboard.models.RefreshItem;
import com.evtetec.pelretia.park.dashboard.models.SubtitleItem;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Dashboard adapter
 */

public class DashboardAdapter extends SwipeableAdapter {

    /**
     * The linked map keeps sections in the order init met them. Keys are the configuration
     * instances from the dashboard, so lookups need those same instances.
     */
    private Map<DashboardSectionConfiguration, DashboardSectionViewModel> dashboardConfigViewModels = Maps.newLinkedHashMap();
    private Dashboard dashboard;
    /**
     * Guard for getPositionStart. It lets at most one nested lookup happen when the previous
     * section shows an empty section, and it is reset after each use.
     */
    private AtomicBoolean isBottomSection = new AtomicBoolean(false);

    /**
     * Copies the injected map of view type to delegate adapter into the inherited delegateAdapters
     * sparse array. A view type missing from the map has no delegate here.
     */
    @Inject
    public DashboardAdapter(@Named("dash_adapters") Map<Integer, DelegateAdapter> dashboardDelegateAdapterMap) {
        delegateAdapters = new SparseArrayCompat<>();
        for (Map.Entry<Integer, DelegateAdapter> adapterEntry : dashboardDelegateAdapterMap.entrySet()) {
            delegateAdapters.put(adapterEntry.getKey(), adapterEntry.getValue());
        }
    }

    /**
     * Must run before getPositionStart or refreshUIWithRemoteConfigChanged, since dashboard is
     * assigned only at the end. The index handed to addConfiguredRow is the section's position in
     * the dashboard's list, not in items.
     */
    public void init(Dashboard dashboard, DashboardSectionConfiguration.DashboardConfigListener dashboardConfigListener) {
        for (RecyclerViewType item : dashboard.getDashboardSections()) {
            if (item.getViewType() == 15014) {
                DashboardSectionConfiguration dashboardSectionConfig = ((DashboardSectionConfiguration) item);
                dashboardSectionConfig.setListener(dashboardConfigListener);
                DashboardSectionViewModel sectionViewModel = new DashboardSectionViewModel(dashboardSectionConfig);
                dashboardConfigViewModels.put(dashboardSectionConfig, sectionViewModel);
                addConfiguredRow(sectionViewModel, dashboard.getDashboardSections().indexOf(item));
            } else {
                addRow(item);
            }
        }
        this.dashboard = dashboard;
    }

    /**
     * Puts the rows saved by updateRemoveInitialRowsAndIndex back at their recorded index, then
     * clears the saved list, so a second call does nothing. The recorded index itself is kept.
     */
    public void loadRemovedInitialItems(DashboardSectionViewModel section) {
        if (section.getRemovedInitialIndex() != -1 && !section.getRemovedInitialRows().isEmpty()) {
            items.addAll(section.getRemovedInitialIndex(), section.getRemovedInitialRows());
            notifyItemRangeInserted(section.getRemovedInitialIndex(), section.getRemovedInitialRows().size());
            section.getRemovedInitialRows().clear();
        }
    }

    /**
     * Only sections with a command get a loader, so a section without one is left unchanged.
     */
    public void loadSectionItems(DashboardSectionViewModel section) {
        if (section.hasCommand()) {
            showLoader(section);
            section.loadItems();
        }
    }

    /**
     * Sets the refresh row's loader flag first, then lets the section decide. With no dynamic
     * rows, the loader is added as the section's row (NORMAL) and inserted after the initial rows.
     * Otherwise the inner loaders of the existing rows are switched on.
     */
    public void showLoader(DashboardSectionViewModel section) {
        updateLoaderDynamicControls(section, true);
        DashboardSectionViewModel.LoaderType loaderType = section.showLoader();

        // If the placeholder is on screen, the section's rows are non-empty, so the section
        // reports INNER. The placeholder rows are taken out of items and the loader is inserted in
        // their place instead.
        if (getItemPosition(section.getDashboardEmptyItem()) != -1) {
            removeDynamicRowInSection(section);
            loaderType = DashboardSectionViewModel.LoaderType.NORMAL;
        }

        if (loaderType == DashboardSectionViewModel.LoaderType.INNER) {
            showInnerLoaders(section);
        } else {
            notifyItemInsertedInSection(section, section.getLoader());
        }
    }

    public Map<DashboardSectionConfiguration, DashboardSectionViewModel> getDashboardConfigViewModels() {
        return dashboardConfigViewModels;
    }

    /**
     * A section whose entry toggle is off gets no rows now. Only its dashboard index is kept, so
     * loadConfigInitialItems can find its place later. A section without a toggle is always shown.
     */
    private void addConfiguredRow(DashboardSectionViewModel sectionViewModel, int index) {
        boolean enableRow = true;

        EntryToggle entryToggle = sectionViewModel.getConfiguration().getEntryToggle();
        if (entryToggle != null) {
            enableRow = entryToggle.isEnableEntry();
        }

        if (enableRow) {
            List<RecyclerViewType> initialRows = sectionViewModel.getInitialRows();
            if (!CollectionsUtils.isNullOrEmpty(initialRows)) {
                int startPosition = items.size();
                items.addAll(initialRows);
                notifyItemRangeInserted(startPosition, initialRows.size());
            }
        } else {
            sectionViewModel.setRemovedInitialIndex(index);
        }
    }

    private void addRow(RecyclerViewType item) {
        items.add(item);
        int position = items.indexOf(item);
        notifyItemInserted(position);
    }

    /**
     * Linear scan that returns the first item in list order with the given view type. It returns
     * null when there is none or items is null.
     */
    public RecyclerViewType getFirstItemByViewType(int viewType) {
        if (items != null) {
            for (RecyclerViewType recyclerViewType : items) {
                if (recyclerViewType.getViewType() == viewType) {
                    return recyclerViewType;
                }
            }
        }
        return null;
    }

    /**
     * Returns, in ascending order, the positions of every item with the given view type, or an
     * empty list when there are none.
     */
    public List<Integer> getPositionListByViewType(int viewType) {
        List<Integer> result = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                RecyclerViewType rvt = items.get(i);
                if ((rvt.getViewType() == viewType) && !result.contains(i)) {
                    result.add(i);
                }
            }
        }
        return result;
    }

    public AnchorPointItem getAnchorPointItem() {
        if (items != null) {
            for (RecyclerViewType item : items) {
                if (item instanceof AnchorPointItem) {
                    return (AnchorPointItem) item;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 both when the item is absent and when items is null or empty. indexOf uses
     * equals, so an equal but distinct object also matches.
     */
    public int getItemPosition(RecyclerViewType recyclerViewType) {
        if (!CollectionsUtils.isNullOrEmpty(items)) {
            return items.indexOf(recyclerViewType);
        }
        return -1;
    }

    /**
     * Inserts right after the section's last initial row, or at 0 when the section has no initial
     * rows. The notified position is wherever indexOf then finds the item.
     */
    public void notifyItemInsertedInSection(DashboardSectionViewModel section, RecyclerViewType item) {
        items.add(getDynamicContentStartPositionInSection(section), item);
        notifyItemInserted(items.indexOf(item));
    }

    /**
     * Treats the dynamic rows as one block that starts at the first row's position. removeAll
     * drops every equal element from items. Nothing happens if the first row is not on screen, and
     * the section's own list is not changed.
     */
    public void removeDynamicRowInSection(DashboardSectionViewModel section) {
        List<RecyclerViewType> dynamicRows = section.getDynamicRows();
        if (!CollectionsUtils.isNullOrEmpty(dynamicRows)) {
            int startPosition = items.indexOf(dynamicRows.get(0));
            if (startPosition != -1) {
                items.removeAll(dynamicRows);
                notifyItemRangeRemoved(startPosition, dynamicRows.size());
            }
        }
    }


    /**
     * Used when a section's entry is disabled or its result is empty. It saves a copy of the
     * initial rows and their start, then removes them from items. For example, initial rows at
     * positions 4 and 5 save index 4 and report two rows removed from 4. Nothing happens if the
     * first initial row is not in items.
     */
    private void updateRemoveInitialRowsAndIndex(DashboardSectionViewModel section) {
        List<RecyclerViewType> removedRows = section.getInitialRows();
        if (!CollectionsUtils.isNullOrEmpty(removedRows)) {
            int startPosition = items.indexOf(removedRows.get(0));
            if (startPosition != -1) {
                section.setRemovedInitialRows(removedRows);
                section.setRemovedInitialIndex(startPosition);

                List<RecyclerViewType> rowsToDelete = Lists.newArrayList();
                rowsToDelete.addAll(removedRows);
                items.removeAll(rowsToDelete);
                notifyItemRangeRemoved(startPosition, rowsToDelete.size());
            }
        }
    }

    /**
     * Touches only sections that have an entry toggle. Whether the entry is enabled is read from
     * ToggleCTA actions inside the initial rows, not from the EntryToggle itself. If the rows are
     * shown and enabled, they are rebuilt in place; shown and disabled, they are removed and
     * saved; hidden and enabled, they are reinserted after the previous section; hidden and
     * disabled, nothing happens.
     */
    public void refreshUIWithRemoteConfigChanged() {
        for (RecyclerViewType item : dashboard.getDashboardSections()) {
            if (item.getViewType() == 15014) {
                DashboardSectionConfiguration dashboardSectionConfig = ((DashboardSectionConfiguration) item);
                DashboardSectionViewModel sectionViewModel = dashboardConfigViewModels.get(dashboardSectionConfig);
                if (dashboardSectionConfig.getEntryToggle() != null) {
                    List<RecyclerViewType> initialConfiguredRows = sectionViewModel.getInitialRows();
                    if (!CollectionsUtils.isNullOrEmpty(initialConfiguredRows)) {
                        boolean enableEntry = isEnableEntry(initialConfiguredRows);
                        if (getItemPosition(initialConfiguredRows.get(0)) != -1) {
                            if (enableEntry) {
                                updateConfigInitialItems(sectionViewModel);
                            } else {
                                updateRemoveInitialRowsAndIndex(sectionViewModel);
                            }
                        } else {
                            if (enableEntry) {
                                loadConfigInitialItems(sectionViewModel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the old initial rows with newly created ones at the same start. If creation yields
     * none, the old rows are put back. The start is read before removal, and the only caller in
     * this class calls this only when the first old row is present. The update is reported as a
     * range change.
     */
    public void updateConfigInitialItems(DashboardSectionViewModel oldSection) {
        List<RecyclerViewType> removedInitialRows = oldSection.getInitialRows();
        List<RecyclerViewType> newInitialRows = oldSection.getUpdatedInitialRows();
        if (!CollectionsUtils.isNullOrEmpty(removedInitialRows)) {
            int startPosition = getItemPosition(removedInitialRows.get(0));
            items.removeAll(removedInitialRows);
            if (!CollectionsUtils.isNullOrEmpty(newInitialRows)) {
                items.addAll(startPosition, newInitialRows);
                notifyItemRangeChanged(startPosition, newInitialRows.size());
            } else {
                items.addAll(startPosition, removedInitialRows);
                notifyItemRangeChanged(startPosition, removedInitialRows.size());
            }
        }
    }

    /**
     * Needs an index recorded when the rows were skipped at init or removed later. The insert
     * point comes from the section before it through getPositionStart, and -1 there means nothing
     * is inserted.
     */
    public void loadConfigInitialItems(DashboardSectionViewModel section) {
        if (section.getRemovedInitialIndex() != -1 && !section.getInitialRows().isEmpty()) {
            int startPosition = getPositionStart(section.getRemovedInitialIndex());
            if (startPosition != -1) {
                List<RecyclerViewType> initialRows = section.getInitialRows();
                items.addAll(startPosition, initialRows);
                notifyItemRangeInserted(startPosition, initialRows.size());
            }
        }
    }

    /**
     * indexInResponse is an index into the dashboard's section list and must be at least 1. If the
     * previous entry is a plain item, the result is one past it, so position 6 gives 7, or 0 if
     * that item is not in items. If the previous entry is a configured section with no empty
     * section, the result is the position of its last initial row. If it shows an empty section,
     * one nested lookup at indexInResponse + 2 is made, and a second nested hit yields -1. Before
     * init the result is -1.
     */
    public int getPositionStart(final int indexInResponse) {

        int position = -1;

        if (dashboard != null) {
            //search for the previous section to known the current position to load the section
            RecyclerViewType previous = dashboard.getDashboardSections().get(indexInResponse - 1);

            if (previous.getViewType() == 15014) {
                DashboardSectionConfiguration dashboardSectionConfig = ((DashboardSectionConfiguration) previous);
                if (dashboardSectionConfig.showEmptySection()) {
                    if (isBottomSection.compareAndSet(false, true)) {
                        position = getPositionStart(indexInResponse + 2);
                        isBottomSection.set(false);
                    } else {
                        isBottomSection.set(false);
                    }
                } else {
                    DashboardSectionViewModel sectionViewModel = dashboardConfigViewModels.get(dashboardSectionConfig);
                    position = getDynamicContentStartPositionInSection(sectionViewModel) - 1;
                }
            } else {
                position = getItemPosition(previous) + 1;
            }
        }

        return position;
    }

    /**
     * True when any ClickToActionItem among the rows holds an enabled ToggleCTA. Rows without such
     * actions give false.
     */
    private boolean isEnableEntry(List<RecyclerViewType> initialRows) {

        boolean isEnableEntry = false;

        for (RecyclerViewType dashboardItems : initialRows) {
            if (dashboardItems instanceof ClickToActionItem) {
                ClickToActionItem clickToActionItem = (ClickToActionItem) dashboardItems;
                List<CallToAction> actions = clickToActionItem.getActionList();
                for (CallToAction cta : actions) {
                    if (cta instanceof ToggleCTA) {
                        ToggleCTA toggleCTA = (ToggleCTA) cta;
                        if (toggleCTA.getEnable()) {
                            isEnableEntry = true;
                        }
                    }
                }
            }
        }

        return isEnableEntry;
    }

    /**
     * Takes a section's loaded rows. If its loader is on screen, notifyItemChanged rebinds the
     * loader so it can play its close animation, and the swap happens in the callback. That
     * callback reuses posLoader captured here, so the rows before it must not move during the
     * animation.
     */
    public final void insertSectionDynamicRows(final DashboardSectionViewModel updatedSection, final List<RecyclerViewType> dynamicRows) {

        final int posLoader = getItemPosition(updatedSection.getLoader());
        if (posLoader != -1) {
            updatedSection.getLoader().animateToClose(new LoaderItem.LoaderAnimationListener() {

                @Override
                public void onLoaderAnimationFinished() {
                    // Sections that show an empty section merge the rows through
                    // updateSectionDynamicRows. Other sections drop the loader and insert the rows
                    // after their initial rows.
                    if (updatedSection.showEmptySection()) {
                        updateSectionDynamicRows(updatedSection, dynamicRows);
                    } else {
                        items.remove(updatedSection.getLoader());
                        notifyItemRemoved(posLoader);
                        updatedSection.setDynamicRows(dynamicRows);
                        insertAndNotifyDynamicRows(updatedSection);
                    }
                }
            });
            notifyItemChanged(posLoader);
        } else {
            if (updatedSection.showEmptySection()) {
                updateSectionDynamicRows(updatedSection, dynamicRows);
            } else {
                // With no loader, the old dynamic rows are removed first. An empty result also
                // removes the section's initial rows, which hides the whole section.
                removeDynamicRowInSection(updatedSection);
                if (dynamicRows.isEmpty()) {
                    updatedSection.getDynamicRows().clear();
                    updateRemoveInitialRowsAndIndex(updatedSection);
                } else {
                    updatedSection.setDynamicRows(dynamicRows);
                    insertAndNotifyDynamicRows(updatedSection);
                }
            }
        }
    }

    /**
     * Drops the loader and the old dynamic rows from items, then rebuilds after the first initial
     * row. The subtitle goes first, kept for an empty result only when isShow is true. The new
     * rows go after the refresh row, with the placeholder added to the caller's list when the
     * result is empty. The span from just past the first initial row to the last new row is
     * reported as changed. For example, a first initial row at 3 gives 4, and new rows ending at 7
     * give a range of 4 rows. The refresh row must be a RefreshItem for the cast.
     */
    private void updateSectionDynamicRows(final DashboardSectionViewModel section, final List<RecyclerViewType> dynamicRows) {
        // remove inner loader for the items
        removeRow(section.getLoader());

        items.removeAll(section.getDynamicRows());
        // The removal is notified only when the section was not showing its placeholder and the
        // rows differ.
        if (haveItemsChanged(section, dynamicRows)) {
            notifyItemRangeRemoved(getDynamicContentStartPositionInSection(section), section.getDynamicRows().size());
        }

        int loaderPosition = -1;

        List<RecyclerViewType> initialRows = section.getInitialRows();
        if (!CollectionsUtils.isNullOrEmpty(initialRows)) {
            loaderPosition = getItemPosition(initialRows.get(0));
        }

        if (loaderPosition != -1) {

            loaderPosition = loaderPosition + 1;

            if (section.getSubtitleItem() instanceof SubtitleItem) {
                removeRow(section.getSubtitleItem());
                // For an empty result the subtitle is kept only when isShow is true.
                if (!dynamicRows.isEmpty() || ((SubtitleItem) section.getSubtitleItem()).isShow()) {
                    items.add(loaderPosition, section.getSubtitleItem());
                }
            }
            // An empty result always shows the placeholder.
            if (dynamicRows.isEmpty()) {
                dynamicRows.add(section.getDashboardEmptyItem());
            }

            //remove loader flag for refresh
            ((RefreshItem) section.getRefreshSection()).setDisplayingLoader(false);
            section.setDynamicRows(dynamicRows);

            int refreshPosition = getItemPosition(section.getRefreshSection());
            items.addAll(refreshPosition + 1, dynamicRows);
            int endPosition = getItemPosition(dynamicRows.get(dynamicRows.size() - 1));
            notifyItemRangeChanged(loaderPosition, endPosition - loaderPosition + 1);
        } else {
            notifyItemChanged(getItemPosition(section.getLoader()));
        }
    }

    /**
     * A section currently showing its placeholder always reports no change. Otherwise the
     * section's own comparison decides.
     */
    private boolean haveItemsChanged(final DashboardSectionViewModel section, final List<RecyclerViewType> dynamicRows) {
        boolean haveChanged = false;
        DashboardEmptyItem emptyItem = section.getDashboardEmptyItem();
        if (section.getDynamicRows().contains(emptyItem)) {
            haveChanged = false;
        } else {
            haveChanged = section.haveItemsChanged(dynamicRows);
        }
        return haveChanged;
    }

    /**
     * Removes the row from items without notifying. Callers report the change in a later range
     * notification.
     */
    private void removeRow(final RecyclerViewType row) {
        int position = getItemPosition(row);

        if (position != -1) {
            items.remove(row);
        }
    }

    /**
     * With the loader on screen, the loader rebinds to animate closing. Afterwards it leaves both
     * the section and items, is optionally replaced by the placeholder, and the refresh row's
     * loader flag is cleared. Otherwise the inner loaders are switched off and the flag is cleared
     * at once.
     */
    public void hideLoaders(final DashboardSectionViewModel updatedSection, final boolean isShowPlaceHolder) {

        int innerLoaderPosition = items.indexOf(updatedSection.getLoader());
        if (innerLoaderPosition != -1) {
            notifyItemChanged(innerLoaderPosition);
            updatedSection.getLoader().animateToClose(new LoaderItem.LoaderAnimationListener() {

                @Override
                public void onLoaderAnimationFinished() {
                    updatedSection.getDynamicRows().remove(updatedSection.getLoader());
                    int position = items.indexOf(updatedSection.getLoader());
                    items.remove(updatedSection.getLoader());
                    notifyItemRemoved(position);

                    if (isShowPlaceHolder) {
                        addPlaceHolder(updatedSection);
                    }
                    updateLoaderDynamicControls(updatedSection, false);
                }
            });
        } else {
            showInnerLoaders(updatedSection, false);
            updateLoaderDynamicControls(updatedSection, false);
        }
    }

    /**
     * The placeholder becomes the section's only dynamic row and is inserted after its initial
     * rows.
     */
    private void addPlaceHolder(final DashboardSectionViewModel updatedSection) {
        List<RecyclerViewType> rows = Lists.newArrayList();
        rows.add(updatedSection.getDashboardEmptyItem());
        updatedSection.setDynamicRows(rows);
        notifyItemInsertedInSection(updatedSection, updatedSection.getDashboardEmptyItem());
    }

    /**
     * The refresh row is cast to RefreshItem, and it is flagged and rebound only while it is in
     * items.
     */
    public void updateLoaderDynamicControls(final DashboardSectionViewModel updatedSection,
                                            final boolean isDisplayingLoader) {
        //check if the refresh button is in the adapter and update its loader flag
        RefreshItem refreshOutterLoader = (RefreshItem) updatedSection.getRefreshSection();
        int refreshIndexPosition = getItemPosition(refreshOutterLoader);
        if (refreshIndexPosition != -1) {
            refreshOutterLoader.setDisplayingLoader(isDisplayingLoader);
            notifyItemChanged(refreshIndexPosition);
        }
    }

    public void showInnerLoaders(final DashboardSectionViewModel updatedSection) {
        showInnerLoaders(updatedSection, true);
    }

    /**
     * Each InnerCardLoader among the dynamic rows is toggled and rebound at its current position
     * in items.
     */
    private void showInnerLoaders(final DashboardSectionViewModel updatedSection, final boolean show) {
        // Check if there are inner loader for the items
        for (RecyclerViewType row : updatedSection.getDynamicRows()) {
            if (row instanceof InnerCardLoader) {
                ((InnerCardLoader) row).setDisplayingLoader(show);
                notifyItemChanged(items.indexOf(row));
            }
        }
    }

    /**
     * Inserts the section's whole dynamic list as one block after its last initial row.
     */
    private void insertAndNotifyDynamicRows(final DashboardSectionViewModel updatedSection) {
        int startPosition = getDynamicContentStartPositionInSection(updatedSection);
        items.addAll(startPosition, updatedSection.getDynamicRows());
        notifyItemRangeInserted(startPosition, updatedSection.getDynamicRows().size());
    }

    /**
     * Returns the position just after the section's last initial row, so rows at 2 to 4 give 5. It
     * returns 0 when the section has no initial rows, when items is smaller than them, or when the
     * last initial row is not in items, since indexOf gives -1 and adding 1 makes 0.
     */
    private int getDynamicContentStartPositionInSection(final DashboardSectionViewModel section) {
        int startPosition = 0;
        List<RecyclerViewType> initialRows = section.getInitialRows();
        if (!CollectionsUtils.isNullOrEmpty(initialRows)) {
            if (items.size() >= initialRows.size()) {
                startPosition = items.indexOf(initialRows.get(initialRows.size() - 1)) + 1;
            }
        }
        return startPosition;
    }

    /**
     * Uses the item's hashCode as its id, so equal items share an id. Out-of-range positions or
     * null entries fall back to the position itself.
     */
    @Override
    public long getItemId(int position) {
        if (items != null && items.size() > position && items.get(position) != null) {
            return items.get(position).hashCode();
        } else {
            return position;
        }
    }
}
