/*
 * Draws the Google map's facility pins and cluster pins as bitmaps rendered from inflated layouts.
 * A cluster of three or more items becomes a count pin. Otherwise each item gets either a
 * facility-type icon pin or, for types configured with wait times whose wait can be displayed, a
 * wait-time pin. A few views are inflated once and reused: each render resets a shared key
 * builder, fills the relevant view, and asks getIcon for a bitmap, which is generated only on a
 * cache miss. Wait times and schedules are read from the shared wrapper at render time.
 */
package com.evtetec.pelretia.facilityui.maps.pins.google;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class FinderClusterRenderer extends DefaultClusterRenderer<GoogleFinderClusterItem> {

  private final FinderClusterManager mClusterManager;

  protected final IconGenerator mIconGenerator;

  private Context mContext;

  private final View mItemPinView;

  private final TextView mItemPinFacilityTypeImage;

  private final View mStackPinView;

  private final ImageView mStackPinFacilityTypeImage;

  private final TextView mStackPinCountText;

  private View mWaitTimePinView;

  private View mClusterPinView;

  private TextView mNumberTextView;
  private TextView mLabelTextView;

  private TextView mClusterNumberTextView;

  /**
   * Holds up to 50 generated icons keyed by a string describing what was drawn, evicting the least
   * recently used. The key must cover everything that changes the bitmap, or a stale icon is
   * reused.
   */
  private LruCache<String, BitmapDescriptor> cache;

  /**
   * Reused key builder, cleared at the start of each render method.
   */
  private StringBuffer tempCacheKey;

  private final FacilityStatusRule facilityStatusRule;
  private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

  private FacilityTypeContainer facilityTypeContainer;
  private FacilityConfig facilityConfig;

  public FinderClusterRenderer(Context context, GoogleMap map, ClusterManager<GoogleFinderClusterItem> clusterManager,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper, FacilityStatusRule facilityStatusRule) {
    super(context, map, clusterManager);
    this.mContext = context;
    mClusterManager = (FinderClusterManager) clusterManager;
    mIconGenerator = new IconGenerator(context);
    // With no background, each bitmap consists only of the content view set before makeIcon.
    mIconGenerator.setBackground(null);
    LayoutInflater inflater = LayoutInflater.from(context);
    // These views are inflated once with no parent and reused for every pin, so their contents
    // must be set right before each icon is generated.
    mWaitTimePinView = inflater.inflate(R.layout.map_waittime_pin, null);
    mClusterPinView = inflater.inflate(R.layout.map_cluster_pin, null);
    mStackPinView = inflater.inflate(R.layout.map_stack_pin, null);
    mItemPinView = inflater.inflate(R.layout.map_item_pin, null);
    mItemPinFacilityTypeImage = (TextView) mItemPinView.findViewById(R.id.img_facility_type);
    mStackPinFacilityTypeImage = (ImageView) mStackPinView.findViewById(R.id.img_facility_type);
    mStackPinCountText = (TextView) mStackPinView.findViewById(R.id.txt_count);
    mNumberTextView = (TextView) mWaitTimePinView.findViewById(R.id.txt_number);
    mLabelTextView = (TextView) mWaitTimePinView.findViewById(R.id.txt_label);
    mNumberTextView.setTypeface(DisneyFonts.getAvenirHeavyTypeface(context), Typeface.BOLD);
    mLabelTextView.setTypeface(DisneyFonts.getAvenirBlackTypeface(context));
    mClusterNumberTextView = (TextView) mClusterPinView.findViewById(R.id.txt_number);

    cache = new LruCache<>(50);
    tempCacheKey = new StringBuffer();
    // Requires the application object to implement FacilityUIComponentProvider; otherwise the cast
    // throws ClassCastException.
    FacilityUIComponent component = ((FacilityUIComponentProvider) mContext.getApplicationContext()).getFacilityUiComponent();
    facilityTypeContainer = component.getFacilityTypeContainer();
    facilityConfig = component.getFacilityConfig();
    this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    this.facilityStatusRule = facilityStatusRule;
  }

  @Override
  protected boolean shouldRenderAsCluster(Cluster<GoogleFinderClusterItem> cluster) {
    // E.g. a cluster of 2 draws two item pins, while a cluster of 3 draws one pin reading 3.
    return cluster.getSize() > 2; // render individual markers for a cluster with at most two items.
  }

  @Override
  protected void onBeforeClusterItemRendered(GoogleFinderClusterItem clusterItem, final MarkerOptions markerOptions) {
    // Clears the key left over from the previous render.
    tempCacheKey.setLength(0);

    boolean show = true;
    FinderItem facility;
    // choose the primary facility for the stack pin if this represents a stack
    if (clusterItem.isPinStack()) {
      facility = clusterItem.getFacilities().get(0);
    } else {
      facility = clusterItem.getFacility();
    }

    String id = facility.getId();
    FacilityType type = facility.getFacilityType();
    WaitTimesEvent event = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
    // Wait-time handling applies only when the type is configured for wait times and the wrapper
    // currently holds a wait-times event.
    if (facilityConfig.getFacilityTypesWithWaitTime().contains(type) && event != null) {
      final String waitTimeStringForFacility = event.getWaitTimeStringForFacility(id);

      // show the type icon instead when the wait time can't be displayed
      show = !facilityStatusRule.waitTimeDisplayable(facility, event,schedulesAndWaitTimesWrapper.getSchedulesEvent());

      // The wait text and the "wait" key part are set even when the type icon ends up drawn. E.g.
      // a displayable wait string "20" gives the key "wait20".
      mNumberTextView.setText(waitTimeStringForFacility);
      // cacheKey
      tempCacheKey.append("wait").append(waitTimeStringForFacility);
    }

    if (show) {
      // A type whose getType is null gets an empty label and no type part in its key.
      if (type.getType() != null) {
        int facilityTypeIconId = type.getFinderIcon();

        // if this was a stack pin, let's try to change the image resource id to the size-specific pin stack icon
        if (type.isGuestService() && clusterItem.isPinStack()) {
          // -1 means there is no stack-specific icon for this title, so the regular finder icon is
          // kept.
          int pinStackDefaultIcon = facilityTypeContainer.getPinStackDefaultIcon(type.getTitle());
          if (pinStackDefaultIcon != -1) {
            facilityTypeIconId = pinStackDefaultIcon;
            tempCacheKey.append("stack");
          }
        }

        // Ok so this sets the content of the image in the pin
        mItemPinFacilityTypeImage.setText(facilityTypeIconId);
        // Stack pins get "stack" before "type", so they never share a cached icon with single pins
        // of the same type.
        tempCacheKey.append("type").append(type);
      } else {
        mItemPinFacilityTypeImage.setText("");
      }
      mIconGenerator.setContentView(mItemPinView);
    } else {
      // The label is constant, so the wait string already in the key is enough to tell these icons
      // apart.
      mLabelTextView.setText(R.string.common_min_wait);
      mIconGenerator.setContentView(mWaitTimePinView);
    }

    // An info-window anchor of (0.5, 1) is the horizontal centre at the bottom of the icon.
    markerOptions.icon(getIcon(mIconGenerator, tempCacheKey.toString())).infoWindowAnchor(0.5f, 1f);
  }

  @Override
  protected void onBeforeClusterRendered(Cluster<GoogleFinderClusterItem> cluster, MarkerOptions markerOptions) {
    tempCacheKey.setLength(0);

    // The key depends on size only; e.g. 12 items give "clusterSize12", so all clusters of one
    // size share a bitmap.
    final String clusterSize = Integer.toString(cluster.getSize());
    mClusterNumberTextView.setText(clusterSize);
    mIconGenerator.setContentView(mClusterPinView);
    // cacheKey
    tempCacheKey.append("clusterSize").append(clusterSize);

    markerOptions.icon(getIcon(mIconGenerator, tempCacheKey.toString())).infoWindowAnchor(0.5f, 1f);
  }

  /**
   * Returns the cached descriptor for the key. On a miss, it renders the generator's current
   * content view to a bitmap and caches it. Callers must set the content view first, because a
   * cache hit skips rendering entirely.
   */
  private BitmapDescriptor getIcon(IconGenerator iconGenerator, String cacheKey) {
    BitmapDescriptor descriptor = cache.get(cacheKey);

    if (descriptor == null) {
      descriptor = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
      cache.put(cacheKey, descriptor);
    }

    return descriptor;
  }
}
