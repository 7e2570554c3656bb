/*
 * Keeps the Google map's clustered facility pins in step with the latest facilities and wait
 * times, and holds the camera inside configured zoom and panning limits. setFacilities and
 * setWaitTimes (or reloadWaitTimes, which reads from the shared wrapper) store new input and
 * rebuild all cluster items unless it equals what is stored. Facilities are grouped by coordinate,
 * so each location becomes one item. Item clicks are tracked in analytics and passed to the
 * selection listener. When the camera settles, onCameraIdle clamps the zoom and, if any corner of
 * the view lies outside the panning bounds, moves back to the last region that fitted.
 */
package com.evtetec.pelretia.facilityui.maps.pins.google;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.LatitudeLongitudeUtil;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Maps;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Set;

public class FinderClusterManager extends ClusterManager<GoogleFinderClusterItem> {

  protected GoogleMap googleMap;
  private MapConfiguration mapConfiguration;
  private OnFinderClusterItemSelectedListener mOnFinderClusterItemSelectedListener;
  /**
   * Facilities keyed by coordinate. All facilities at one LatLng share a single cluster item.
   */
  private ImmutableListMultimap<LatLng, FinderItem> mFacilities;
  /**
   * Last camera region whose four corners all lay inside the panning bounds. While it is null, an
   * out-of-bounds view is left as it is.
   */
  protected VisibleRegion lastVisibleRegion;
  /**
   * Latest wait times applied; compared with equals to skip redundant rebuilds.
   */
  private WaitTimesEvent waitTimesEvent;
  protected AnalyticsHelper mAnalyticsHelper;
  protected CrashHelper mCrashHelper;
  private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

  public FinderClusterManager(final AnalyticsHelper analyticsHelper,
      CrashHelper crashHelper,
      Context context,
      GoogleMap map,
      MapConfiguration mapConfiguration,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    super(context, map, new MarkerManager(map));
    this.mapConfiguration = mapConfiguration;
    this.googleMap = map;
    this.mAnalyticsHelper = analyticsHelper;
    this.mCrashHelper = crashHelper;
    this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    setOnClusterItemClickListener(new OnClusterItemClickListener<GoogleFinderClusterItem>() {
      @Override
      public boolean onClusterItemClick(GoogleFinderClusterItem clusterItem) {
        if (mOnFinderClusterItemSelectedListener != null) {
          // Stack pins record only entity and view type. Single pins also record the name and the
          // id's part before the first semicolon, e.g. "123;ride" gives "123", and an id without a
          // semicolon is sent whole.
          if (clusterItem.isPinStack()) {
            mAnalyticsHelper.trackAction("ExpandPinStack", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("entity.type", clusterItem.getFacility().getFacilityType().name()),
                Maps.immutableEntry("view.type", "Map"));
          } else {
            mAnalyticsHelper.trackAction("ExpandPin", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("entity.type", clusterItem.getFacility().getFacilityType().name()),
                Maps.immutableEntry("page.detailName", clusterItem.getFacility().getName()),
                Maps.immutableEntry("oneSourceId", clusterItem.getFacility().getId().split(";")[0]),
                Maps.immutableEntry("view.type", "Map"));
          }
          mOnFinderClusterItemSelectedListener.onFinderClusterItemSelected(clusterItem);
        }
        // Returning false leaves the click unconsumed, so the map's default marker-click behaviour
        // still runs.
        return false;
      }
    });
  }

  /**
   * A null event from the wrapper is never treated as unchanged, so it always clears the stored
   * wait times and rebuilds.
   */
  public void reloadWaitTimes() {
    WaitTimesEvent event = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
    if (event != null && event.equals(waitTimesEvent)) {
      return;
    }
    waitTimesEvent = event;
    updateItems();
  }

