/*
 * Supplies a call-to-action that records an analytics action and opens MenuListActivity for one
 * facility, passing the facility's id and name as intent extras. The facility item is read from
 * the view model once, in the constructor, and reused on every later call. The icon and label come
 * from fixed resources.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.activities.MenuListActivity;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.views.CallToAction;

/**
 * Action that opens a screen displaying the menu of the given {@link FinderItem}.
 */
public class ViewMenuCTA extends CallToAction {

    private final Context context;
    private final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;
    private final FinderItem finderItem;

    public ViewMenuCTA(final Context context,
                       final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker,
                       final FinderDetailViewModel viewModel) {
        this.context = context;
        this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
        // Read once here, so a later change to the view model's item is not seen; a null viewModel
        // fails here with NullPointerException.
        this.finderItem = viewModel.getFinderItem();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Tracking runs on every call, before the intent exists, so each request is counted even
        // if navigation never happens.
        facilityUIAnalyticsTracker.trackAction("ViewMenu",
                new FinderItemTrackable(finderItem));
        Intent intent = new Intent(context, MenuListActivity.class);
        // Any reader of this intent must use these exact extra keys.
        intent.putExtra("facility_id", finderItem.getId());
        intent.putExtra("facility_name", finderItem.getName());
        return new IntentNavigationEntry.Builder(intent).build();
    }

    @Override
    public int iconResource() {
        return R.drawable.dining_menu;
    }

    @Override
    public int textResource() {
        return R.string.finder_detail_view_menu;
    }
}
