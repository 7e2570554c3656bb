/*
 * Describes one dashboard section as a recycler row that also expands into its own header rows.
 * The nested Builder collects the section's values: title, subtitle, call-to-action provider,
 * command, analytics id, empty-section flag, entry toggle and an optional refresh command. build()
 * hands the Builder to the private constructor, which copies those values, wraps any refresh
 * command in a RefreshItem and then runs createRows() at once. After construction a caller
 * attaches a DashboardConfigListener and may set a ResponseEvent and a force-refresh flag, which
 * are only stored here and read back through the DashboardSectionConfiguration getters.
 */
package com.evtetec.pelretia.park.dashboard.sections;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.park.dashboard.DashboardCommand;
import com.evtetec.pelretia.park.dashboard.models.ClickToActionItem;
import com.evtetec.pelretia.park.dashboard.models.EntryToggle;
import com.evtetec.pelretia.park.dashboard.models.RefreshItem;
import com.evtetec.pelretia.park.dashboard.models.SubtitleItem;
import com.evtetec.pelretia.park.dashboard.models.TitleItem;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.support.views.CTAProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Represents each of the dashboard page. It makes easier to manage each type of dashboard page.
 *
 */
public class DashboardSection implements DashboardSectionConfiguration {

    private final String title;
    private final boolean removeSectionTitleLine;
    private final CTAProvider callToActionsProvider;
    private final RecyclerViewType subtitleItem;
    private final String analyticsId;
    private DashboardCommand command;
    /**
     * Starts as an empty list and is replaced, not appended to, on every createRows() call, so a
     * list taken earlier from getRows() does not show later rebuilds.
     */
    private List<RecyclerViewType> rows = Lists.newArrayList();
    private RefreshItem refreshItem;
    private boolean showEmptySection;
    private DashboardConfigListener listener;
    private EntryToggle entryToggle;/*not null if a toggle feature should appear in this section*/

    /**
     * Null until setEvent is called after construction, as is isForceRefresh false until
     * setForceRefresh runs.
     */
    private ResponseEvent event;
    private boolean isForceRefresh;

    private DashboardSection(Builder builder) {
        this.title = builder.title;
        this.removeSectionTitleLine = builder.removeSectionTitleLine;
        this.callToActionsProvider = builder.callToActionsProvider;
        this.subtitleItem = builder.subtitleItem;
        this.analyticsId = builder.analyticsId;
        this.command = builder.command;
        this.showEmptySection = builder.showEmptySection;
        this.entryToggle = builder.entryToggle;
        // The refresh item has to exist before createRows() runs below, or the refresh row would
        // be missing from the initial rows; the RefreshItem is handed this section itself.
        if (builder.refreshCommand != null) {
            this.refreshItem = new RefreshItem(builder.refreshCommand, this);
        }
        createRows();
    }

    @Override
    public List<RecyclerViewType> getRows() {
        return rows;
    }

    @Override
    public DashboardCommand getCommand() {
        return command;
    }

    @Override
    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public DashboardConfigListener getListener() {
        return listener;
    }

    @Override
    public boolean showEmptySection() {
        return showEmptySection;
    }

    @Override
    public void setListener(DashboardConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public EntryToggle getEntryToggle() {
        return entryToggle;
    }

    @Override
    public RecyclerViewType getRefreshSection() {
        return refreshItem;
    }

    @Override
    public RecyclerViewType getSubtitleItem() {
        return subtitleItem;
    }

    @Override
    public ResponseEvent getEvent() {
        return event;
    }

    public void setEvent(ResponseEvent event) {
        this.event = event;
    }

    @Override
    public void setForceRefresh(boolean forceRefresh) {
        isForceRefresh = forceRefresh;
    }

    @Override
    public boolean isForceRefresh() {
        return isForceRefresh;
    }

    @Override
    public List<RecyclerViewType> createRows() {
        List<RecyclerViewType> rowsList = Lists.newArrayList();

        // A null or empty title adds no title row, and the builder's removeSectionTitleLine flag
        // is passed into the title row unchanged.
        if (!Strings.isNullOrEmpty(title)) {
            rowsList.add(new TitleItem(title, removeSectionTitleLine));
        }

        // The subtitle is handled as a SubtitleItem and shown only while canBeRemoved() reports
        // false.
        if (subtitleItem != null && !((SubtitleItem) subtitleItem).canBeRemoved()) {
            rowsList.add(subtitleItem);
        }

        // A null provider, or one returning a null or empty list, adds nothing; a non-empty list
        // becomes a single ClickToActionItem that carries all the CTAs.
        if (callToActionsProvider != null && !CollectionsUtils.isNullOrEmpty(callToActionsProvider.getCTAs())) {
            rowsList.add(new ClickToActionItem(callToActionsProvider.getCTAs()));
        }

        if (refreshItem != null) {
            rowsList.add(refreshItem);
        }

        rows = rowsList;
        return rowsList;
    }

    @Override
    public int getViewType() {
        return 15014;
    }

    /**
     * Builder to construct the {@link DashboardSection}.
     */
    public static class Builder {
        private String title;
        private boolean removeSectionTitleLine;
        private DashboardCommand command;
        private CTAProvider callToActionsProvider;
        private RecyclerViewType subtitleItem;
        private String analyticsId;
        private boolean showEmptySection;
        private EntryToggle entryToggle;
        private DashboardCommand refreshCommand;

        /**
         * The one-argument form keeps the title line, passing false as the removal flag.
         */
        public DashboardSection.Builder withTitle(String title) {
            return withTitle(title, false);
        }

        public DashboardSection.Builder withTitle(String title, boolean shouldRemoveTitleLine) {
            this.title = title;
            this.removeSectionTitleLine = shouldRemoveTitleLine;
            return this;
        }

        public DashboardSection.Builder withCTAProvider(CTAProvider callToActionsProvider) {
            this.callToActionsProvider = callToActionsProvider;
            return this;
        }

        public DashboardSection.Builder withSubtitleItem(RecyclerViewType subtitleItem) {
            this.subtitleItem = subtitleItem;
            return this;
        }

        public DashboardSection.Builder withAnalyticsId(String analyticsId) {
            this.analyticsId = analyticsId;
            return this;
        }

        public DashboardSection.Builder withCommand(DashboardCommand command) {
            this.command = command;
            return this;
        }

        public DashboardSection.Builder withShowEmptySection(boolean showEmptySection) {
            this.showEmptySection = showEmptySection;
            return this;
        }

        public DashboardSection.Builder withEntryToggle(EntryToggle entryToggle) {
            this.entryToggle = entryToggle;
            return this;
        }

        /**
         * Held apart from the main command; only a non-null refresh command makes the constructor
         * create a RefreshItem.
         */
        public DashboardSection.Builder withRefreshSection(DashboardCommand command) {
            this.refreshCommand = command;
            return this;
        }

        /**
         * Each call builds a new section from the builder's current values, so later with* calls
         * do not change sections built before them.
         */
        public DashboardSection build() {
            return new DashboardSection(this);
        }
    }


}
