/*
 * Shows the experiences of a FastPass on the map once the superclass has built the view.
 * setFacilities groups the items handed to newInstance by their coordinates, passes the groups to
 * the map provider, reloads wait times when the flag is set and fits the camera. onWaitTimesEvent
 * repeats the reload whenever a WaitTimesEvent is delivered. The items and the flag are plain
 * fields set by newInstance, not arguments.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.myplanlib.R;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Map of the experiences of a FastPass: one marker group per position, the camera fitted to them,
 * and wait times on the markers when asked for.
 */
public class MyPlanFastPassDetailMapFragment extends DisneyMapFragment {

    private List<FinderItem> facilities;
    private ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;
    private boolean showWaitTimes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setFacilities();
        return view;
    }

    private void setFacilities() {
        if (facilities != null) {
            // Items whose LatitudeLongitude keys are equal end up under one key, so places sharing
            // a position form one marker group. Null facilities leave groupedFacilities as it was,
            // and the provider is handed that value.
            groupedFacilities = Multimaps.index(facilities,
                    item -> new LatitudeLongitude(item.getLatitude(), item.getLongitude()));
        }
        mapProvider.setFacilities(groupedFacilities);
        if (showWaitTimes) {
            mapProvider.reloadWaitTimes();
        }
        refreshBounds();
    }

    private void refreshBounds() {
        // values() counts every item, not every position, so two items at one spot still take the
        // bounds branch.
        ImmutableCollection<FinderItem> finderItems = groupedFacilities != null ? groupedFacilities.values() : null;
        if (finderItems == null || finderItems.isEmpty()) {
            return;
        }
        // With one item the camera centres on it at the configured default zoom, since bounds
        // around a single point would have no extent.
        if (finderItems.size() == 1) {
            FinderItem item = finderItems.iterator().next();
            mapProvider.moveCamera(new LatitudeLongitude(item.getLatitude(), item.getLongitude()),
                    mapConfiguration.getDefZoom());
        } else {
            LatitudeLongitudeBounds.Builder builder = new LatitudeLongitudeBounds.Builder();
            for (FinderItem item : finderItems) {
                builder.include(new LatitudeLongitude(item.getLatitude(), item.getLongitude()));
            }
            // The padding is the margin_xxxxxlarge dimension in pixels, truncated to an int.
            mapProvider.moveCamera(builder.build(), (int) getResources().getDimension(R.dimen.margin_xxxxxlarge));
        }
    }

    @Subscribe
    public void onWaitTimesEvent(WaitTimesEvent event) {
        // Reloads only when markers exist and the flag was set in newInstance.
        if (groupedFacilities != null && !groupedFacilities.isEmpty() && showWaitTimes) {
            mapProvider.reloadWaitTimes();
        }
    }

    /**
     * The wait time of the FastPass experience is shown by its marker once wait times load, so
     * only the flag is kept.
     */
    public static MyPlanFastPassDetailMapFragment newInstance(List<FinderItem> facilities, boolean showWaitTimes,
                                                              int waitTimes) {
        MyPlanFastPassDetailMapFragment fragment = new MyPlanFastPassDetailMapFragment();
        fragment.facilities = facilities;
        fragment.showWaitTimes = showWaitTimes;
        return fragment;
    }
}
