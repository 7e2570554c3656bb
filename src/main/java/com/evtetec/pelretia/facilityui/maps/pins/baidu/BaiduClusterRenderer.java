/*
 * Draws the Baidu markers for clusters and cluster items. It fills a few reused, inflated pin
 * layouts and turns them into bitmaps with an IconGenerator. Clusters show their size; each single
 * item gets a standby-pass pin, a facility-type icon pin or a wait-time pin, chosen from remote
 * config, facility config and the current wait-time event. Each render builds a text key in
 * tempCacheKey describing what was drawn, and getIcon reuses the bitmap cached under that key, so
 * the key must capture every visible difference.
 */
package com.evtetec.pelretia.facilityui.maps.pins.baidu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.res.ResourcesCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.view.DefaultClusterRenderer;
import com.evtetec.pelretia.baidu.clusterutil.ui.IconGenerator;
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
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.views.FontTextView;

public class BaiduClusterRenderer extends DefaultClusterRenderer<BaiduFinderClusterItem> {
    private Context mContext;
    protected final IconGenerator mIconGenerator;
    /**
     * These inflated views are never attached to a window and are reused for every marker, so each
     * render must set every field it shows or content from the previous marker stays.
     */
    private TextView mNumberTextView;
    private TextView mLabelTextView;
    private TextView mClusterNumberTextView;
    private View mClusterPinView;
    private View mWaitTimePinView;
    private final View mItemPinView;
    private final View mItemPinDescribeView;
    private final FontTextView mItemPinFacilityTypeIcon;
    private TextView mPinFacilityTypeIcon;
    private TextView mPinLabelTextView;
    /**
     * Keyed by the text built in tempCacheKey; holds at most 50 descriptors and evicts the least
     * recently used one.
     */
    private LruCache<String, BitmapDescriptor> cache;
    private final BaiduMap baiduMap;
    private FacilityTypeContainer facilityTypeContainer;
    private final BaiduClusterManager mClusterManager;
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
    private final FacilityStatusRule facilityStatusRule;
    private FacilityConfig facilityConfig;
    /**
     * One builder shared by both render methods and reset at the start of each, so renders must
     * not overlap.
     */
    private StringBuffer tempCacheKey;

    public BaiduClusterRenderer(Context context, BaiduMap map, BaiduClusterManager clusterManager,
                                SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
                                FacilityStatusRule facilityStatusRule) {
        super(context, map, clusterManager);

        mContext = context;
        mClusterManager = clusterManager;

        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setBackground(null);

        baiduMap = map;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mWaitTimePinView = layoutInflater.inflate(R.layout.map_waittime_pin, null);
        mClusterPinView = layoutInflater.inflate(R.layout.map_cluster_pin, null);
        mItemPinView = layoutInflater.inflate(R.layout.map_item_pin, null);
        mItemPinDescribeView = layoutInflater.inflate(R.layout.map_item_pin_des, null);

        mItemPinFacilityTypeIcon = (FontTextView) mItemPinView.findViewById(R.id.img_facility_type);

        mNumberTextView = (TextView) mWaitTimePinView.findViewById(R.id.txt_number);
        mLabelTextView = (TextView) mWaitTimePinView.findViewById(R.id.txt_label);
        mNumberTextView.setTypeface(DisneyFonts.getAvenirHeavyTypeface(mContext),
                Typeface.BOLD);
        mLabelTextView.setTypeface(DisneyFonts.getAvenirBlackTypeface(mContext));
        mClusterNumberTextView = (TextView) mClusterPinView.findViewById(R.id.txt_number);
        mPinFacilityTypeIcon = (TextView) mItemPinDescribeView.findViewById(R.id.pin_img_facility_type);
        mPinLabelTextView = (TextView) mItemPinDescribeView.findViewById(R.id.txt_label);

        this.cache = new LruCache<>(50);
        this.tempCacheKey = new StringBuffer();

        // The application context must implement FacilityUIComponentProvider, otherwise this cast
        // throws ClassCastException.
        FacilityUIComponent facilityUiComponent = ((FacilityUIComponentProvider) mContext.getApplicationContext())
                .getFacilityUiComponent();
        facilityTypeContainer = facilityUiComponent.getFacilityTypeContainer();
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
        this.facilityStatusRule = facilityStatusRule;
        this.facilityConfig = facilityUiComponent.getFacilityConfig();
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<BaiduFinderClusterItem> cluster, MarkerOptions options) {
        tempCacheKey.setLength(0);
        int clusterSize = cluster.getSize();
        String count = Integer.toString(clusterSize);

        mClusterNumberTextView.setText(count);

        mIconGenerator.setContentView(mClusterPinView);

        // The key depends only on the size, so every cluster of 5 items shares the bitmap cached
        // as clusterSize5.
        tempCacheKey.append("clusterSize").append(count);
        options.icon(getIcon(mIconGenerator, tempCacheKey.toString()))
                .anchor(0.5f, 1);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<BaiduFinderClusterItem> cluster) {
        // Groups of one never render as clusters, and at the map's maximum zoom level no group
        // does, so every item gets its own pin there.
        return cluster.getSize() >= 2 && baiduMap.getMapStatus().zoom < baiduMap.getMaxZoomLevel();
    }

