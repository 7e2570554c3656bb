/*
 * Holds the state the dashboard adapter keeps for one configured section. It wraps a
 * DashboardSectionConfiguration and passes through to it for the initial rows, subtitle, refresh
 * row, empty-section flag and data command, while it owns a loader item, an empty placeholder item
 * and the current dynamic rows. The adapter reads the dynamic rows to place and remove them in its
 * flat item list, calls showLoader before loadItems, and compares incoming results with
 * haveItemsChanged. When a section's initial rows are taken off screen, their start index and a
 * copy of them are kept here so they can be put back.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.dashboard.models.DashboardEmptyItem;
import com.evtetec.pelretia.park.dashboard.models.LoaderItem;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.google.common.collect.Lists;

import java.util.List;

public class DashboardSectionViewModel {

    private LoaderItem loader;
    /**
     * Refilled in place by setDynamicRows, so a list returned by getDynamicRows keeps tracking
     * later updates.
     */
    private List<RecyclerViewType> dynamicRows = Lists.newArrayList();
    private DashboardEmptyItem dashboardEmptyItem;
    private DashboardSectionConfiguration dashboardSectionConfig;
    /**
     * -1 means no index has been recorded; the adapter checks for -1 before reinserting saved
     * rows.
     */
    private int removedInitialIndex = -1;
    private List<RecyclerViewType> removedInitialRows = Lists.newArrayList();

    public enum LoaderType {INNER, NORMAL}


    public DashboardSectionViewModel(DashboardSectionConfiguration dashboardSectionConfig) {
        this.dashboardSectionConfig = dashboardSectionConfig;
        this.loader = new LoaderItem();
        this.dashboardEmptyItem = new DashboardEmptyItem();
    }

    public List<RecyclerViewType> getInitialRows() {
        return dashboardSectionConfig.getRows();
    }

    /**
     * Unlike getInitialRows, this asks the configuration to build a new list, which the adapter
     * swaps in where the old initial rows sat.
     */
    public List<RecyclerViewType> getUpdatedInitialRows() {
        return dashboardSectionConfig.createRows();
    }

    public List<RecyclerViewType> getDynamicRows() {
        return dynamicRows;
    }

    public LoaderItem getLoader() {
        return loader;
    }

    public RecyclerViewType getSubtitleItem() {
        return dashboardSectionConfig.getSubtitleItem();
    }

    public void setDynamicRows(List<RecyclerViewType> dynamicRows) {
        this.dynamicRows.clear();
        this.dynamicRows.addAll(dynamicRows);
    }

    public boolean showEmptySection() {
        return dashboardSectionConfig.showEmptySection();
    }

    public DashboardEmptyItem getDashboardEmptyItem() {
        return dashboardEmptyItem;
    }

    public RecyclerViewType getRefreshSection() {
        return dashboardSectionConfig.getRefreshSection();
    }

    public DashboardSectionConfiguration getConfiguration() {
        return dashboardSectionConfig;
    }

    public boolean hasCommand() {
        return dashboardSectionConfig.getCommand() != null;
    }

    public void loadItems() {
        if (hasCommand()) {
            dashboardSectionConfig.getCommand().retrieveInfo(dashboardSectionConfig);
        }
    }

    /**
     * Copies the current rows and drops the loader before comparing, so a section holding only its
     * loader counts as empty. For example, old [loader] with new [] gives false, and old [a] with
     * new [b] gives true. Otherwise the lists are compared element by element with List.equals.
     */
    public boolean haveItemsChanged(final List<RecyclerViewType> newRows) {
        List<RecyclerViewType> oldRows = Lists.newArrayList(getDynamicRows());
        oldRows.remove(getLoader());
        if ((oldRows == null || oldRows.isEmpty()) && (newRows == null || newRows.isEmpty())) {
            return false;
        } else {
            if (oldRows != null) {
                return !(oldRows.equals(newRows));
            } else {
                return !(newRows.equals(oldRows));
            }
        }
    }

    /**
     * With no dynamic rows, the loader becomes the only row and NORMAL is returned, because the
     * loader takes its own place in the list. Otherwise the rows are left as they are and INNER is
     * returned, so the existing rows show their own loaders.
     */
    public LoaderType showLoader() {
        if (dynamicRows == null || dynamicRows.isEmpty()) {
            dynamicRows.add(loader);
            return LoaderType.NORMAL;
        }
        return LoaderType.INNER;
    }

    public int getRemovedInitialIndex() {
        return removedInitialIndex;
    }

    public void setRemovedInitialIndex(int removedInitialIndex) {
        this.removedInitialIndex = removedInitialIndex;
    }

    public List<RecyclerViewType> getRemovedInitialRows() {
        return removedInitialRows;
    }

    public void setRemovedInitialRows(List<RecyclerViewType> removedInitialRows) {
        this.removedInitialRows.clear();
        this.removedInitialRows.addAll(removedInitialRows);
    }
}
