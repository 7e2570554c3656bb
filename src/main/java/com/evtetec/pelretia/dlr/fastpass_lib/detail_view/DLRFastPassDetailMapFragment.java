/*
 * Map fragment showing a given list of facilities, grouped under a LatitudeLongitude key built
 * from each item's coordinates. newInstance stores the list and the wait-times flag before any
 * view exists. onCreateView then sets up a location listener that records whether the user is
 * inside the property bounds, and passes the grouped facilities to the map provider. refreshBounds
 * moves the camera to cover them, and wait-time events reload the icons when the flag is on.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DLRFastPassDetailMapFragment extends DisneyMapFragment {

    /**
     * Set only through newInstance; it may be null.
     */
    private List<FinderItem> facilities;
    /**
     * Facilities indexed by their coordinates; stays null when no facilities were given.
     */
    private ImmutableListMultimap<LatitudeLongitude,FinderItem> groupedFacilities;
    /**
     * userInProperty is written by the location listener; showWaitTimes is fixed by newInstance.
     */
    private boolean userInProperty,showWaitTimes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both calls run after the parent view is created, on every onCreateView, so the listener
        // and the facilities are applied again whenever the view is rebuilt.
        setUpMap();
        setFacilities();

        return view;
    }


    public void setUpMap() {
        mapProvider.setLocationChangeListener(new LocationChangeListener() {
            @Override
            public void onLocationChange(Location location) {
                LatitudeLongitudeBounds mapBounds = mapConfiguration
                        .getDestinationPropertyBounds();
                LatitudeLongitude mylocation = new LatitudeLongitude(
                        location.getLatitude(), location.getLongitude());
                // Recomputed on each location update; isUserOnProperty returns the latest value,
                // which is false before any update arrives.
                userInProperty = mapBounds.contains(mylocation);

            }
        });
    }

    public void setFacilities() {

        if (facilities != null) {
            // Multimaps.index keeps the list order and puts items with equal coordinates under one
            // key; a null item or null key throws NullPointerException.
            groupedFacilities = Multimaps
                    .index(facilities,
                            new Function<FinderItem, LatitudeLongitude>() {
                                @Override
                                public LatitudeLongitude apply(FinderItem item) {
                                    return new LatitudeLongitude(item
                                            .getLatitude(),item.getLongitude());
                                }
                            });
        } 

        // When facilities is null, groupedFacilities stays null and that null is passed to the
        // provider.
        mapProvider.setFacilities(groupedFacilities);
        if (showWaitTimes) {
            mapProvider.reloadWaitTimes();
        }
    }

    public void refreshBounds() {

        // values() holds every item, including several that share one coordinate.
        ImmutableCollection<FinderItem> finderItems = (groupedFacilities != null) ? groupedFacilities.values() : null;

        if (finderItems != null && finderItems.size() > 0) {
            // A single item centres the camera on it at the default zoom, since bounds around one
            // point have no extent to fit.
            if (finderItems.size() == 1) {
                FinderItem finder = finderItems.iterator().next();
                LatitudeLongitude latLocation = new LatitudeLongitude(
                        finder.getLatitude(), finder.getLongitude());
                mapProvider.moveCamera(latLocation,
                        mapConfiguration.getDefZoom());
            } else {
                // Two or more items: the camera fits bounds that enclose all of them, inset by
                // margin_xxxxxlarge truncated to whole pixels.
                LatitudeLongitudeBounds.Builder boundsBuilder = new LatitudeLongitudeBounds.Builder();
                for (FinderItem item : finderItems) {
                    boundsBuilder.include(new LatitudeLongitude(item
                            .getLatitude(), item
                            .getLongitude()));
                }

                LatitudeLongitudeBounds bounds = boundsBuilder.build();

                int padding = (int) getResources().getDimension(
                        R.dimen.margin_xxxxxlarge);

                mapProvider.moveCamera(bounds, padding);
            }
        }

    }

    @Subscribe
    public void onWaitTime(WaitTimesEvent event) {
        // Reloads only when there are grouped facilities and the fragment was created with wait
        // times shown.
        if (groupedFacilities != null && !groupedFacilities.isEmpty() && showWaitTimes) {
            mapProvider.reloadWaitTimes();
        }
    }

    //Accessors

    public boolean isUserOnProperty(){
        return userInProperty;
    }

    public void findMe(){
        mapProvider.centerOnUserLocation();
    }




    /**
     * The values are held in plain fields, not fragment arguments, so they exist only on this
     * instance.
     */
    public static DLRFastPassDetailMapFragment newInstance(List<FinderItem> finderItems,
                                                            boolean showWaitTimesIcons) {
        DLRFastPassDetailMapFragment fragment = new DLRFastPassDetailMapFragment();
        fragment.facilities = finderItems;
        fragment.showWaitTimes = showWaitTimesIcons;
        return fragment;
    }

}
