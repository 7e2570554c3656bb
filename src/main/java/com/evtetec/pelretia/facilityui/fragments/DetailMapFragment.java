/*
 * Shows a facility, or a facility with its related or building locations, as pins on a map, then
 * fits the camera to them. A detail model passed in the arguments is drawn at once; a single item
 * is first fetched and drawn when the facility-information event arrives. Pins are grouped by
 * coordinates and handed to the map provider. refreshBounds then either centres on a lone pin or
 * derives a zoom level from a fixed scale table and a midpoint from the bounding box. Pin and map
 * taps go to the callback listener, if one is set.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.provider.MapProvider;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.GeoHasher;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DetailMapFragment extends DisneyMapFragment {

  /**
   * Scratch lists, refilled on each multi-pin refreshBounds call with the coordinates of pins that
   * are not at zero.
   */
  private List<Double>latitudeList = new ArrayList<>();
  private List<Double>longitudeList = new ArrayList<>();
  /**
   * Extremes of the last batch, set by getMax and read by calculateDistance and setCenter, so
   * those methods must run in that order.
   */
  private double maxLatitude;
  private double minLatitude;
  private double maxLongitude;
  private double minLongitude;

  private double distance;
  private MapView mapView;
  private float level;
  private LatLng center;

  @Inject FacilityUIManager facilityUIManager;

  private boolean showHeader;
  /**
   * May be null; taps are then ignored.
   */
  private DetailMapCallbackListener detailMapCallbackListener;

  /**
   * Told when a facility pin or the map itself is tapped.
   */
  public interface DetailMapCallbackListener {
    void markerOnClickListener(FinderClusterItem item);

    void onMapClicked(LatitudeLongitude latitudeLongitude);
  }

  public void setDetailMapCallbackListener(DetailMapCallbackListener detailMapCallbackListener) {
    this.detailMapCallbackListener = detailMapCallbackListener;
  }

  /**
   * Centres the map on the guest's position.
   */
  public void findMeLocation() {
    mapProvider.centerOnUserLocation();
  }
  /**
   * Facilities keyed by their coordinates. It stays null until initPins runs, and refreshBounds
   * does nothing before then.
   */
  private ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;

  /**
   * Map of a model that is already loaded; onCreateView draws its pins without a fetch.
   */
  public static DetailMapFragment newInstance(FinderDetailModel finderDetailModel, boolean showHeader) {
    final DetailMapFragment fragment = new DetailMapFragment();

    final Bundle args = new Bundle();
    args.putBoolean("show_header_param", showHeader);
    args.putSerializable("finder_detail_param", finderDetailModel);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * A map of one facility; its details are fetched when the view is created.
   */
  public static DetailMapFragment newInstance(FinderItem facility, boolean showHeader) {
    final DetailMapFragment fragment = new DetailMapFragment();

    final Bundle args = new Bundle();
    args.putBoolean("show_header_param", showHeader);
    args.putSerializable("facilities", facility);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ((FacilityUIComponentProvider) getContext().getApplicationContext()).getFacilityUiComponent().inject(this);

    // onCreateView reads the arguments without checking them, so they are required here.
    if (getArguments() == null) {
      throw new IllegalStateException("detail map called with no args");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View toReturn = super.onCreateView(inflater, container, savedInstanceState);
    mapView = (MapView) toReturn.findViewById(R.id.map_view);
    mapProvider.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.maps_logo_bottom_padding));
    showHeader = getArguments().getBoolean("show_header_param");
    mapProvider.setOnFacilitySelectedListener(new OnFinderClusterItemSelectedListener() {
      @Override public void onFinderClusterItemSelected(FinderClusterItem finderClusterItem) {
        if (detailMapCallbackListener != null) {
          detailMapCallbackListener.markerOnClickListener(finderClusterItem);
        }
      }
    });
    // The host's card shows the tapped facility, so pins open no info window.
    mapProvider.setInfoWindowAdapter(new BaseMapProvider.InfoWindowAdapter() {
      @Override public View getInfoWindow(DisneyMarker marker) {
        return null;
      }
    });
    mapProvider.setOnMapClickListener(new MapProvider.OnMapClickListener() {
      @Override public void onMapClicked(LatitudeLongitude position) {
        if (detailMapCallbackListener != null) {
          detailMapCallbackListener.onMapClicked(position);
        }
      }
    });

    // The model key wins when both keys are present. A single item is only fetched here, and
    // drawing waits for onFacilityInformation. Having neither key is an error.
    if (getArguments().containsKey("finder_detail_param")) {
      FinderDetailModel model = (FinderDetailModel) getArguments().getSerializable("finder_detail_param");
      initPins(model, toReturn);
    } else if(getArguments().containsKey("facilities")) {
      FinderItem item = (FinderItem) getArguments().getSerializable("facilities");
      if (item != null) {
        facilityUIManager.fetchFacilityInformation(item);
      }
    } else {
      throw new IllegalStateException("Detail map with no facility");
    }

    return toReturn;
  }

  @Override protected int layoutId() {
    return mapProvider.detailMapResourceId();
  }

  /**
   * Completes the fetch started in onCreateView. getView() may be null here, in which case
   * initPins skips the pins and the header.
   */
  @Subscribe public void onFacilityInformation(FacilityUIManager.FacilityInformationEvent event) {
    if (event.isSuccess()) {
      FinderDetailModel model = event.getPayload();
      initPins(model, getView());
    }
  }

  @Subscribe public void onWaitTime(WaitTimesEvent event) {
    mapProvider.reloadWaitTimes();
  }

  /**
   * Fits the camera. A single facility is centred at the default zoom; with more, the zoom and
   * centre come from the bounding box of the pins. Pins at latitude or longitude zero are skipped,
   * and if none remain the camera does not move. values() counts every item, so two items at the
   * same spot take the multi-pin path.
   */
  public void refreshBounds() {
    ImmutableCollection<FinderItem> facilities = groupedFacilities != null ? groupedFacilities.values() : null;
    if (facilities != null && facilities.size() > 0) {
      if (facilities.size() == 1) {
        FinderItem facility = facilities.iterator().next();
        if (facility.getLatitude() != 0 && facility.getLongitude() != 0) {
          LatitudeLongitude location =
                  new LatitudeLongitude(facility.getLatitude(), facility.getLongitude());
          mapProvider.moveCamera(location, mapConfiguration.getDefZoom());
        }
      } else {
        LatitudeLongitudeBounds.Builder builder = new LatitudeLongitudeBounds.Builder();
        latitudeList.clear();
        longitudeList.clear();

        for (FinderItem facility : facilities) {
          if (facility.getLatitude() != 0 && facility.getLongitude() != 0) {
            LatitudeLongitude location =
                    new LatitudeLongitude(facility.getLatitude(), facility.getLongitude());
            builder.include(location);

            latitudeList.add(facility.getLatitude());
            longitudeList.add(facility.getLongitude());
          }
        }

        builder.build();

        if (latitudeList.isEmpty()) {
          return;
        }

        // Each step reads the fields set by the one before it.
        getMax();
        calculateDistance();
        getLevel();
        setCenter();
      }
    }
  }

  private void getMax() {
    maxLatitude = Collections.max(latitudeList);
    minLatitude = Collections.min(latitudeList);
    maxLongitude = Collections.max(longitudeList);
    minLongitude = Collections.min(longitudeList);
  }

  private void calculateDistance() {
    // getLevel multiplies this result by 1000 before comparing it with its scale table.
    distance = GeoHasher.GetDistance(maxLatitude, maxLongitude, minLatitude, minLongitude);
  }

  // Picks the zoom level from the first scale (in meters) wider than the spread of the pins
  private void getLevel() {
    int[] scales= {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000,
      100000, 200000, 500000, 1000000, 2000000};
    for (int i = 0; i < scales.length; i++) {
      if (scales[i] - distance * 1000 > 0) {
        // The zoom is 24 minus the index. For distance 0.3, 300 first fits under 500 at index 5,
        // giving zoom 19. Pins at one spot give 0, index 0 and zoom 24. Beyond the last scale the
        // zoom is left unchanged.
        level = 18-i+6;
        MapStatus mapStatus = new MapStatus.Builder()
          .zoom(level)
          .build();
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        break;
      }
    }
  }

  /**
   * Animates over 500 ms to the midpoint of the box, after getLevel has set the zoom directly.
   */
  private void setCenter() {
     center = new LatLng((maxLatitude+minLatitude)/2,(maxLongitude+minLongitude)/2);
     MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(center);
     mapView.getMap().animateMapStatus(msu,500);
  }

  /**
   * Chooses what to pin: the building locations plus the facility itself when there are any;
   * otherwise the facility alone if it has no related facilities; otherwise only the related
   * facilities. A null model is ignored.
   */
  private void initPins(FinderDetailModel model, View parent) {
    if (model == null) {
      return;
    }

    List<FinderItem> facilities = null;

    if (!model.getBuildingLocations().isEmpty()) {
      facilities = Lists.newArrayList(model.getBuildingLocations());
      facilities.add(model.getFinderItem());
    } else if (model.getRelatedFacilities().isEmpty()) {
      facilities = Lists.newArrayList(model.getFinderItem());
    } else {
      facilities = model.getRelatedFacilities();
    }

    // Multimaps.index keeps items in input order and files items with equal coordinates under one
    // key.
    groupedFacilities = Multimaps.index(facilities,
            new Function<FinderItem, LatitudeLongitude>() {
              @Override public LatitudeLongitude apply(FinderItem input) {
                return new LatitudeLongitude(input.getLatitude(), input.getLongitude());
              }
            });

    // Without a view the pins and header are skipped, but the bounds are still refreshed.
    if (parent != null) {
      mapProvider.setFacilities(groupedFacilities);
      mapProvider.reloadWaitTimes();

      if (showHeader) {
        TextView header = (TextView) parent.findViewById(R.id.finder_detail_name);
        header.setVisibility(View.VISIBLE);
        header.setText(model.getFinderItem().getName());
      }
    }

    refreshBounds();
  }
}