  /**
   * Synchronized so two calls cannot interleave clearing and adding. Items are always cleared
   * first and cluster() always runs, so a null facility set still redraws an empty map.
   */
  public synchronized void updateItems() {
    clearItems();
    if (mFacilities == null) {
      cluster();
      return;
    }
    final Set<LatLng> uniqueLatLngs = mFacilities.keySet();
    for (final LatLng latLng : uniqueLatLngs) {

      // Each item receives the full list of facilities at its coordinate.
      final GoogleFinderClusterItem clusterItem = new GoogleFinderClusterItem(mFacilities.get(latLng));


      // Skip facilities that have no coordinate
      if (clusterItem.getPosition() != null) {
        addItem(clusterItem);
      }
    }
    cluster();
  }

  public void setFacilities(ImmutableListMultimap<LatLng, FinderItem> listMultimap) {
    // An equal non-null multimap is skipped, while null always clears the facilities and rebuilds.
    if (listMultimap != null && listMultimap.equals(mFacilities)) {
      return;
    }
    mFacilities = listMultimap;
    updateItems();
  }

  public void setWaitTimes(WaitTimesEvent event) {
    // Same skip rule as setFacilities: only an equal non-null event is ignored.
    if (event != null && event.equals(waitTimesEvent)) {
      return;
    }

    waitTimesEvent = event;
    updateItems();
  }

  public WaitTimesEvent getWaitTimes() {
    return waitTimesEvent;
  }

  public void setOnFacilitySelectedListener(OnFinderClusterItemSelectedListener listener) {
    this.mOnFinderClusterItemSelectedListener = listener;
  }

  /**
   * True only when all four corners lie inside the panning bounds, so a view larger than the
   * bounds never qualifies. A null region throws NullPointerException.
   */
  protected boolean isVisibleRegionWithinCustomTileBounds(VisibleRegion visibleRegion) {
    Preconditions.checkNotNull(visibleRegion, "visibleRegion required");

    final LatLng farLeft = visibleRegion.farLeft;
    final LatLng farRight = visibleRegion.farRight;
    final LatLng nearLeft = visibleRegion.nearLeft;
    final LatLng nearRight = visibleRegion.nearRight;

    // The bounds are rebuilt from the configuration on every check.
    final LatLngBounds tileBoundsToCheck =
        LatitudeLongitudeUtil.toLatLngBounds(mapConfiguration.getMapPanningBounds());

    return tileBoundsToCheck.contains(farLeft)
        && tileBoundsToCheck.contains(farRight)
        && tileBoundsToCheck.contains(nearLeft)
        && tileBoundsToCheck.contains(nearRight);
  }


  @Override
  public void onCameraIdle() {
    // Base handling runs first so the clusters update for the new camera before the corrections
    // below.
    super.onCameraIdle();
    CameraPosition cameraPosition = googleMap.getCameraPosition();
    String zoomLevel = "Zoom Level: " + cameraPosition.zoom;

    // keep the zoom level between the configured minimum and maximum
    if (cameraPosition.zoom > mapConfiguration.getMaxZoom()) {
      googleMap.moveCamera(CameraUpdateFactory.zoomTo(mapConfiguration.getMaxZoom()));
    } else if (cameraPosition.zoom < mapConfiguration.getMinZoom()) {
      googleMap.moveCamera(CameraUpdateFactory.zoomTo(mapConfiguration.getMinZoom()));
    }

    // The region is read after any zoom correction, because moveCamera applies immediately.
    VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();

    // if user tried to scroll outside of the boundaries then use lastVisibleRegion,
    // otherwise set new lastVisible region to the current location onCameraIdle
    if (isVisibleRegionWithinCustomTileBounds(visibleRegion)) {
      lastVisibleRegion = visibleRegion;
    } else if (lastVisibleRegion != null) {
      try {
        // Padding 0 fits the stored bounds exactly to the view. newLatLngBounds throws
        // IllegalStateException if the map has not been laid out yet; the exception is logged as
        // handled instead of crashing.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(lastVisibleRegion.latLngBounds, 0));
      } catch (IllegalStateException e) {
        mCrashHelper.logHandledException(e);
      }
    }
  }

}
