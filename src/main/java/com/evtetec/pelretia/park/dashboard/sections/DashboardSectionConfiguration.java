/*
 * Contract a dashboard section meets so it can be shown as a recycler row while supplying its own
 * rows, command, analytics id, refresh row, subtitle and entry toggle, plus a settable listener
 * and force-refresh flag. DashboardConfigListener is the callback set the section's owner
 * implements to receive loaded cards and load failures, and to be asked to refresh the UI or
 * report a missing network.
 */
package com.evtetec.pelretia.park.dashboard.sections;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.dashboard.DashboardCommand;
import com.evtetec.pelretia.park.dashboard.models.EntryToggle;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

import java.util.List;

public interface DashboardSectionConfiguration extends RecyclerViewType {

    List<RecyclerViewType> getRows();

    DashboardCommand getCommand();

    String getAnalyticsId();

    DashboardConfigListener getListener();

    boolean showEmptySection();

    void setListener(DashboardConfigListener listener);

    EntryToggle getEntryToggle();

    RecyclerViewType getRefreshSection();

    RecyclerViewType getSubtitleItem();

    ResponseEvent getEvent();

    void setForceRefresh(boolean isForceRefresh);

    boolean isForceRefresh();

    List<RecyclerViewType> createRows();

    public interface DashboardConfigListener {
        void onManualRefreshLoaderDisplay(DashboardSectionConfiguration view);

        void onLoadData(DashboardSectionConfiguration viewConfiguration, List<RecyclerViewType> cards);

        void onLoadDataException(DashboardSectionConfiguration viewConfiguration, Exception ex);

        void refreshConfigUI();

        void refreshLoginUI();

        void showNoNetworkError();
    }

}
