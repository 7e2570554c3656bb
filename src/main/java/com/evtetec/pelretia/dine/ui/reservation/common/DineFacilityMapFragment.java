/*
 * Reads the restaurant from its arguments in onCreate, then, once the map view exists, places the
 * restaurant's single pin and turns on the guest's own location. A location callback keeps the
 * latest fix, and centerOnFacilityAndLastKnownPosition frames both points with it, or shows just
 * the restaurant at the map's default zoom when no fix has arrived yet. Build it with newInstance,
 * since onCreate throws without the facility argument.
 */
package com.evtetec.pelretia.dine.ui.reservation.common;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableListMultimap;

/**
 * Map of one restaurant, with its pin and the guest's own position. It remembers the guest's last
 * location fix so the map can be framed on both.
 */
public class DineFacilityMapFragment extends DisneyMapFragment implements DineModsMapActionListener {

    private static final String ARG_DINING_FACILITY = "DineFacilityMapFragment.DiningFacility";

    /**
     * Room left around the restaurant and the guest when both are framed, in dp.
     */
    private static final int BOUNDS_PADDING_DP = 48;

    private DiningFacility mDiningFacility;
    /**
     * Null until the first non-null fix arrives; each later fix replaces it.
     */
    private LatitudeLongitude mLastKnownPosition;

    public static DineFacilityMapFragment newInstance(DiningFacility diningFacility) {
        DineFacilityMapFragment fragment = new DineFacilityMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DINING_FACILITY, diningFacility);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at creation instead of later, at the first use of mDiningFacility.
        if (getArguments() == null || getArguments().getSerializable(ARG_DINING_FACILITY) == null) {
            throw new IllegalStateException("DineFacilityMapFragment needs a dining facility");
        }
        mDiningFacility = (DiningFacility) getArguments().getSerializable(ARG_DINING_FACILITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The restaurant is keyed by its own coordinates, so its pin sits at the same point that
        // centerOnFacilityAndLastKnownPosition frames.
        mapProvider.setFacilities(ImmutableListMultimap.<LatitudeLongitude, FinderItem>of(getFacilityPosition(), mDiningFacility));
        mapProvider.setMyLocationEnabled(true);
        mapProvider.setLocationChangeListener(new LocationChangeListener() {
            @Override
            public void onLocationChange(Location location) {
                if (location != null) {
                    mLastKnownPosition = new LatitudeLongitude(location.getLatitude(), location.getLongitude());
                }
            }
        });
        return view;
    }

    @Override
    protected int layoutId() {
        return mapProvider.detailMapResourceId();
    }

    @Override
    public void centerOnFacilityAndLastKnownPosition() {
        LatitudeLongitude facilityPosition = getFacilityPosition();
        // With a fix, the bounds cover both points; without one, there is nothing to pair the
        // restaurant with.
        if (mLastKnownPosition != null) {
            LatitudeLongitudeBounds bounds = new LatitudeLongitudeBounds.Builder()
                    .include(facilityPosition)
                    .include(mLastKnownPosition)
                    .build();
            // Converts dp to pixels: on a screen of density 3.0, 48 dp gives 144 px.
            int padding = (int) (BOUNDS_PADDING_DP * getResources().getDisplayMetrics().density);
            mapProvider.moveCamera(bounds, padding);
        } else {
            // No fix yet, so the camera centres on the restaurant at the configured default zoom.
            mapProvider.moveCamera(facilityPosition, mapConfiguration.getDefZoom());
        }
    }

    private LatitudeLongitude getFacilityPosition() {
        return new LatitudeLongitude(mDiningFacility.getLatitude(), mDiningFacility.getLongitude());
    }
}
