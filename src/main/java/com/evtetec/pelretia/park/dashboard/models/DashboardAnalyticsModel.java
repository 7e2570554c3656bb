package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Read-only view over a Builder; later changes to that Builder show up in this model's getters.
 */
public class DashboardAnalyticsModel {

	private final Builder builder;

	private DashboardAnalyticsModel(final Builder builder) {
		this.builder = builder;
	}

	public String getAction() {
		return builder.action;
	}

	/**
	 * Merge order matters: default context first, then tracker entries, then the link category, so
	 * a later put overrides an earlier one with the same key.
	 */
	public Map<String, String> getAnalyticsContext() {
		final Map<String, String> analyticsContext = builder.dashboardLinkCategoryProvider
				.getAnalyticsHelper()
				.getDefaultContext();

		// add the context params from the tracker
		for (Map.Entry<String, String> entries : builder.contextEntries) {
			analyticsContext.put(entries.getKey(), entries.getValue());
		}

		// add the link category param
		final Map.Entry<String, String> linkCategoryEntries = builder.dashboardLinkCategoryProvider.getLinkCategory();
		analyticsContext.put(linkCategoryEntries.getKey(), linkCategoryEntries.getValue());

		return analyticsContext;
	}

	/**
	 * Returns the builder typed as AnalyticsTrackingAction, so withAction is the first step in the
	 * chain.
	 */
	public static AnalyticsTrackingAction create(final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		return new Builder(dashboardLinkCategoryProvider);
	}

	public interface AnalyticsTrackingAction {

		/**
		 * Sets the action for this dashboard analytics model
		 *
		 * @param action the action to be perform for this track
		 * @return the builder being used for this track
		 */
		Builder withAction(final String action);
	}

	public static class Builder implements AnalyticsTrackingAction {

		private String action;

		private DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

		/**
		 * Starts empty, so a model built without context entries adds only the default context and
		 * the link category.
		 */
		private List<Map.Entry<String, String>> contextEntries = Lists.newArrayList();

		public Builder(final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
			this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
		}

		@Override
		public Builder withAction(final String action) {
			this.action = action;
			return this;
		}

		/**
		 * Sets the context for this dashboard analytics model
		 *
		 * @param contextMap the context map to be perform for this track
		 * @return the builder being used for this track
		 */
		public Builder withContextEntries(final Map<String, Object> contextMap) {
			// A null or empty map leaves any earlier entries in place.
			if (contextMap != null && !contextMap.isEmpty()) {
				return withContextEntries(contextMap.entrySet().toArray(new Map.Entry[contextMap.size()]));
			}
			return this;
		}

		/**
		 * Sets the context for this dashboard analytics model
		 *
		 * @param entries the context entry to be perform for this track
		 * @return the builder being used for this track
		 */
		public Builder withContextEntries(final Map.Entry<String, String>... entries) {
			if (entries != null) {
				// Replaces, does not append: a second call discards the entries from the first; a
				// null array keeps the previous list.
				contextEntries = Lists.newArrayList(entries);
			}
			return this;
		}

		/**
		 * Create a new instance of a DashboardAnalyticsModel with the action and context parameter.
		 *
		 * @return The DashboardAnalyticsModel
		 */
		public DashboardAnalyticsModel build() {
			return new DashboardAnalyticsModel(this);
		}
	}
}