    @Override
    protected void onBeforeClusterItemRendered(BaiduFinderClusterItem item, MarkerOptions options) {
        tempCacheKey.setLength(0);
        FinderItem facilityItem;
        boolean showWaitTime = true;
        if (item.isPinStack()) {
            // A pin stack is drawn from its first facility's id and type.
            facilityItem = item.getFacilities().get(0);
        } else {
            facilityItem = item.getFacility();
        }
        String id = facilityItem.getId();
        FacilityType facilityType = facilityItem.getFacilityType();
        FacilityType.FacilityTypes type = facilityType.getType();
        // Standby-pass status needs a non-null type and the facility's child id in the
        // remote-config list.
        boolean isStandByPass = type != null
                && PropertyUtil.filterStandbyPassFacilitiesWithRemoteConfig(mContext)
                        .contains(PropertyUtil.getChildId(id));

        // Wait times are only considered for single pins that are not standby-pass.
        if (!item.isPinStack() && !isStandByPass) {
            WaitTimesEvent event = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
            if (facilityConfig.getFacilityTypesWithWaitTime().contains(facilityType)
                    && event != null) {
                String mins = event.getWaitTimeStringForFacility(id);
                // The minutes enter the key in both outcomes. For a wait of "25", the wait-time
                // pin is keyed wait25, while the icon pin is keyed wait25 followed by the type
                // text.
                showWaitTime = !facilityStatusRule.waitTimeDisplayable(facilityItem,
                        event, schedulesAndWaitTimesWrapper.getSchedulesEvent());
                if (showWaitTime == false) {
                    mNumberTextView.setText(mins);
                }
                tempCacheKey.append("wait").append(mins);
            }
        }

        // showWaitTime == false if we have to show wait time
        if (isStandByPass) {
            // Standby-pass pins use the describe layout with the icon font and a fixed label.
            // Their key carries the child id, so each such facility gets its own cache entry.
            Typeface iconTypeFace = ResourcesCompat.getFont(this.mContext, R.font.icomoon);
            mPinFacilityTypeIcon.setTypeface(iconTypeFace);
            mPinLabelTextView.setText(R.string.common_standby_pass_wait);
            tempCacheKey.append("StandbyPass").append(PropertyUtil.getChildId(id));
            mIconGenerator.setContentView(mItemPinDescribeView);
        } else if (showWaitTime) {
            if (facilityType.getType() != null) {
                int iconId = facilityType.getFinderIcon();
                // Guest-service pin stacks take the stack icon for their type title when the
                // container has one; -1 means there is none, so the regular finder icon is kept.
                if (facilityType.isGuestService() && item.isPinStack()) {
                    int defaultPinStackIcon = facilityTypeContainer
                            .getPinStackDefaultIcon(facilityType.getTitle());
                    iconId = defaultPinStackIcon != -1 ? defaultPinStackIcon : iconId;
                }
                mItemPinFacilityTypeIcon.setTextFont(iconId);

                // The standby-pass glyph gets 5 px of left padding, and every other glyph resets
                // it to 0, because the view is shared between markers.
                int pad = iconId == R.string.icon_standby_pass ? 5 : 0;
                mItemPinFacilityTypeIcon.setPadding(pad, 0, 0, 0);

                tempCacheKey.append("type");
                if (item.isPinStack()) {
                    tempCacheKey.append("PinStack");
                }
                // Relies on the FacilityType's string form to tell types apart in the cache key.
                tempCacheKey.append(facilityType);
            } else {
                // No type: clear the reused view so no glyph from an earlier item is drawn.
                mItemPinFacilityTypeIcon.setText("");
                mItemPinFacilityTypeIcon.setPadding(0, 0, 0, 0);
                tempCacheKey.append("typeNone");
            }
            mIconGenerator.setContentView(mItemPinView);
        } else {
            // The minutes were already set on the number view above, and the key here is just wait
            // plus those minutes.
            mLabelTextView.setText(R.string.common_min_wait);
            mIconGenerator.setContentView(mWaitTimePinView);
        }
        options.icon(getIcon(mIconGenerator, tempCacheKey.toString())).anchor(0.5f, 1);
    }

    private BitmapDescriptor getIcon(IconGenerator iconGenerator, String id) {
        // The generator only runs on a cache miss, so a hit returns whatever was first drawn under
        // that key.
        BitmapDescriptor icon = cache.get(id);
        if (icon == null) {
            icon = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
            cache.put(id, icon);

        }
        return icon;
    }

}
