/*
 * Dashboard image card for photos with a fixed view type and analytics value. Its analytics model
 * sends a "PhotoPassStatus" action whose context entry describes the watermark state, derived from
 * whether the guest is entitled to media.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.collect.Maps;

public class PhotoPassCardItem extends ImageCardItem implements AnalyticsCardItem {

    private boolean guestEntitledToMedia;

    public boolean isGuestEntitledToMedia() {
        return guestEntitledToMedia;
    }

    /**
     * Maps the entitlement flag to one of two strings: true gives "nonwatermarked" and false gives
     * "watermarked".
     */
    public String getAuthenticatedAnalyticsPhotoPassState() {
        return isGuestEntitledToMedia() ? "nonwatermarked" : "watermarked";
    }

	private DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

	@Override
	public int getViewType() {
		return 15013;
	}

	@Override
	public String getAnalyticsValue() {
		return "photopass";
	}

	@Override
	public DashboardAnalyticsModel getAnalyticsTrackModel() {
		// The status context entry is recomputed from the flag on each call.
		return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
				.withAction("PhotoPassStatus")
				.withContextEntries(Maps.immutableEntry("Myphotos.status",
						getAuthenticatedAnalyticsPhotoPassState()))
				.build();
	}

	protected PhotoPassCardItem() {
		super(null, null, null);
	}
}
